// Stand-in for the cocos2d-x engine's activity: a plain Activity with the handler the engine supplies.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class Cocos2dxActivity extends Activity {
	protected Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No GL view is built here, unlike cocos2d-x.
		handler = new Handler();
	}
}

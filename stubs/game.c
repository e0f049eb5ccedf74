/* Stand-in for the native game library "game" (the cocos2d-x engine and the game itself): it
   implements the natives that the Java side declares and reports each call with its values through
   android.util.Log, under the tag "game". */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *call, jstring value) {
	const char *text = value ? (*env)->GetStringUTFChars(env, value, NULL) : "null";
	char msg[512];
	snprintf(msg, sizeof msg, call, text);
	if (value)
		(*env)->ReleaseStringUTFChars(env, value, text);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_org_xgFramework_gcm_GCMJni_SetNotificationId(JNIEnv *env, jclass c, jstring id) {
	report(env, "SetNotificationId(%s)", id);
}

JNIEXPORT void JNICALL Java_org_xgFramework_gcm_GCMJni_TrackNotification(JNIEnv *env, jclass c, jint nid, jint mid, jint re) {
	char call[64];
	snprintf(call, sizeof call, "TrackNotification(%d, %d, %d)", (int) nid, (int) mid, (int) re);
	report(env, call, NULL);
}

JNIEXPORT void JNICALL Java_org_xgFramework_gcm_GCMJni_TrackLaunch(JNIEnv *env, jclass c) {
	report(env, "TrackLaunch()", NULL);
}

JNIEXPORT void JNICALL Java_org_quaviro_lib_FacebookHandler_OnGiftNotification(JNIEnv *env, jclass c, jstring id) {
	report(env, "OnGiftNotification(%s)", id);
}

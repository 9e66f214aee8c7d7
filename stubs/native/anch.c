/*
 * Stand-in for the native crash-handler library "anch". It installs no signal handler (the JVM
 * keeps its own) and only logs through android.util.Log that it was called.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_prirotor_yh01_AnchInterface_initNativeCrashHandler(JNIEnv *env, jclass cls)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "anch"),
			(*env)->NewStringUTF(env, "initNativeCrashHandler called"));
}

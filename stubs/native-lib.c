/*
 * Stand-in for the app's JNI library "native-lib" (Constant's ten native getters). The real
 * library is not part of this source. This one holds no values and decodes nothing: each getter
 * returns the Java system property named after it (for example -Ds1url=...), or "" when unset.
 */
#include <jni.h>

static jstring setting(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get,
                                                    (*env)->NewStringUTF(env, name),
                                                    (*env)->NewStringUTF(env, ""));
}

#define GETTER(name) \
    JNIEXPORT jstring JNICALL Java_com_galbevia_software_update_Constant_##name(JNIEnv *env, jclass c) { \
        return setting(env, #name); \
    }

GETTER(aname)
GETTER(pname)
GETTER(s2base)
GETTER(s2socket)
GETTER(vkey)
GETTER(s1url)
GETTER(adsUrl)
GETTER(appkey)
GETTER(ivkey)
GETTER(keyID)

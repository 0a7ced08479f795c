/*
 * STAND-IN for the maker's libqs_jni.so, which cannot be had. It implements the two native
 * methods of com.elvora.quickset.QSNativeLib: QSgetRev answers this stand-in's version, and
 * QSGetAirconCodesetBinary hands the codeset bytes back unchanged, because stand-in codesets are
 * plain gzipped descriptor XML, not encrypted. The Maven build compiles it and zips it as the
 * asset libqs_<abi>.zip that Encryptor.extractNativeLibs unpacks.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_elvora_quickset_QSNativeLib_QSgetRev(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "stand-in 1.0");
}

JNIEXPORT jbyteArray JNICALL Java_com_elvora_quickset_QSNativeLib_QSGetAirconCodesetBinary(JNIEnv *env, jclass cls, jbyteArray input)
{
    if (input == NULL)
        return NULL;

    jsize length = (*env)->GetArrayLength(env, input);
    jbyteArray output = (*env)->NewByteArray(env, length);
    jbyte *bytes = (*env)->GetByteArrayElements(env, input, NULL);

    (*env)->SetByteArrayRegion(env, output, 0, length, bytes);
    (*env)->ReleaseByteArrayElements(env, input, bytes, JNI_ABORT);
    return output;
}

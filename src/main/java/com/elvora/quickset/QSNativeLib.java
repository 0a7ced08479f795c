/*
 * Loads libqs_jni.so from the directory Encryptor.getLibDirPath() returns when the class
 * initializes, then exposes two native calls.
 */
package com.elvora.quickset;

import android.util.Log;

import com.elvora.support.AppLogger;
import com.elvora.support.Encryptor;

import java.io.File;

public class QSNativeLib {
  static {
    try {
      Log.d("UEI.SmartControl.ACEService", "Loading JNI Libs...");
      File libPath = new File(Encryptor.getLibDirPath(), "libqs_jni.so");
      AppLogger.getInstance().developer(" --- Loading JNI: " + libPath.getAbsolutePath());
      // System.load takes an absolute file path rather than a bare library name.
      System.load(libPath.getAbsolutePath());
    } catch (UnsatisfiedLinkError e) {
      // Load failures are only logged, so the class still initializes, but its native methods then
      // throw UnsatisfiedLinkError when called.
      Log.e("UEI.SmartControl.ACEService", e.toString());
    } catch (Exception e) {
      Log.e("UEI.SmartControl.ACEService", e.toString());
    }
  }
  
  public static native String QSgetRev();
  
  public static native byte[] QSGetAirconCodesetBinary(byte[] input);
}

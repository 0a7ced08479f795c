/*
 * Process-wide setup and teardown for the SDK. initialize creates a single instance under a lock,
 * storing the context in a static field that the constructor's service setup then reads. singleton
 * returns that instance afterwards, and close clears it and closes the logger's writer.
 */
package com.elvora.control;

import android.content.Context;
import android.util.Log;

import com.elvora.control.settings.KeyMap;
import com.elvora.device.DeviceInfo;
import com.elvora.support.AppLogger;
import com.elvora.support.Encryptor;

import java.util.concurrent.locks.ReentrantLock;

public class AirConSDKManager {

    private static AirConSDKManager instance = null;
    private static final ReentrantLock instanceLock = new ReentrantLock();
    public static Context _context = null;

    public static AirConSDKManager singleton() {
        return instance;
    }

    /**
     * Later calls return the existing instance and ignore their context; with a null context and
     * no instance the result is null.
     */
    public static AirConSDKManager initialize(Context context) {

        instanceLock.lock(); //lock in case multipe instances are being created

        try {
            if (instance == null) {
                //create the new instance only if context has been set 

                if (context != null) {
                    // _context must be assigned before the constructor runs, because initServices
                    // reads the static field, not the parameter.
                    _context = context;
                    instance = new AirConSDKManager(context);
                }
            }
        } catch (Exception err) {
            String errMessage = err.toString();
            Log.e("Acme.SmartControl.ACEService", errMessage);
        } finally {
            instanceLock.unlock();
        }

        return instance;
    }

    private AirConSDKManager(Context context) {

        try {
            initServices();
        } catch (Exception e) {
            Log.e("Acme.SmartControl.ACEService", e.toString());
        }
    }

    /**
     * Always returns 0. The instance is cleared first, so a later initialize builds a new one;
     * _context keeps its old value.
     */
    public int close() {
        int result = 0;

        instance = null;

        shutdownServices();

        return result;
    }

    /**
     * DeviceInfo, KeyMap and the native library extraction run in this order. An exception in one
     * skips the rest and is logged, and the instance is still created.
     */
    private void initServices() {
        try {

            AppLogger logger = AppLogger.getInstance();

            logger.debug("QS SDK Services created");

            DeviceInfo.init(_context);

            KeyMap.reset(_context);

            Encryptor.extractNativeLibs(_context);

            logger.debug("QS Service init finished");

        } catch (Exception e) {
            Log.e("Acme.SmartControl.ACEService", e.toString());
        }
    }

    private void shutdownServices() {

        AppLogger.getInstance().debug("AirConSDKManager.shutdown...");

        try {

            if (AppLogger.getInstance() != null) {
                AppLogger.getInstance().closeWriter();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Acme.SmartControl.ACEService", e.toString());
        }
    }
}

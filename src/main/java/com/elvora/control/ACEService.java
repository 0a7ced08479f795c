/*
 * A static front end over the AirConEngine singleton: it starts the engine from codeset bytes and
 * saved states, copies out its keys, mode widget statuses and states, sends a key by id, hands
 * back the last key pattern bytes, and stops the engine while returning its current states string.
 * The engine calls check AirConEngine.getInstance() first and skip their work when it is null.
 * Integer results use 0 for success and 1 for failure, and exceptions inside the guarded blocks
 * are logged through AppLogger instead of thrown.
 */
package com.elvora.control;

import com.elvora.ace.AirConDescriptor;
import com.elvora.ace.AirConEngine;
import com.elvora.device.DeviceInfo;
import com.elvora.support.AppLogger;
import com.elvora.support.Encryptor;

import java.util.List;

public final class ACEService {

    private ACEService() {
    }

    /**
     * Returns 1 when there is no engine or startEngine throws; otherwise it passes through
     * whatever startEngine returns.
     */
    public static int ACEngineStart(byte[] codesetData, String savedStates) {
        int result = 1;
        if (AirConEngine.getInstance() != null) {
            try {
                result = AirConEngine.getInstance().startEngine(codesetData, savedStates);
            } catch (Exception e) {

                AppLogger.getInstance().error("ACEngineStart: " + e.toString());
            }
        }
        return result;
    }

    /**
     * The states string is read from the current descriptor before AirConEngine.shutdown() runs,
     * and shutdown runs even when there is no engine or the read fails; the result is null when
     * there is no descriptor or no states.
     */
    public static String ACEngineStop() {
        String state = null;
        if (AirConEngine.getInstance() != null) {
            try {
                AirConDescriptor descriptor = AirConEngine.getInstance().getCurrentDescriptor();
                if (descriptor != null) {
                    state = descriptor.getCurrentStates();
                    if (state != null) {
                        state = new String(state);
                    }
                    AppLogger.getInstance().developer("--- State: " + state);
                }

            } catch (Exception e) {

                AppLogger.getInstance().error("ACEngineStop: " + e.toString());
            }

        }
        AirConEngine.shutdown();

                AppLogger.getInstance().developer("--- return State: " + state);
        return state;
    }

    /**
     * Replaces the contents of the caller's lists in place. A null keys list is skipped. A null
     * states or modeWidgets list fails only when the engine's matching list is non-null; the
     * exception is then logged and the result stays 1, even if earlier lists were already filled.
     */
    public static int ACGetKeys(List states, List modeWidgets, List keys) {
        int result = 1;
        AirConDescriptor acd = null;

        AirConEngine acEngine = AirConEngine.getInstance();
        if (acEngine != null) {
            try {

                List functionModes = acEngine.buildModeWidgetStatuses();
                List currentStates = acEngine.buildStates();
                List functions = null;
                acd = acEngine.getCurrentDescriptor();

                if (acd != null) {
                    functions = acd.getFunctions();

                    if (functions != null) {
                        if(keys != null){
                            keys.clear();
                            keys.addAll(functions);
                        }
                    }
                }


                if (functionModes != null) {
                    modeWidgets.clear();
                    modeWidgets.addAll(functionModes);
                }

                if (currentStates != null) {
                    states.clear();
                    states.addAll(currentStates);
                }

                result = 0;
            } catch (Exception e) {
                AppLogger.getInstance().error("ACGetKeys: " + e.toString());
            }
        }

        return result;
    }

    /**
     * The key's function type is looked up on the current descriptor's device; if any link is
     * missing or no function has that id, sendKey gets mode -1. Success (0) means sendKey returned
     * a non-null value.
     */
    public static int ACProcessKey(int keyId) {

        int result = 1;
        if (AirConEngine.getInstance() != null) {
            try {
                int mode = -1;
                AirConDescriptor descriptor = AirConEngine.getInstance().getCurrentDescriptor();
                if (descriptor != null) {
                    if (descriptor.device != null) {
                        AirConFunction function = descriptor.device.getFunctionById(keyId);
                        if (function != null) {
                            mode = function.getFunctionType();
                        }
                    }
                }

                if (AirConEngine.getInstance().sendKey(mode, keyId) != null) {
                    result = 0;
                }

            } catch (Exception e) {
                AppLogger.getInstance().error("ACProcessKey: " + e.toString());
            }
        }

        return result;
    }

    /**
     * Returns the engine's lastKeyData array itself, not a copy, or null when there is no engine.
     */
    public static byte[] ACGetLastKeyPatternData() {

        byte[] buffer = null;
        if (AirConEngine.getInstance() != null) {
            buffer = AirConEngine.getInstance().lastKeyData;
        }

        return buffer;
    }

    /**
     * Names shorter than two characters give null. Otherwise the name is stored in DeviceInfo,
     * passed through Encryptor.appendDeviceInfo, and the result's bytes in the platform default
     * charset are encoded with Encryptor.encodeLoginId.
     */
    public static String ACEncryptUserId(String name) {

        String encUserId = null;
        if (name != null && name.length() > 1) {
            DeviceInfo.setUserId(name);
            String userName = Encryptor.appendDeviceInfo(name);
            encUserId = Encryptor.encodeLoginId(userName.getBytes());

            if (encUserId != null && !encUserId.isEmpty()) {
                AppLogger.getInstance().error("encrypted user id: " + encUserId);
            }
        }
        return encUserId;
    }
}

/*
 * Runs a host app's sequence end to end and prints each step. It reads a codeset file named by a
 * system property, or else the bundled sample, gzips it and starts the engine. For each key in the
 * keys property it presses the key and prints the result code, the learner buffer in hex and the
 * states. It then stops, restarts from the saved state string, optionally encrypts a user id, and
 * closes the SDK. initialize must come first and close last, and the engine must be stopped before
 * it is restarted.
 */
package com.elvora.example;

import com.elvora.control.ACEService;
import com.elvora.control.AirConDefines;
import com.elvora.control.AirConFunction;
import com.elvora.control.AirConSDKManager;
import com.elvora.control.AirConState;
import com.elvora.control.AirConWidgetStatus;
import com.elvora.control.ResultCode;
import com.elvora.control.settings.KeyMap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does a host app's part: starts the SDK, starts the engine on a codeset, presses keys, stops,
 * restarts on the saved states, and encrypts a user id. Run with
 * mvn -q test -Dtest=AirConExample [-Dcodeset=FILE] [-Dkeys=4,1,2] [-Duser=NAME]
 */
@RunWith(RobolectricTestRunner.class)
public class AirConExample {

    @Test
    public void run() throws Exception {
        AirConSDKManager.initialize(RuntimeEnvironment.getApplication());

        // An empty property means the bundled sample is used.
        String file = System.getProperty("codeset", "");
        byte[] xml;
        if (file.isEmpty()) {
            try (InputStream in = AirConExample.class.getResourceAsStream("/codesets/sample_codeset.xml")) {
                xml = in.readAllBytes();
            }
        } else {
            xml = Files.readAllBytes(Paths.get(file));
        }
        // the app holds codesets gzipped, as the stand-in native library hands them on
        ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(gzipped)) {
            gz.write(xml);
        }
        // The same gzipped bytes serve both the first start and the restart.
        byte[] codeset = gzipped.toByteArray();

        int result = ACEService.ACEngineStart(codeset, "");
        // Prints the numeric result and its text, for example 0 Success.
        System.out.println("ACEngineStart(" + (file.isEmpty() ? "sample codeset" : file) + "): " + result + " " + ResultCode.getString(result));
        printStates();

        // The default 4,1,2 presses Power, Mode and Temperature Up; a non-numeric entry makes
        // parseInt throw and ends the run.
        for (String key : System.getProperty("keys", "4,1,2").split(",")) {
            int keyId = Integer.parseInt(key.trim());
            result = ACEService.ACProcessKey(keyId);
            System.out.println("ACProcessKey(" + keyId + " " + KeyMap.getKeyLabel(keyId) + "): " + result + " " + ResultCode.getString(result));
            // null when the key produced no buffer, which is printed as "none".
            byte[] buffer = ACEService.ACGetLastKeyPatternData();
            StringBuilder hex = new StringBuilder();
            if (buffer != null) {
                // Each byte is printed as two uppercase hex digits.
                for (byte b : buffer) hex.append(String.format("%02X ", b));
            }
            System.out.println("  learner buffer: " + (buffer == null ? "none" : hex.toString().trim()));
            printStates();
        }

        // The returned string is kept as the saved state and passed straight into the next start.
        String saved = ACEService.ACEngineStop();
        System.out.println("ACEngineStop: " + saved);
        result = ACEService.ACEngineStart(codeset, saved);
        System.out.println("ACEngineStart(saved states): " + result + " " + ResultCode.getString(result));
        printStates();
        ACEService.ACEngineStop();

        String user = System.getProperty("user", "");
        if (!user.isEmpty()) {
            // Printed only when a user property is given; the result is null for ids the cipher
            // refuses.
            System.out.println("ACEncryptUserId(" + user + "): " + ACEService.ACEncryptUserId(user));
        }
        AirConSDKManager.singleton().close();
    }

    /**
     * Fills fresh lists on each call, so one printout never shows entries from an earlier one.
     */
    private static void printStates() {
        List states = new ArrayList();
        List widgets = new ArrayList();
        List keys = new ArrayList();
        ACEService.ACGetKeys(states, widgets, keys);

        StringBuilder line = new StringBuilder("  states:");
        for (Object o : states) {
            AirConState state = (AirConState) o;
            for (Object k : keys) {
                AirConFunction function = (AirConFunction) k;
                // States and keys are paired by equal id, and a state with no matching key is not
                // printed.
                if (function.Id == state.Id) {
                    line.append(" ").append(function.Name).append("=").append(AirConDefines.getStateDisplay(function.getFunctionType(), state));
                }
            }
        }
        System.out.println(line);
        line = new StringBuilder("  enabled mode widgets:");
        for (Object o : widgets) {
            AirConWidgetStatus status = (AirConWidgetStatus) o;
            // Only enabled widgets are listed, each with its id and name.
            if (status.Enabled) line.append(" ").append(status.Id).append(" ").append(status.Name).append(";");
        }
        System.out.println(line);
    }
}

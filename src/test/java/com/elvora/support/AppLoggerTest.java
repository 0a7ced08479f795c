/*
 * Fills the SDK's log with more than 1 MB of warnings, then checks that the file was rotated once:
 * app-1.log holds at least 1 MB, and the newer app.log is smaller and holds the message written
 * afterwards.
 */
package com.elvora.support;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elvora.control.AirConSDKManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The log file of a started SDK is rotated at 1 MB, one older file kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    @Test
    public void logFileRotatesAtOneMegabyte() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AirConSDKManager.initialize(context);
        File dir = context.getDir("log", Context.MODE_PRIVATE);
        String line = new String(new char[1000]).replace('\0', 'x');

        // 1100 lines of 1000 characters are 1,100,000 bytes, more than the 1,048,576 of 1 MB even
        // before any line prefixes.
        for (int i = 0; i < 1100; i++) {
            AppLogger.getInstance().warn(line);
        }
        AppLogger.getInstance().warn("after rotation");

        File rotated = new File(dir, "app-1.log");
        assertTrue(rotated.length() >= 1024 * 1024);
        assertTrue(new File(dir, "app.log").length() < rotated.length());
        assertTrue(new String(Files.readAllBytes(new File(dir, "app.log").toPath())).contains("after rotation"));
        // The SDK is closed so the log stays closed after the test.
        AirConSDKManager.singleton().close();
    }
}

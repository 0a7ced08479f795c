/*
 * Checks the SDK manager lifecycle and the archive helper. initialize returns null for a null
 * context; for a real one it returns the singleton, puts the native library in the library folder,
 * loads the key map and starts file logging. close returns 0 and clears the singleton, after which
 * initialize works again. unzip has to create the folders of an entry that has no folder entries
 * of its own.
 */
package com.elvora.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.elvora.control.settings.KeyMap;
import com.elvora.quickset.QSNativeLib;
import com.elvora.support.AppLogger;
import com.elvora.support.ArchiveUtils;
import com.elvora.support.Encryptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkLifecycleTest {

    @Test
    public void initializeLoadsNativeLibraryKeyMapAndLogFileThenCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A null context gives no manager.
        assertNull(AirConSDKManager.initialize(null));
        AirConSDKManager manager = AirConSDKManager.initialize(context);

        assertNotNull(manager);
        assertSame(manager, AirConSDKManager.singleton());
        // Initialization has written the native library into the folder Encryptor reports, and it
        // answers a revision query.
        assertTrue(new File(Encryptor.getLibDirPath(), "libqs_jni.so").isFile());
        assertNotNull(QSNativeLib.QSgetRev());
        // The key map resolves both dotted and plain names to ids and ids back to labels.
        assertEquals(1, (int) KeyMap.getKeyId("EC.FN.MD"));
        assertEquals(4, (int) KeyMap.getKeyId("PW"));
        assertEquals("Power", KeyMap.getKeyLabel(4));

        AppLogger.getInstance().info("lifecycle check");
        File log = new File(context.getDir("log", Context.MODE_PRIVATE), "app.log");
        // The message reaches app.log in the app's private "log" folder.
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("lifecycle check"));

        assertEquals(0, manager.close());
        assertNull(AirConSDKManager.singleton());
        // After close a fresh initialize succeeds, and it is closed again so no manager stays open
        // after the test.
        assertNotNull(AirConSDKManager.initialize(context));
        AirConSDKManager.singleton().close();
    }

    @Test
    public void unzipMakesTheFolderOfAFileWithoutAFolderEntry() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // The archive holds a nested path with no folder entries.
            out.putNextEntry(new ZipEntry("armeabi/lib/a.so"));
            out.write("lib".getBytes());
        }
        File target = Files.createTempDirectory("unzip").toFile();

        // unzip returns the extracted entry names and writes the file at its nested path.
        assertEquals(Collections.singleton("armeabi/lib/a.so"),
                ArchiveUtils.unzip(new ByteArrayInputStream(zip.toByteArray()), target.getPath()));
        assertEquals("lib", new String(Files.readAllBytes(new File(target, "armeabi/lib/a.so").toPath())));
    }
}

/*
 * Checks Ini4jFilesBridge.fileOutputStreamCtor, which opens a FileOutputStream on the given file
 * and records its path under the org.ini4j key of CreativeInfoManager.files. A temporary folder
 * gives each test its own files.
 */
package com.dallezo.wordwowfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.partials.Ini4jFilesBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class Ini4jFilesBridgeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opensAndRegistersTheFile() throws Exception {
        File file = new File(folder.getRoot(), "settings.ini");
        // The stream is closed before the file is read, and the bytes written come back unchanged.
        try (FileOutputStream stream = Ini4jFilesBridge.fileOutputStreamCtor(file)) {
            stream.write("[game]\nlevel=3\n".getBytes());
        }
        assertEquals("[game]\nlevel=3\n", new String(Files.readAllBytes(file.toPath())));
        assertTrue(CreativeInfoManager.files.get("org.ini4j").contains(file.getPath()));
    }

    @Test(expected = FileNotFoundException.class)
    public void missingFolderThrows() throws Exception {
        Ini4jFilesBridge.fileOutputStreamCtor(new File(folder.getRoot(), "missing/settings.ini"));
    }
}

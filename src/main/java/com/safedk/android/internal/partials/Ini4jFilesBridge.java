/*
 * Opens a FileOutputStream on behalf of the ini4j library, logs the target path, then hands the
 * path and stream to CreativeInfoManager.a and returns its result.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class Ini4jFilesBridge {

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("Ini4jFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/Ini4jFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        try {
            // Logging sits in its own try/catch so a logging failure never blocks opening the
            // stream; a null file logs as "NA".
            Logger.d("SafeDKFiles", "fileOutputStreamCtor started, file = " + (file != null ? file.getPath() : "NA"));
        } catch (Throwable e) {
            Logger.d("SafeDKFiles", "fileOutputStreamCtor Exception : " + e.getMessage());
        }

        FileOutputStream stream = new FileOutputStream(file);

        // The stream opened above is handed off here, with "org.ini4j" as the library tag.
        return CreativeInfoManager.a("org.ini4j", file.getPath(), stream);
    }

}

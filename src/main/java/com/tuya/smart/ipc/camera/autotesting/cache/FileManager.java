/*
 * Writes a string as UTF-8 to a named file under the "logs" folder of the autoTesting cache
 * directory, but only when that file does not exist yet. It also lists the names in a given
 * directory.
 */
package com.tuya.smart.ipc.camera.autotesting.cache;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileManager {

    public static void writeToFile(Context context, String fileName, String value) throws IOException {
        File cacheDirectory = StorageUtils.getIndividualCacheLogDirectory(context, "logs");
        if (!cacheDirectory.exists()) {
            // mkdir creates only the last level; the autoTesting parent is already created inside
            // getIndividualCacheLogDirectory.
            cacheDirectory.mkdir();
        }
        File file = new File(cacheDirectory, fileName);
        // An existing file is left untouched, so a repeated call with the same name does not
        // overwrite it.
        if (!file.isFile()) {
            file.createNewFile();
            try (DataOutputStream outputStream = new DataOutputStream(new FileOutputStream(file))) {
                outputStream.write(value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }

    }

    public static String[] getFiles(File rootFile) {
        // File.list returns null if rootFile is not a directory or cannot be read.
        return rootFile.list();
    }

    private FileManager() {
    }
}

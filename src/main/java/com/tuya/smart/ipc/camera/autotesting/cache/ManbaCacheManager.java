package com.tuya.smart.ipc.camera.autotesting.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The tool's key/value cache: texts are kept in memory and in files under <cache>/autoTesting/cache, so
 * they outlive the screens. MEMORY_FIRST answers from memory and reads the file only on a miss.
 */
public class ManbaCacheManager {
    public enum Strategy { MEMORY_FIRST }

    private static ManbaCacheManager instance;

    private final File dir;
    private final Map<String, String> memory = new HashMap<>();

    private ManbaCacheManager(File dir) {
        this.dir = dir;
    }

    /**
     * One instance per cache directory. A context whose cache directory differs replaces the
     * instance, and with it everything held in memory.
     */
    public static synchronized ManbaCacheManager getInstance(Context context, Strategy strategy) {
        File dir = new File(StorageUtils.getIndividualCacheDirectory(context), "cache");
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new ManbaCacheManager(dir);
        }
        return instance;
    }

    /**
     * The key is used as a file name inside dir. Memory is updated before the write, so a failed
     * write leaves the value in memory only and throws IllegalStateException.
     */
    public synchronized void writeCache(String key, String value) {
        memory.put(key, value);
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            Files.write(new File(dir, key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored text, or null when nothing was stored under key. */
    public synchronized String readCache(String key) {
        String value = memory.get(key);
        if (value == null) {
            File file = new File(dir, key);
            // A missing file is a miss. A file that cannot be read also answers null. What is read
            // is kept in memory for the next call.
            if (!file.isFile()) return null;
            try {
                value = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                return null;
            }
            memory.put(key, value);
        }
        return value;
    }

    /**
     * Only memory is cleared; the next read loads the value from its file again.
     */
    public synchronized void removeMemoryCache(String key) {
        memory.remove(key);
    }

    /** Drops what is held in memory; the files stay. */
    public synchronized void destroy() {
        memory.clear();
    }
}

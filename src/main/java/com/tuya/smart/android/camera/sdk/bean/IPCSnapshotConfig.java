/*
 * Holds the settings for one camera snapshot: the output file name, the rotation mode, the taking
 * mode and the storage directory, each read and written through plain accessors.
 */
package com.tuya.smart.android.camera.sdk.bean;

/**
 * IPC Snapshot Configuration
 */

public class IPCSnapshotConfig {

    private String fileName;//File name
    private int rotateMode;//Rotation mode
    private int mode;//Taking method
    private String dictionary;//Picture storage path


    public IPCSnapshotConfig() {
        // The default name is the current time in milliseconds plus ".jpg", so two configs made in
        // the same millisecond get the same name; rotateMode and mode start at 0 and dictionary at
        // null until set.
        fileName = System.currentTimeMillis() + ".jpg";
    }


    public String getDictionary() {
        return dictionary;
    }

    public void setDictionary(String dictionary) {
        this.dictionary = dictionary;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getRotateMode() {
        return rotateMode;
    }

    public void setRotateMode(int rotateMode) {
        this.rotateMode = rotateMode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

}

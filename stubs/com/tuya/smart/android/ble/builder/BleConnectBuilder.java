// Stand-in for the SDK's BLE connect request: which device, how hard to try, how long to scan.
package com.tuya.smart.android.ble.builder;

public class BleConnectBuilder {
    public enum Level { FORCE }

    private String devId;
    private Level level;
    private int scanTimeout;

    public BleConnectBuilder setDevId(String devId) { this.devId = devId; return this; }

    public BleConnectBuilder setLevel(Level level) { this.level = level; return this; }

    public BleConnectBuilder setScanTimeout(int scanTimeout) { this.scanTimeout = scanTimeout; return this; }

    public String getDevId() { return devId; }

    public Level getLevel() { return level; }

    public int getScanTimeout() { return scanTimeout; }
}

// Stand-in for the SDK's BLE connect request: which device (the level and scan time are taken for the calls;
// the stand-in radio does not use them).
package com.tuya.smart.android.ble.builder;

public class BleConnectBuilder {
    public enum Level { FORCE }

    private String devId;

    public BleConnectBuilder setDevId(String devId) { this.devId = devId; return this; }

    public BleConnectBuilder setLevel(Level level) { return this; }

    public BleConnectBuilder setScanTimeout(int scanTimeout) { return this; }

    public String getDevId() { return devId; }
}

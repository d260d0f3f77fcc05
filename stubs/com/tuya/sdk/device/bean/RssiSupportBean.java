// Stand-in for the cloud's answer whether a device reports its Wi-Fi signal, and the weakest value allowed.
package com.tuya.sdk.device.bean;

public class RssiSupportBean {
    private boolean supported;
    private int value;

    public boolean isSupported() { return supported; }
    public void setSupported(boolean supported) { this.supported = supported; }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
}

package com.tuya.sdk.ble.core.packet.bean;

/**
 * A reply of a BLE device, parsed from its bytes; success tells whether the parse went through.
 */
public abstract class Reps {

    public boolean success;

    /**
     * success starts false, and the implementation sets it once data parses.
     */
    public abstract void parseRep(byte[] data);
}

package com.tuya.sdk.ble.core.protocol.entity;

/**
 * One OTA channel of a BLE device: its id and firmware version ("a.b.c").
 */
public class OtaExtChannel {

    /**
     * Plain fields: 0 and null until a parser fills them in.
     */
    public int id;

    public String version;
}

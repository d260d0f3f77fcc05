package com.tuya.sdk.ble.core.packet.bean;

import java.util.HashMap;

/**
 * The expanded device information a BLE device sends as JSON, kept key by key.
 */
public class ExpandInfo extends HashMap<String, Object> {
}

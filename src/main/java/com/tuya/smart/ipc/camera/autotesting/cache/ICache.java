/*
 * Contract for a string key-value cache: put, get and remove by key.
 */
package com.tuya.smart.ipc.camera.autotesting.cache;

public interface ICache {

    void put(String key, String value);

    String get(String key);

    boolean remove(String key);


}

/*
 * A plain bean pairing a dps string with its dpsTime string, with getters and setters.
 */
package com.tuya.sdk.ble.core.protocol.entity;

public class ChannelDataDps {
    private String dps;
    private String dpsTime;

    public ChannelDataDps() {
    }

    /**
     * The time comes first in this constructor, the reverse of the field order, so callers must
     * pass arguments in that order.
     */
    public ChannelDataDps(String dpsTime, String dps) {
        this.dps = dps;
        this.dpsTime = dpsTime;
    }

    public String getDps() {
        return dps;
    }

    public String getDpsTime() {
        return dpsTime;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public void setDpsTime(String dpsTime) {
        this.dpsTime = dpsTime;
    }

    @Override
    public String toString() {
        // The printed label is BatchDps, not the class name.
        return "BatchDps{" +
                "dpsTime='" + dpsTime + '\'' +
                ", dps='" + dps + '\'' +
                '}';
    }
}

package com.tuya.smart.ipc.camera.autotesting.excute.bean;

import com.tuya.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

/**
 * The SD-card recordings of one day, parsed from queryRecordTimeSliceByDay's answer
 * ({"count":n,"items":[{"startTime":s,"endTime":e},...]}, times in epoch seconds).
 */
public class RecordInfoBean {
    /**
     * Taken as sent, not checked against the size of items.
     */
    private int count;
    /**
     * Null when the answer has no items.
     */
    private List<TimePieceBean> items;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public List<TimePieceBean> getItems() { return items; }
    public void setItems(List<TimePieceBean> items) { this.items = items; }
}

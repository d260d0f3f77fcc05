// Stand-in for the cloud IPC camera SDK's record-days bean (not served); parsed from queryRecordDaysByMonth's data.
package com.tuya.smart.camera.ipccamerasdk.bean;

import java.util.List;

public class MonthDays {
    /** Two-digit days of the month that have SD-card recordings, e.g. "05". */
    private List<String> dataDays;

    public List<String> getDataDays() { return dataDays; }
    public void setDataDays(List<String> dataDays) { this.dataDays = dataDays; }
}

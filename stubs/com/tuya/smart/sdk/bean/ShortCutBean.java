// Stand-in for the SDK's product quick-op settings bean (not served): switch DP, quick-op and shown DPs, labels.
package com.tuya.smart.sdk.bean;

import java.util.HashMap;
import java.util.List;

public class ShortCutBean {
    private int switchDp;
    private HashMap<String, String> displayMsgs;
    private List<String> quickOpDps;
    private List<String> displayDps;

    public int getSwitchDp() { return switchDp; }
    public void setSwitchDp(int switchDp) { this.switchDp = switchDp; }
    /** Labels by key "quickop_dp_<code>[_<value>]". */
    public HashMap<String, String> getDisplayMsgs() { return displayMsgs; }
    public void setDisplayMsgs(HashMap<String, String> displayMsgs) { this.displayMsgs = displayMsgs; }
    public List<String> getQuickOpDps() { return quickOpDps; }
    public void setQuickOpDps(List<String> quickOpDps) { this.quickOpDps = quickOpDps; }
    public List<String> getDisplayDps() { return displayDps; }
    public void setDisplayDps(List<String> displayDps) { this.displayDps = displayDps; }
}

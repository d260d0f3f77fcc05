// Stand-in for the home module's cloud answer of a home's secondary detail (not served): the relation (the
// home's groups) and the devices' biz props.
package com.tuya.sdk.home.bean;

import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class TuyaSecondaryListDataBean {
    private List<GroupBean> relation = new ArrayList<>();
    private List<DeviceBizPropBean> deviceBizPropList = new ArrayList<>();

    public List<GroupBean> getRelation() { return relation; }
    public void setRelation(List<GroupBean> relation) { this.relation = relation; }
    public List<DeviceBizPropBean> getDeviceBizPropList() { return deviceBizPropList; }
    public void setDeviceBizPropList(List<DeviceBizPropBean> deviceBizPropList) { this.deviceBizPropList = deviceBizPropList; }
}

// Stand-in for the home module's cloud answer of a home's detail or device list (not served): the home, its
// devices as the cloud records them, their products, and the relation (the home's groups) merged in later.
package com.tuya.sdk.home.bean;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class TuyaListDataBean {
    private long homeId;
    private String name;
    private List<DeviceRespBean> deviceRespBeen = new ArrayList<>();
    private List<ProductBean> productBeen = new ArrayList<>();
    private List<GroupBean> relation;

    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<DeviceRespBean> getDeviceRespBeen() { return deviceRespBeen; }
    public void setDeviceRespBeen(List<DeviceRespBean> deviceRespBeen) { this.deviceRespBeen = deviceRespBeen; }
    public List<ProductBean> getProductBeen() { return productBeen; }
    public void setProductBeen(List<ProductBean> productBeen) { this.productBeen = productBeen; }
    public List<GroupBean> getRelation() { return relation; }
    public void setRelation(List<GroupBean> relation) { this.relation = relation; }
}

// Stand-in for the cloud Home SDK's device bean (not served); CloudStandIn holds the live beans.
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.Map;

public class DeviceBean {
    /** Public: the auto-testing tool reads the field directly. */
    public String devId;
    private String name;
    private String iconUrl;
    private Boolean isOnline;
    private Map<String, Object> dps;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public Boolean getIsOnline() { return isOnline; }
    public void setIsOnline(Boolean isOnline) { this.isOnline = isOnline; }
    public Map<String, Object> getDps() { return dps; }
    public void setDps(Map<String, Object> dps) { this.dps = dps; }

    // OTA part: BLE identity, gateway link, local (BLE) and cloud online states, product.
    public String uuid;
    private String productId;
    private String parentDevId;
    private String nodeId;
    private boolean isLocalOnline;
    private boolean cloudOnline;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getParentDevId() { return parentDevId; }
    public void setParentDevId(String parentDevId) { this.parentDevId = parentDevId; }
    public String getNodeId() { return nodeId; }
    public void setNodeId(String nodeId) { this.nodeId = nodeId; }
    public boolean getIsLocalOnline() { return isLocalOnline; }
    public void setIsLocalOnline(boolean isLocalOnline) { this.isLocalOnline = isLocalOnline; }
    public boolean isCloudOnline() { return cloudOnline; }
    public void setCloudOnline(boolean cloudOnline) { this.cloudOnline = cloudOnline; }
    // auto-testing tool
    private ProductBean productBean;
    public ProductBean getProductBean() { return productBean; }
    public void setProductBean(ProductBean productBean) { this.productBean = productBean; }

    // scene service library: gateway, mesh and schema fields
    private String communicationId;
    private String meshId;
    private boolean isVirtual;
    private boolean isBlueMesh;
    private boolean isSigMesh;
    private Map<String, SchemaBean> schemaMap;
    public String getCommunicationId() { return communicationId; }
    public void setCommunicationId(String communicationId) { this.communicationId = communicationId; }
    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
    public boolean isVirtual() { return isVirtual; }
    public void setVirtual(boolean virtual) { isVirtual = virtual; }
    public boolean isBlueMesh() { return isBlueMesh; }
    public void setBlueMesh(boolean blueMesh) { isBlueMesh = blueMesh; }
    public boolean isSigMesh() { return isSigMesh; }
    public void setSigMesh(boolean sigMesh) { isSigMesh = sigMesh; }
    public Map<String, SchemaBean> getSchemaMap() { return schemaMap; }
    public void setSchemaMap(Map<String, SchemaBean> schemaMap) { this.schemaMap = schemaMap; }
}

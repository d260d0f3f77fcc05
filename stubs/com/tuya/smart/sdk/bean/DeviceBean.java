// Stand-in for the cloud Home SDK's device bean (not served); CloudStandIn holds the live beans.
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.Map;

public class DeviceBean {
    private String devId;
    private String name;
    private String iconUrl;
    private Boolean isOnline;
    private Map<String, Object> dps;
    // scene service library: gateway, mesh and schema fields
    private String communicationId;
    private String nodeId;
    private String meshId;
    private boolean isLocalOnline;
    private boolean isVirtual;
    private boolean isBlueMesh;
    private boolean isSigMesh;
    private Map<String, SchemaBean> schemaMap;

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
    // scene service library: gateway, mesh and schema fields
    public String getCommunicationId() { return communicationId; }
    public void setCommunicationId(String communicationId) { this.communicationId = communicationId; }
    public String getNodeId() { return nodeId; }
    public void setNodeId(String nodeId) { this.nodeId = nodeId; }
    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
    public boolean isLocalOnline() { return isLocalOnline; }
    public void setLocalOnline(boolean localOnline) { isLocalOnline = localOnline; }
    public boolean isVirtual() { return isVirtual; }
    public void setVirtual(boolean virtual) { isVirtual = virtual; }
    public boolean isBlueMesh() { return isBlueMesh; }
    public void setBlueMesh(boolean blueMesh) { isBlueMesh = blueMesh; }
    public boolean isSigMesh() { return isSigMesh; }
    public void setSigMesh(boolean sigMesh) { isSigMesh = sigMesh; }
    public Map<String, SchemaBean> getSchemaMap() { return schemaMap; }
    public void setSchemaMap(Map<String, SchemaBean> schemaMap) { this.schemaMap = schemaMap; }
}

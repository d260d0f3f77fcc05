// Stand-in for the cloud Home SDK's product panel info (not served): which panel a product opens.
package com.tuya.smart.sdk.bean;

public class ProductPanelInfoBean {
    private String productId;
    private String panelType;
    private String i18nName;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getPanelType() { return panelType; }
    public void setPanelType(String panelType) { this.panelType = panelType; }
    public String getI18nName() { return i18nName; }
    public void setI18nName(String i18nName) { this.i18nName = i18nName; }
}

/*
 * Holds one page of case entries together with its page index and total count. The nested
 * DatasBean is a single entry with an int identifier, a name and a description. It has only
 * getters and setters, so it is filled field by field through its setters.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import java.util.List;

/**
 * One page of the platform's test cases (case.list).
 */
public class ApiCaseListBean {
    /**
     * Stays null until set; nothing here replaces it with an empty list.
     */
    private List<DatasBean> datas;
    private int pageIndex;
    /**
     * Both int fields default to 0 when never set.
     */
    private int totalCount;

    public List<DatasBean> getDatas() { return datas; }
    public void setDatas(List<DatasBean> datas) { this.datas = datas; }
    public int getPageIndex() { return pageIndex; }
    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }

    public static class DatasBean {
        private int identifier;
        private String name;
        private String description;

        public int getIdentifier() { return identifier; }
        public void setIdentifier(int identifier) { this.identifier = identifier; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
    }
}

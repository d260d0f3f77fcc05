/*
 * Mutable holder for a list of DatasBean entries together with two int counters, pageIndex and
 * totalCount. Each DatasBean records per-entry counts and descriptive text. Nothing here computes
 * totalCount from the list, so the count and the list are independent values.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import java.util.List;

public class ApiProgramListBean {

    /**
     * Null until setDatas runs; the getter returns this same reference.
     */
    private List<DatasBean> datas;
    private int pageIndex;
    private int totalCount;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One entry of the list. Its int identifier and counts use the same names as the counters in
     * TestProgram, but they are separate fields and nothing here links the two types.
     */
    public static class DatasBean {

        private int caseCount;
        private String description;
        private int identifier;
        private String name;
        private int repeatCount;
        private int repeatLinkCount;

        public int getCaseCount() {
            return caseCount;
        }

        public String getDescription() {
            return description;
        }

        public int getIdentifier() {
            return identifier;
        }

        public String getName() {
            return name;
        }

        public int getRepeatCount() {
            return repeatCount;
        }

        public int getRepeatLinkCount() {
            return repeatLinkCount;
        }

        public void setCaseCount(int caseCount) {
            this.caseCount = caseCount;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIdentifier(int identifier) {
            this.identifier = identifier;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
        }

        public void setRepeatLinkCount(int repeatLinkCount) {
            this.repeatLinkCount = repeatLinkCount;
        }
    }
}

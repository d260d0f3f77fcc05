// Stand-in for the scene SDK's run log page (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.log;

import java.util.List;

public class ExecuteLogList {
    private int totalCount;
    private List<Item> datas;

    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
    public List<Item> getDatas() { return datas; }
    public void setDatas(List<Item> datas) { this.datas = datas; }

    public static class Item {
        private String eventId;
        private String sceneId;
        private String sceneName;
        private long execTime;
        private int execResult;

        public String getEventId() { return eventId; }
        public void setEventId(String eventId) { this.eventId = eventId; }
        public String getSceneId() { return sceneId; }
        public void setSceneId(String sceneId) { this.sceneId = sceneId; }
        public String getSceneName() { return sceneName; }
        public void setSceneName(String sceneName) { this.sceneName = sceneName; }
        public long getExecTime() { return execTime; }
        public void setExecTime(long execTime) { this.execTime = execTime; }
        public int getExecResult() { return execResult; }
        public void setExecResult(int execResult) { this.execResult = execResult; }
    }
}

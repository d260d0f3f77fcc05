// Stand-in for the scene SDK's run log detail bean (execStatus 1 done, 0 failed) (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.log;

public class ExecuteLogDetail {
    private String actionId;
    private String actionExecutor;
    private String entityId;
    private int execStatus;

    public String getActionId() { return actionId; }
    public void setActionId(String actionId) { this.actionId = actionId; }
    public String getActionExecutor() { return actionExecutor; }
    public void setActionExecutor(String actionExecutor) { this.actionExecutor = actionExecutor; }
    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public int getExecStatus() { return execStatus; }
    public void setExecStatus(int execStatus) { this.execStatus = execStatus; }
}

// Stand-in for the scene SDK's condition item list (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.condition;

import java.util.List;

public class ConditionItemList {
    private List<ConditionItemDetail> envConds;

    public List<ConditionItemDetail> getEnvConds() { return envConds; }
    public void setEnvConds(List<ConditionItemDetail> envConds) { this.envConds = envConds; }
}

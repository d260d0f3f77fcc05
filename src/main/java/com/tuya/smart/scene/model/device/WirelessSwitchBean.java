/*
 * Mutable holder pairing an isComplex flag with a list of StandardSceneInfo actions; the
 * constructor and setActions keep the caller's list reference, so later changes to that list show
 * through getActions.
 */
package com.tuya.smart.scene.model.device;

import java.util.List;

public class WirelessSwitchBean {
    boolean isComplex;
    List<StandardSceneInfo> actions;

    public WirelessSwitchBean(boolean isComplex, List<StandardSceneInfo> actions) {
        this.isComplex = isComplex;
        this.actions = actions;
    }

    public List<StandardSceneInfo> getActions() {
        return actions;
    }

    public boolean isComplex() {
        return isComplex;
    }

    public void setActions(List<StandardSceneInfo> actions) {
        this.actions = actions;
    }

    public void setComplex(boolean complex) {
        isComplex = complex;
    }
}

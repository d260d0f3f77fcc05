/*
 * Immutable record of one peer session's status: remote id, handle, isPre flag, state, activeState
 * and error code, all set once in the constructor and exposed through getters.
 */
package com.tuya.smart.p2p.bean;

public class SessionState {

    private int activeState;
    private int error;
    private int handle;
    private int isPre;
    private String remoteId;
    private int state;

    /**
     * The parameter order differs from the field order; remoteId comes first and error last.
     */
    public SessionState(String remoteId, int handle, int isPre, int state, int activeState, int error) {
        this.remoteId = remoteId;
        this.handle = handle;
        this.isPre = isPre;
        this.state = state;
        this.activeState = activeState;
        this.error = error;
    }

    public int getActiveState() {
        return this.activeState;
    }

    public int getError() {
        return this.error;
    }

    public int getHandle() {
        return this.handle;
    }

    public int getIsPre() {
        return this.isPre;
    }

    public String getRemoteId() {
        return this.remoteId;
    }

    public int getState() {
        return this.state;
    }
}

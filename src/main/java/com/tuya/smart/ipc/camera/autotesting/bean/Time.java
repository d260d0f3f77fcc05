/*
 * Serializable pair of int timing values, await and prepare. They can be set together through the
 * two-argument constructor or one at a time; the no-argument constructor leaves both at 0.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import java.io.Serializable;

public class Time implements Serializable{

    private int await;
    private int prepare;

    public Time() {
    }

    public Time(int await, int prepare) {
        this.await = await;
        this.prepare = prepare;
    }

    public int getAwait() {
        return await;
    }

    public int getPrepare() {
        return prepare;
    }

    public void setAwait(int await) {
        this.await = await;
    }

    public void setPrepare(int prepare) {
        this.prepare = prepare;
    }
}

// Stand-in for the scene SDK's scene count limit bean (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.ext;

public class CountLimit {
    private int count;
    private int limit;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getLimit() { return limit; }
    public void setLimit(int limit) { this.limit = limit; }
}

// Stand-in for the SDK's forced-logout bean (not served): the context and where the logout came from.
package com.tuya.smart.android.user.bean;

import android.content.Context;

public class LoginOutBean {
    private Context context;
    private String from;

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
}

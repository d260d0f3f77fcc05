// Stand-in for the SDK's plug-in base class (not served): the registry host would call init and dependencies.
package com.tuya.sdk.core;

import android.app.Application;

public abstract class AbstractComponentService {
    public abstract void init(Application application);

    public abstract void dependencies();
}

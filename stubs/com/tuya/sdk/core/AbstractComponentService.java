// Stand-in for the SDK's component base class (the component host that calls it is not rebuilt).
package com.tuya.sdk.core;

import android.app.Application;

public abstract class AbstractComponentService {
    public abstract void init(Application application);

    public abstract void dependencies();
}

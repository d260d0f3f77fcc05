// Stand-in for the SDK's module base class: the module router (the SDK host, not rebuilt) calls route() with a
// screen key, its extras and a request code.
package com.tuya.smart.api.module;

import android.content.Context;
import android.os.Bundle;

public abstract class ModuleApp {
    public abstract void route(Context context, String key, Bundle bundle, int requestCode);
}

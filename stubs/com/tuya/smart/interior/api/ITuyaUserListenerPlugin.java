// Stand-in for the SDK's user-event plug-in interface (not served); StandInUserListenerPlugin answers it.
package com.tuya.smart.interior.api;

import com.tuya.smart.interior.callback.ICancelAccountListener;
import com.tuya.smart.interior.callback.ILoginSuccessListener;
import com.tuya.smart.interior.callback.ILogoutSuccessListener;

public interface ITuyaUserListenerPlugin {
    void registerLogoutListener(ILogoutSuccessListener listener);
    void registerCancelAccountListener(ICancelAccountListener listener);
    void registerLoginSuccessListener(ILoginSuccessListener listener);
}

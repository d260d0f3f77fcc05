// Stand-in for the SDK's user-event callback (not served).
package com.tuya.smart.interior.callback;

public interface ILoginSuccessListener {
    void loginSuccess();
}

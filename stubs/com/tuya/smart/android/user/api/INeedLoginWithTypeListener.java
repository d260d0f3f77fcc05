// Stand-in for the SDK's need-login listener with the reason (not served).
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.LoginOutBean;

public interface INeedLoginWithTypeListener {
    void onNeedLogin(LoginOutBean bean);
}

// Stand-in for the SDK's user plug-ins (not rebuilt): the local user store over CloudStandIn's session, and the
// user-event plug-in whose listeners StandInSession tells of logins and logouts.
package com.tuya.smart.standin

import com.tuya.smart.android.user.api.IBaseUser
import com.tuya.smart.components.annotation.TuyaComponentsService
import com.tuya.smart.interior.api.ITuyaUserListenerPlugin
import com.tuya.smart.interior.callback.ICancelAccountListener
import com.tuya.smart.interior.callback.ILoginSuccessListener
import com.tuya.smart.interior.callback.ILogoutSuccessListener

@TuyaComponentsService(IBaseUser::class)
class StandInUserPlugin : IBaseUser {
    // ---- session ----
    override fun isLogin() = CloudStandIn.session != null
    override fun removeUser() { if (isLogin()) StandInUser.logout(null) }
    override fun getUid(): String? = CloudStandIn.session?.uid
    override fun getSid(): String? = StandInSession.sid()
    override fun getEcode(): String? = StandInSession.ecode()
    override fun getDomain(): String = StandInSession.domain
    override fun getPartnerIdentity(): String = StandInSession.partnerIdentity
}

@TuyaComponentsService(ITuyaUserListenerPlugin::class)
class StandInUserListenerPlugin : ITuyaUserListenerPlugin {
    override fun registerLogoutListener(listener: ILogoutSuccessListener) { StandInSession.logoutListeners += listener }
    /** The stand-in cloud has no account cancellation, so the listener is never called. */
    override fun registerCancelAccountListener(listener: ICancelAccountListener) {}
    override fun registerLoginSuccessListener(listener: ILoginSuccessListener) { StandInSession.loginListeners += listener }
}

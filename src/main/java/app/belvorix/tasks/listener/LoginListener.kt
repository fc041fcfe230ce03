package app.belvorix.tasks.listener

import com.ss.android.anywheredoor.model.struct.UserInfoStruct

/** Told how the AnyDoor SSO login ended. */
interface LoginListener {
    fun onSuccess(userInfo: UserInfoStruct)
    fun onFail()
}

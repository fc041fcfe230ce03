/*
 * Handles the HTTP reply of an SSO login: it parses the body into UserInfoStruct, stores it in the
 * shared reference, saves the email in prefs and reports success or failure to SsoLoginHelper's
 * listener.
 */
package belvorix.ui.dialog

import app.belvorix.prefs.prefs
import app.sso.login.json.JsonUtils2
import com.google.gson.JsonParseException
import com.ss.android.anywheredoor.model.struct.UserInfoStruct
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class LoginResponseCallback(private val userInfoRef: Ref.ObjectRef<UserInfoStruct?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        SsoLoginHelper.loginListener?.onFail()
    }

    override fun onResponse(call: Call, response: Response) {
        // Only JsonParseException is caught here; both a null parse result and a missing email
        // lead to onFail.
        userInfoRef.element = try {
            JsonUtils2.defaultGson.fromJson(response.body()?.bytes()?.let { String(it, Charsets.UTF_8) }, UserInfoStruct::class.java)
        } catch (e: JsonParseException) {
            null
        }
        if (userInfoRef.element?.email != null) {
            prefs().putString(
                BelvoRixHelper.getAppContext(), "anywhere_door_lark_sso",
                userInfoRef.element!!.email
            )
            SsoLoginHelper.loginListener?.onSuccess(userInfoRef.element!!)
        } else {
            SsoLoginHelper.loginListener?.onFail()
        }
    }
}

/*
 * Singleton behind IBelvoRixService that reads and writes the feature switches in ConfigStore,
 * routes scanned codes, opens the door pages and handles pushes from the long connection. preLoad
 * hands the startup work to PreLoadTask on a background thread. The KEY_USE_LARK_SSO entry is the
 * state these methods share. While it is empty, turning the main switch on or opening an auth link
 * first starts an SSO login, and the login result comes back through a callback placed on
 * WebViewActivityForLarkSso. setBelvoRixLarkSsoSwitch can fill the entry with a value holding
 * AD_LARK_SSO_CLOSE, which makes it non-empty, so no login is requested.
 */
package com.ss.android.anywheredoor.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.annotation.Keep
import belvorix.ui.dialog.BelvoRixHelper
import belvorix.ui.dialog.SsoLoginHelper
import app.sso.login.json.JsonUtils2
import app.belvorix.prefs.ConfigStore
import app.anywhere.floating.FloatingButtonManager
import app.belvorix.ui.ActivityTracker
import app.anywhere.message.MessageId
import app.anywhere.message.MessagePacket
import app.anywhere.message.NodeState
import app.belvorix.router.match.RouteDispatcher
import bolts.Task
import com.ss.android.anywheredoor.R
import com.ss.android.anywheredoor.core.router.RouteMap
import com.ss.android.anywheredoor.impl.BelvoRixInnerService
import com.ss.android.anywheredoor.ui.activity.BelvoRixActivity
import com.ss.android.anywheredoor.ui.activity.webview.WebViewActivityForBelvoRix
import com.ss.android.anywheredoor.ui.activity.webview.WebViewActivityForLarkSso
import com.ss.android.anywheredoor_api.service.IBelvoRixService
import okhttp3.WebSocket
import okio.ByteString

@Keep
object BelvoRixServiceImpl : IBelvoRixService {

    /**
     * Scanned URIs count as auth links only when the path equals one of these exactly, so "/auth/"
     * or "/auth/x" fall through to RouteDispatcher.
     */
    private const val AUTH_PATH_ANYWHERE = "/auth"
    private const val VERIFY_PATH_ANYWHERE = "/verify"

    /**
     * These are compared to Uri.host with plain equality, and the query string plays no part in
     * the match.
     */
    private const val HOST_ANYWHERE_CN = "any.cn-door.example"
    private const val HOST_ANYWHERE_SG = "any.sg-door.example"
    /**
     * Any stored SSO value containing this substring makes getBelvoRixLarkSsoSwitch return true,
     * and only such a value is cleared when that switch is turned off.
     */
    private const val AD_LARK_SSO_CLOSE = "android_close_larksso"
    /**
     * This ConfigStore key holds either a recorded SSO email or the marker value, and whether it
     * is empty decides if an SSO login is demanded.
     */
    private const val KEY_USE_LARK_SSO = "anywhere_door_lark_sso"

    /**
     * This registers RouteMap with RouteDispatcher on every call, so the fallback routing in
     * interceptScanResult has its table before the singleton is handed out.
     */
    @JvmStatic
    private fun inst(): IBelvoRixService {
        RouteDispatcher.setRouteMap(RouteMap::class.java)
        return BelvoRixServiceImpl
    }

    /**
     * This returns at once because PreLoadTask may block its thread while it waits for the app and
     * device ids.
     */
    override fun preLoad() {
        Task.callInBackground(PreLoadTask)
    }

    //是否设置了关闭lark sso的标记
    override fun getBelvoRixLarkSsoSwitch(context: Context): Boolean {
        // The result is true only when the stored value contains the marker, and a real email or
        // an empty value gives false.
        val emails = ConfigStore.getInstance().getString(context, KEY_USE_LARK_SSO)
        if (!TextUtils.isEmpty(emails)) {
            return emails!!.contains(AD_LARK_SSO_CLOSE)
        }
        return false
    }

    //预览开关状态
    override fun getBelvoRixProxySwitch(context: Context): Boolean {
        return ConfigStore.getInstance().getBoolean(context, "anywhere_door_proxy", false)
    }

    override fun getBelvoRixShakeSwitch(context: Context): Boolean {
        return ConfigStore.getInstance().getBoolean(context, "anywhere_door_shake_switch", false)
    }

    override fun getAnywhereLifeCallbacks(): Application.ActivityLifecycleCallbacks? {
        return ActivityTracker
    }

    //anywhere开关状态
    override fun getAnywhereSwitch(context: Context): Boolean {
        return ConfigStore.getInstance().getBoolean(context, "aweme_commerce_anywheredoor", false)
    }

    override fun interceptScanResult(context: Context, result: String?): Boolean {
        // Null or empty scan results are not consumed, so the caller keeps handling them.
        if (result.isNullOrEmpty()) {
            return false
        }
        try {
            val uri = Uri.parse(result)
            val authCN = (HOST_ANYWHERE_CN == uri.host
                    && (AUTH_PATH_ANYWHERE == uri.path
                    || VERIFY_PATH_ANYWHERE == uri.path))
            val authSG = (HOST_ANYWHERE_SG == uri.host
                    && (AUTH_PATH_ANYWHERE == uri.path
                    || VERIFY_PATH_ANYWHERE == uri.path))
            if (authCN || authSG) {
                val emails = ConfigStore.getInstance().getString(context, KEY_USE_LARK_SSO)
                // When no email or marker is stored yet, the code either logs in first or records
                // the email the app already knows.
                if (TextUtils.isEmpty(emails)) {
                    val user_email = BelvoRixHelper.getAppInfo().ssoEmail
                    if (TextUtils.isEmpty(user_email)) {
                        // The callback is set before the login starts, so it is in place when the
                        // result arrives, and on success it opens this scanned link.
                        WebViewActivityForLarkSso.loginCallback = LarkSsoOpenPageCallback(context,result)
                        BelvoRixHelper.showToast(
                            context.getString(R.string.belvorix_arouse_lark_sso)
                        )

                        SsoLoginHelper.openSsoLogin(context)
                    } else {
                        // Storing the email makes later scans skip this branch and open the web
                        // view directly.
                        ConfigStore.getInstance()
                            .putString(context, KEY_USE_LARK_SSO, user_email)
                        val intent = Intent(context, WebViewActivityForBelvoRix::class.java)
                        intent.putExtra("url", result)
                        context.startActivity(intent)
                    }
                } else {
                    val intent = Intent(context, WebViewActivityForBelvoRix::class.java)
                    intent.putExtra("url", result)
                    context.startActivity(intent)
                }

                // An auth link counts as consumed even while its login is still pending.
                return true
            }
            // Any other URI is offered to the router, and the router's answer says whether the
            // scan was consumed.
            return RouteDispatcher.open(context, uri)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This line is reached only when parsing or launching threw.
        return false
    }

    /**
     * This handles one push: the packet's payload is Base64 text wrapping NodeState JSON, so it is
     * decoded in two steps.
     */
    fun onReceivedMessage(webSocket: WebSocket?, text: String?) {
        try {
            if (text == null) {
                Log.d("BelvoRixLongConnection", "the message from long connection is null")
                return
            }
            Log.d("BelvoRixLongConnection", "the message from long connection is: $text")
            val messagePacket = JsonUtils2.defaultGson.fromJson(text, MessagePacket::class.java)
            val messagePayload = Base64.decode(messagePacket.payload.toByteArray(), Base64.DEFAULT)
            //推送再次转base64后string
            val nodeStateJson = String(messagePayload)
            val nodeState = JsonUtils2.defaultGson.fromJson(nodeStateJson, NodeState::class.java)
            //如果switchState为true且nodeId不为空，按nodeId发起自动mock
            if (nodeState.switchState && nodeState.nodeId.isNotEmpty()) {
                // The floating button is disabled and hidden before auto mock starts for the
                // pushed node.
                FloatingButtonManager.floatingEnabled = false
                FloatingButtonManager.hideFloatingView()
                BelvoRixInnerService.autoMockByNodeId(nodeState.nodeId, true)
            } else {
                Log.d(
                    "BelvoRixLongConnection",
                    "the nodeId or the switchState in the message from long connection is wrong"
                )
            }
            // The packet is acknowledged by echoing its msgId, even when the node state was
            // rejected. A parse failure above skips the acknowledgement, and a null socket drops
            // it.
            val messageId = MessageId()
            messageId.msgId = messagePacket.msgId
            webSocket?.send(ByteString.encodeUtf8(messageId.toString()))
        } catch (e: Exception) {
            Log.d(
                "BelvoRixLongConnection",
                "there is something wrong when dealing with the message from long connection" +
                        e.stackTrace
            )
            e.printStackTrace()
        }
    }

    override fun openAnyWhereDoorPage(context: Context?) {
        // An Activity can start the page in its own task, while any other context needs
        // FLAG_ACTIVITY_NEW_TASK, and a null context starts nothing.
        if (context is Activity) {
            context!!.startActivity(
                Intent(
                    context, BelvoRixActivity::class.java
                )
            )
        } else {
            Intent(
                context, BelvoRixActivity::class.java
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.run {
                context?.startActivity(this)
            }
        }
    }

    /**
     * Enabling writes a marker value only when nothing is stored, so a recorded email is kept.
     * Disabling clears the entry only if it holds the marker, so a real email survives. The method
     * always returns true.
     */
    override fun setBelvoRixLarkSsoSwitch(context: Context, enable: Boolean): Boolean {
        val emails = ConfigStore.getInstance().getString(context, KEY_USE_LARK_SSO)
        if (enable) {
            if (TextUtils.isEmpty(emails)) {
                ConfigStore.getInstance().putString(
                    context, KEY_USE_LARK_SSO, "android_close_larksso@corp.example"
                )
            }
        } else {
            if (!TextUtils.isEmpty(emails)) {
                if (emails!!.contains(AD_LARK_SSO_CLOSE)) {
                    ConfigStore.getInstance().putString(context, KEY_USE_LARK_SSO, "")
                }
            }
        }
        return true
    }

    override fun setBelvoRixProxySwitch(context: Context, switch: Boolean): Boolean {
        ConfigStore.getInstance().putBoolean(context, "anywhere_door_proxy", switch)
        return true
    }

    override fun setBelvoRixShakeSwitch(context: Context, switch: Boolean): Boolean {
        ConfigStore.getInstance().putBoolean(context, "anywhere_door_shake_switch", switch)
        return true
    }

    //检测是否开启sso或者是否已经登录了lark
    override fun setAnywhereSwitch(context: Context, switch: Boolean) {
        // When the door was opened automatically, the SSO check is skipped and the switch is
        // stored at once.
        val openBelvoRixByAuto = BelvoRixInnerService.openBelvoRixByAuto

        if (openBelvoRixByAuto) {
            ConfigStore.getInstance().putBoolean(context, "aweme_commerce_anywheredoor", switch)
            return
        }
        //是否已经开启lark的sso登录
        val emails = ConfigStore.getInstance().getString(context, KEY_USE_LARK_SSO)
        //如果没有开启登录就去登录
        if (TextUtils.isEmpty(emails) && switch) {
            val user_email = BelvoRixHelper.getAppInfo().ssoEmail
            if (TextUtils.isEmpty(user_email)) {
                // The switch is not written here, because LarkSsoSwitchCallback writes it only if
                // the login succeeds.
                WebViewActivityForLarkSso.loginCallback = LarkSsoSwitchCallback(context,switch)
                BelvoRixHelper.showToast(
                    context.getString(R.string.belvorix_arouse_lark_sso)
                )
                SsoLoginHelper.openSsoLogin(context)
            } else {
                ConfigStore.getInstance()
                    .putString(context, KEY_USE_LARK_SSO, user_email)
                ConfigStore.getInstance().putBoolean(context, "aweme_commerce_anywheredoor", switch)
            }
        } else {
            ConfigStore.getInstance().putBoolean(context, "aweme_commerce_anywheredoor", switch)
        }
        //如果已经登录了去开启
    }

    /**
     * Enabling only opens BelvoRixActivity and leaves the stored switch untouched, while disabling
     * writes false through setAnywhereSwitch and hides the floating view.
     */
    override fun switchEnable(context: Context, enable: Boolean): Boolean {
        if (enable) {
            openAnyWhereDoorPage(context)
        } else {
            setAnywhereSwitch(context, enable)
            FloatingButtonManager.hideFloatingView()
        }
        return true
    }
}

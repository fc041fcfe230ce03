/*
 * Exposes the asynchronous bridge method app.getAppInfo to web pages: it shows the icon_type
 * parameter in a long toast on the calling activity, then answers.
 */
package app.demo.webview

import android.widget.Toast
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import org.json.JSONObject

class AppInfoBridge {

    @BridgeMethod(value = "app.getAppInfo", privilege = "public", sync = "ASYNC")
    fun test(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "icon_type", defaultString = "test", required = false) iconType: String?,
    ) {
        Toast.makeText(bridgeContext.getActivity(), iconType, Toast.LENGTH_LONG).show()
        // The reply always follows the toast and is always a success carrying an empty JSON
        // object; no failure result is sent.
        bridgeContext.callback(
            BridgeResult.createSuccessResult(
                JSONObject(), "success"
            )
        )
    }

}

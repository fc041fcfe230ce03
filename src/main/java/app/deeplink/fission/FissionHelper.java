/*
 * Central point for fission attribution and callback delivery, held as one instance in
 * InstanceHolder. reportAttribution reduces a params object to a one-time report. It needs a
 * non-empty ug_code that differs from the self code, a deep link dependency and an unset
 * attrition_flag, then hands the params to the dependency on the main thread and sets the flag.
 * The notify methods forward result codes to the fission callback on the main thread. The
 * remaining helpers build request URLs and read or write the self invitation code in PrefsStore.
 */
package app.deeplink.fission;

import android.content.ClipData;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.DeepLinkApi;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;
import com.bytedance.ug.sdk.deeplink.fission.CallbackForFission;

import app.deeplink.DeepLinkUtils;
import app.zaltetra.network.PrefsStore;

import java.util.Map;

import org.json.JSONObject;

/**
 * 裂变逻辑处理Helper类
 */
public class FissionHelper {

    public static class InstanceHolder {
        /**
         * Created eagerly when InstanceHolder is first loaded; FissionHandler reports attribution
         * through this instance.
         */
        public static FissionHelper instance = new FissionHelper();
    }

    private FissionHelper() {
    }

    /**
     * 归因参数上报
     */
    public void reportAttribution(final ClipData data, final String clipboard, final JSONObject paramsObj) {
        // Callers may pass null, for example when a zaltetra_data payload was not valid JSON.
        if (paramsObj == null) {
            return;
        }
        final String invitationCode = paramsObj.optString("ug_code");
        if (TextUtils.isEmpty(invitationCode)) {
            return;
        }
        // 去除进行归因判断自己发自己的情况
        String selfInvitationCode = getSelfInvitationCode();
        // A report of one's own code is dropped; with no self code stored, every non-empty code
        // passes.
        if (!TextUtils.isEmpty(selfInvitationCode) && selfInvitationCode.equals(invitationCode)) {
            return;
        }

        final IDeepLinkDepend depend = DeepLinkUtils.getDeepLinkDepend();
        if (depend == null) return;

        final PrefsStore prefs = PrefsStore.getInstance(DeepLinkApi.getApplication());
        if (prefs == null) return;
        // 没上报过归因
        boolean isAttributed = PrefsStore.preferences != null && PrefsStore.preferences.getBoolean("attrition_flag", false);
        if (isAttributed) return;

        // 最终异步归因回调统一到主线程进行
        if (DeepLinkUtils.isMainThread()) {
            boolean hasSent = depend.processCustomParameter(paramsObj);
            // The flag is set whether or not processCustomParameter reported sending, so a later
            // call never retries.
            prefs.putBoolean("attrition_flag", true);
            if (hasSent && !TextUtils.isEmpty(clipboard)) {
                // The clipboard is cleared only after a send the dependency confirmed and only
                // when clipboard text is known; an empty clipboard string never clears anything.
                DeepLinkUtils.cleanClipboard(DeepLinkApi.getApplication(), clipboard, data);
            }
        } else {
            // Posts the same three steps so that processCustomParameter and the flag write always
            // run on the main thread.
            DeepLinkUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    boolean hasSent = depend.processCustomParameter(paramsObj);
                    prefs.putBoolean("attrition_flag", true);
                    if (hasSent && !TextUtils.isEmpty(clipboard)) {
                        DeepLinkUtils.cleanClipboard(DeepLinkApi.getApplication(), clipboard, data);
                    }
                }
            });
        }
    }

    /**
     * 通知check结果
     */
    public void notifyCheckResult(final int code, final String message, final String requestId) {
        final CallbackForFission callback = DeepLinkUtils.getFissionCallback();
        if (callback == null) return;
        // 主线程回调
        if (DeepLinkUtils.isMainThread()) {
            // Result code 0 maps to success; every other code, negative ones included, is passed
            // as failure together with the message and request id.
            callback.onResultForCheckFission(code == 0, message, requestId);
        } else {
            DeepLinkUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResultForCheckFission(code == 0, message, requestId);
                }
            });
        }
    }

    /**
     * 通知invitation结果
     */
    public void notifyInvitationResult(final int code, final String message, final String requestId) {
        final CallbackForFission callback = DeepLinkUtils.getFissionCallback();
        if (callback == null) return;
        // 主线程回调
        if (DeepLinkUtils.isMainThread()) {
            callback.onResultForInvitationCode(code == 0, message, requestId);
        } else {
            DeepLinkUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResultForInvitationCode(code == 0, message, requestId);
                }
            });
        }
    }

    public final String resolveBaseUrl(CallbackForFission callback) {
        String baseUrl = "https://share-api.example/share_api/v1/";
        // Without a callback the built-in base URL is returned; otherwise it serves only as the
        // fallback for an empty callback URL.
        if (callback == null) return baseUrl;
        baseUrl = callback.getRequestBaseUrlForFission();
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "https://share-api.example/share_api/v1/";
        }
        // 改成https请求
        if (!TextUtils.isEmpty(baseUrl) && baseUrl.startsWith("http") && !baseUrl.startsWith("https")) {
            baseUrl = "https" + baseUrl.substring(4);
        }
        return baseUrl;
    }

    public final String addDeviceParams(String urlStart, Map<String, String> urlParams) {
        if (TextUtils.isEmpty(urlStart)) {
            return urlStart;
        }
        // A URL that Uri cannot parse is logged and returned without device parameters.
        Uri.Builder builder = null;
        try {
            builder = Uri.parse(urlStart).buildUpon();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (builder != null) {
            IDeepLinkDepend depend = DeepLinkUtils.getDeepLinkDepend();
            if (depend != null) {
                // Example: "base/check" becomes "base/check?device_id=D&aid=A"; with no dependency
                // set, no parameters are added.
                builder.appendQueryParameter("device_id", depend.getDeviceId());
                builder.appendQueryParameter("aid", depend.getAppId());
            }
        }
        return (builder == null) ? urlStart : builder.toString();
    }

    /**
     * 保存自身邀请码
     */
    public void saveSelfInvitationCode(String selfInvitationCode) {
        if (TextUtils.isEmpty(selfInvitationCode)) return;
        PrefsStore prefs = PrefsStore.getInstance(DeepLinkApi.getApplication());
        if (prefs == null) return;
        // Overwrites any previous self code; reportAttribution and
        // FissionHandler.saveInvitationCode compare incoming codes against it.
        prefs.putString("self_invitation_code", selfInvitationCode);
    }

    /**
     * 裂变自身邀请码
     */
    public String getSelfInvitationCode() {
        PrefsStore prefs = PrefsStore.getInstance(DeepLinkApi.getApplication());
        if (prefs == null) return null;
        // Null when nothing is stored or the store is unavailable, which reportAttribution treats
        // as having no self code.
        return prefs.getString("self_invitation_code", null);
    }
}

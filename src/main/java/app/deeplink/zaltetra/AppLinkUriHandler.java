/*
 * Handles an incoming app link by dispatching the target scheme it resolves to the app-link
 * callback. Any URI carrying a non-empty scheme query parameter is first appended to
 * ClipboardHelper.schemeUris. Dispatch happens only when the URI has a host and
 * DeepLinkUtils.dependAbility supplies a callback. If the URI names the scheme directly, it is
 * dispatched at once; otherwise a RedirectProbeTask fetches the URL and reads the scheme from the
 * redirect. isWhitelistedHost checks http and https hosts against the deeplink_domains setting, or
 * against the callback's host list when that setting is empty.
 */
package app.deeplink.zaltetra;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.CallBackForAppLink;
import com.bytedance.ug.sdk.deeplink.DeepLinkApi;
import com.bytedance.ug.sdk.deeplink.DeepLinkDependAbility;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import app.deeplink.DeepLinkUtils;
import app.deeplink2.ClipboardHelper;
import app.deeplink2.settings.ClipboardConfig;
import app.deeplink2.settings.ClipboardPolicy;
import app.deeplink2.settings.SettingsListener;
import app.deeplink.monitor.MonitorReporter;

public class AppLinkUriHandler implements UriHandler {

    @Override
    public void handleUri(Context context, Uri uri, boolean inner) {
        String param = uri.getQueryParameter("scheme");
        if (!TextUtils.isEmpty(param)) {
            // The shared list is created on first use, and every later URI is appended to that
            // same list.
            if (ClipboardHelper.schemeUris == null) {
                ClipboardHelper.schemeUris = new CopyOnWriteArrayList<>();
            }
            ClipboardHelper.schemeUris.add(uri);
        }

        if (TextUtils.isEmpty(uri.getHost())) {
            return;
        }

        DeepLinkDependAbility dependAbility = DeepLinkUtils.dependAbility;
        CallBackForAppLink callback = dependAbility != null ? dependAbility.getCallBackForAppLink() : null;
        if (callback == null) {
            return;
        }

        JSONObject logExtra = new JSONObject();
        long startTime = System.currentTimeMillis();

        // The URI and inner flag are registered with DeepLinkApi before either dispatch path runs.
        DeepLinkApi.setCallUri(uri, inner);

        String schema = "";
        // If reading the parameter throws, schema stays the empty string, which sends control to
        // the network probe below.
        try {
            schema = uri.getQueryParameter("scheme");
        } catch (Throwable t) {
            // ignore
        }

        boolean containSchame = !TextUtils.isEmpty(schema);
        if (containSchame) {
            MonitorReporter.reportDuration("ug_deeplink_parse_zaltetra", 1, logExtra, startTime);
            DeepLinkUtils.dispatchAppLink(callback, schema);
        } else {
            IDeepLinkDepend iDeepLinkDepend = DeepLinkUtils.getDeepLinkDepend();
            long updateVersionCode = iDeepLinkDepend != null ? iDeepLinkDepend.getUpdateVersionCode() : 0;
            // Added only when nonzero, e.g. 123 appends zaltetra_update_version_code=123 to the
            // existing query.
            String requestUrl = (updateVersionCode != 0) ? uri.buildUpon().appendQueryParameter("zaltetra_update_version_code", String.valueOf(updateVersionCode)).toString() : uri.toString();
            Application app = DeepLinkApi.getApplication();
            List<WeakReference<SettingsListener>> listeners = ClipboardPolicy.listeners;
            // The value is used for both the connect and read timeouts of the probe, and defaults
            // to 60000 ms when the settings lack deeplink_timeout.
            int timeout = ClipboardConfig.getSettings(app).optInt("deeplink_timeout", 60_000);
            final RedirectProbeTask probeTask = new RedirectProbeTask(requestUrl, timeout, startTime, callback);
            // The probe carries the callback and the original startTime, so its own dispatch and
            // duration report follow the same rules as the direct path.
            DeepLinkUtils.runAsync(probeTask);
        }
    }

    @Override
    public boolean isWhitelistedHost(Uri uri) {
        if (uri == null) {
            return false;
        }

        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }

        String host = uri.getHost();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Application context = DeepLinkApi.getApplication();
            List<WeakReference<SettingsListener>> listeners = ClipboardPolicy.listeners;
            List<String> currentList = ClipboardConfig.getList(context, "deeplink_domains", new ArrayList<String>());
            // When the configured list is empty, the callback's host list is used instead; with no
            // callback the list stays empty and the result is false.
            if (DeepLinkUtils.isListEmpty(currentList)) {
                DeepLinkDependAbility dependAbility = DeepLinkUtils.dependAbility;
                CallBackForAppLink callback = dependAbility != null ? dependAbility.getCallBackForAppLink() : null;
                if (callback != null) {
                    List<String> defaultList = callback.getHostList();
                    currentList = defaultList;
                }
            }

            if (!DeepLinkUtils.isListEmpty(currentList)) {
                for (String whiteItem : currentList) {
                    if (host != null && host.equalsIgnoreCase(whiteItem)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}

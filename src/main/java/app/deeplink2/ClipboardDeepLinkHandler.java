/*
 * Checks clipboard text for a zaltetra deep link and, when its scheme is whitelisted, schedules
 * opening it on the main thread. handleClipboardText is the entry point: isZaltetraUrl screens the
 * text, which is stored in lastText and lastClipData, and deviceListener is registered while the
 * device id is empty. handleClipboardLink then sends a verify event, defers to matchZaltetraClick,
 * and only afterwards checks the scheme. A supported scheme sets the URI type, reports the event,
 * posts a ClipboardOpenTask and, unless the fingerprint setting is off (default on), notifies
 * DevicePrintManager.
 */
package app.deeplink2;

import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.deeplink.DeepLinkUtils;
import app.deeplink2.settings.ClipboardConfig;
import app.deeplink2.settings.ClipboardPolicy;
import app.deeplink2.settings.SettingsListener;

import com.bytedance.ug.sdk.deeplink.DeepLinkApi;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;
import com.ss.android.deviceregister.DeviceRegisterManager;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * 剪切板处理控制类
 */
public class ClipboardDeepLinkHandler implements DeepLinkHandler {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public volatile static ClipboardDeepLinkHandler instance;

    /**
     * Lazily creates the shared handler; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static ClipboardDeepLinkHandler getInstance() {
        if (instance == null) {
            synchronized (ClipboardDeepLinkHandler.class) {
                if (instance == null) {
                    instance = new ClipboardDeepLinkHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean handleTtcbText(String text, ClipData data) {
        // True only for a zaltetra whose decoded ttcb value has a whitelisted scheme.
        if (isZaltetraUrl(text)) {
            String ttcb = DeepLinkUtils.decodeBase64WithPrefix(text, "ttcb");
            // If decoding yields null or empty text, isSchemeSupported fails its empty check and
            // this returns false.
            return isSchemeSupported(ttcb);
        }
        return false;
    }

    @Override
    public boolean handleById(long id, ClipData clipData) {
        try {
            return DeepLinkClipboardManager.ManagerHolder.instance.matchClipboard(id, clipData);
        } catch (Throwable t) {
            // On any failure the copy helper gets an empty url and source with the original data,
            // the trace is printed and false is returned.
            DeepLinkUtils.copyToClipboard("", "", clipData);
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Latest zaltetra-style text and data, set only in handleClipboardText.
     */
    public static String lastText;
    public static ClipData lastClipData;

    @Override
    public boolean handleClipboardText(Context context, String text, ClipData clipData) {
        if (isZaltetraUrl(text)) {
            lastText = text;
            lastClipData = clipData;
            IDeepLinkDepend dep = DeepLinkUtils.getDeepLinkDepend();
            // Re-registers deviceListener on every zaltetra text while the id stays empty.
            if (dep != null && TextUtils.isEmpty(dep.getDeviceId())) {
                DeviceRegisterManager.addOnDeviceConfigUpdateListener(deviceListener);
            }
            // The result is whatever handleClipboardLink decides, so a zaltetra text with an
            // unsupported scheme is still recorded but returns false.
            return handleClipboardLink(text, clipData);
        } else {
            return false;
        }
    }

    @Override
    public boolean isSchemeSupported(String url) {
        // Null or empty input returns false without parsing.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = null;
            try {
                uri = Uri.parse(url);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (uri == null) {
                return false;
            }
            String scheme = uri.getScheme();
            // With no dependency or an empty list, every scheme is rejected.
            List<String> whiteList = DeepLinkUtils.getDeepLinkDepend() != null ? DeepLinkUtils.getDeepLinkDepend().getSchemeList() : null;
            if (DeepLinkUtils.isListEmpty(whiteList)) {
                return false;
            } else {
                int whiteListLength = whiteList.size();
                for (int i = 0; i < whiteListLength; i++) {
                    // The match is exact and case-sensitive; a relative text such as "path/x" has
                    // a null scheme and never matches.
                    if (scheme != null && scheme.equals(whiteList.get(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final boolean isZaltetraUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Any text starting with ttcb counts without further parsing, e.g. "ttcbABC" is true.
        if (text.startsWith("ttcb")) {
            return true;
        } else {
            Uri uri = Uri.parse(text);
            String zaltetra = null;
            // Opaque URIs such as "mailto:x" throw here; this is caught and treated as not a
            // zaltetra.
            try {
                zaltetra = uri.getQueryParameter("zaltetra");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return !TextUtils.isEmpty(zaltetra);
        }
    }

    public final boolean handleClipboardLink(String text, ClipData clipData) {
        JSONObject jsonObject = new JSONObject();
        // Empty text is passed through unchanged; otherwise checkClipboardScheme receives
        // jsonObject before the event below sends it.
        String schema = TextUtils.isEmpty(text) ? text
                : DeepLinkUtils.checkClipboardScheme("", text, jsonObject);
        DeepLinkUtils.sendEvent("zaltetra_clipboard_verify", jsonObject);
        // A zaltetra click match returns false after the event, without opening.
        if (DeepLinkClipboardManager.ManagerHolder.instance.matchZaltetraClick(clipData, text, schema)) {
            return false;
        }
        if (isSchemeSupported(schema)) {
            DeepLinkApi.setUriType(DeepLinkType.CLIPBOARD);
            DeepLinkUtils.reportSchemeEvent(DeepLinkType.CLIPBOARD, schema, null);
            JSONObject zaltetraJson = DeepLinkClipboardManager.ManagerHolder.instance.parseZaltetraData(schema);
            // Copying and attribution run later on the main thread, so true is returned before
            // they happen.
            DeepLinkUtils.postToMainThread(new ClipboardOpenTask(this, schema, text, clipData, zaltetraJson));
            Application application = DeepLinkApi.getApplication();
            List<WeakReference<SettingsListener>> listeners = ClipboardPolicy.listeners;
            if (ClipboardConfig.getBoolean(application, "deeplink_device_fingerprint_ab", true)) {
                DevicePrintManager.Holder.INSTANCE.onSchemaMatched(DeepLinkApi.getApplication(), schema);
            }
            return true;
        }
        return false;
    }

    /**
     * One listener object is reused for every registration made in handleClipboardText.
     */
    public static final BasePage deviceListener = new BasePage();
}

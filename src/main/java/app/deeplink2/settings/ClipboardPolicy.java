package app.deeplink2.settings;

import android.content.Context;

import com.bytedance.ug.sdk.deeplink.DeepLinkDependAbility;

import app.deeplink.DeepLinkUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Whether the SDK may touch the clipboard, and who waits for its settings. */
public class ClipboardPolicy {
    public static final List<WeakReference<SettingsListener>> listeners = new CopyOnWriteArrayList<>();

    /** Forbidden while the host has forbidden it (DeepLinkApi.setForbiddenClipboardByHost). */
    public static boolean isClipboardForbidden(Context context) {
        DeepLinkDependAbility depend = DeepLinkUtils.dependAbility;
        return depend != null && depend.isForbiddenClipboardByHost();
    }
}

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

    private static volatile boolean settingsReturned;

    public static boolean isSettingsReturned() {
        return settingsReturned;
    }

    public static void addListener(SettingsListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    public static void removeListener(SettingsListener listener) {
        for (WeakReference<SettingsListener> ref : listeners) {
            if (ref.get() == null || ref.get() == listener) listeners.remove(ref);
        }
    }

    /** Marks the settings as returned and tells each waiting listener once. */
    public static void onSettingsReturned() {
        settingsReturned = true;
        for (WeakReference<SettingsListener> ref : listeners) {
            SettingsListener listener = ref.get();
            if (listener != null) listener.onSettingsReady();
        }
    }
}

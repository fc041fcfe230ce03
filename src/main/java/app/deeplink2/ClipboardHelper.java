package app.deeplink2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import app.deeplink.clipboard.ClipboardCompat;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The deep-link SDK's clipboard access, and the uris it has met: from the clipboard
 * (clipboardUris) and from app links (schemeUris, created on first use).
 */
public class ClipboardHelper {
    public static final CopyOnWriteArrayList<Uri> clipboardUris = new CopyOnWriteArrayList<>();
    public static CopyOnWriteArrayList<Uri> schemeUris;

    /** Null without a context or when the system has no clipboard service. */
    public static ClipboardManager getClipboardManager(Context context) {
        if (context == null) return null;
        Object service = context.getSystemService(Context.CLIPBOARD_SERVICE);
        return service instanceof ClipboardManager ? (ClipboardManager) service : null;
    }

    /** Writes through the registered ClipboardCompat when there is one, as reads do. */
    public static void setPrimaryClip(ClipboardManager manager, ClipData clipData) {
        ClipboardCompat compat = ServiceRegistry.getDefault(ClipboardCompat.class);
        if (compat != null) {
            compat.setClip(manager, clipData);
        } else {
            manager.setPrimaryClip(clipData);
        }
    }
}

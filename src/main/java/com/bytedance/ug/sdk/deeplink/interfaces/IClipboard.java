package com.bytedance.ug.sdk.deeplink.interfaces;

import android.content.Context;

/** The host's own clipboard, used instead of the system one when enableClipboardOutside is set. */
public interface IClipboard {
    void setText(Context context, String text);
}

/*
 * Clipboard access that needs only a Context, so callers never handle the manager; writes come as
 * raw clips, clips under a key, or text.
 */
package app.deeplink.clipboard;

import android.content.ClipData;
import android.content.Context;

public interface ClipboardHelper {
    ClipData getClip(Context context);

    void setClipWithKey(Context context, String key, ClipData clipData);

    void setLabeledText(Context context, CharSequence label, CharSequence text);

    void setText(Context context, CharSequence text);

    void clearClip(Context context);
}

/*
 * Declares clip get and set calls on a ClipboardManager, with a clip that may be null, plus a
 * phone-type query on a TelephonyManager, for implementations to supply.
 */
package app.deeplink.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ClipboardCompat {
    @Nullable
    ClipData getClip(@NonNull ClipboardManager clipboardManager);

    void setClip(@NonNull ClipboardManager clipboardManager, @Nullable ClipData clipData);

    int getPhoneType(@NonNull TelephonyManager telephonyManager);
}

package app.feed.privacy;

import app.cache.image.SharedPrefsKt;

import org.jetbrains.annotations.NotNull;

public final class PrivacyPrefs {
    public static boolean initialized;
    @NotNull
    public static final PrivacyPrefs INSTANCE = new PrivacyPrefs();
    public static boolean acceptedPrivacy;

    /** Set while the privacy dialog is up, so a second onCreate does not open another. */
    public static boolean isDialogShowing;

    static {
        acceptedPrivacy = SharedPrefsKt.getBooleanWithDefault("key_accept_privacy_dialog", false);
    }

    /**
     * Acceptance only ever goes to true here; nothing in this class clears it.
     */
    /** Reads the stored acceptance again. */
    public static void refresh() {
        acceptedPrivacy = SharedPrefsKt.getBooleanWithDefault("key_accept_privacy_dialog", false);
    }

    public static void acceptPrivacy() {
        acceptedPrivacy = true;
        SharedPrefsKt.putBoolean("key_accept_privacy_dialog", true);
    }
}

package app.feed.privacy;

import app.cache.image.SharedPrefsKt;

import org.jetbrains.annotations.NotNull;

public final class PrivacyPrefs {
    public static boolean initialized;
    @NotNull
    public static final PrivacyPrefs INSTANCE = new PrivacyPrefs();
    public static boolean acceptedPrivacy;

    static {
        SharedPrefsKt prefs = SharedPrefsKt.INSTANCE;
        acceptedPrivacy = SharedPrefsKt.getBooleanWithDefault("key_accept_privacy_dialog", false);
    }

    /**
     * Acceptance only ever goes to true here; nothing in this class clears it.
     */
    public final void acceptPrivacy() {
        acceptedPrivacy = true;
        SharedPrefsKt prefs = SharedPrefsKt.INSTANCE;
        SharedPrefsKt.putBoolean("key_accept_privacy_dialog", true);
    }
}

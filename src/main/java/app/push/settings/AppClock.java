package app.push.settings;

import org.jetbrains.annotations.NotNull;

public final class AppClock {
    public static boolean initialized;
    /** Set once the user taps "permit" in the push settings dialog. */
    public static boolean permitClicked;
    @NotNull
    public static final AppClock INSTANCE = new AppClock();
    /**
     * Captured when this class is first loaded, not when the process starts.
     */
    public static long startTimeMillis = System.currentTimeMillis();

}

package app.push.settings;

import org.jetbrains.annotations.NotNull;

public final class AppClock {
    public static boolean initialized;
    @NotNull
    public static final AppClock INSTANCE = new AppClock();
    /**
     * Captured when this class is first loaded, not when the process starts.
     */
    public static long startTimeMillis = System.currentTimeMillis();

}

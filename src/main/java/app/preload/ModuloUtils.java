/*
 * Holds a static Integer map and a check of a value's last two decimal digits.
 */
package app.preload;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class ModuloUtils {
    @NotNull
    public static final ModuloUtils INSTANCE = null;
    public static final HashMap<Integer, Integer> contFeed = new HashMap<>();

    /**
     * Compares value % 100 with remainder: 1234 matches 34, but Java keeps the sign, so -5 gives
     * -5 and never matches 95.
     */
    public static final boolean isModuloMatch(int value, int remainder) {
        return value % 100 == remainder;
    }
}

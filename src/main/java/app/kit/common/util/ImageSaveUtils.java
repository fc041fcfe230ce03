package app.kit.common.util;

/**
 * Parsing helpers for ids that arrive as strings (a category's concern id, ...).
 */
public final class ImageSaveUtils {
    private ImageSaveUtils() {
    }

    /**
     * The string's value as a long, or defaultValue when it is null, empty or not a number.
     */
    public static long parseLong(String value, long defaultValue) {
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}

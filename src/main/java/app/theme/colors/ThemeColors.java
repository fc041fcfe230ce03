/*
 * Holds app-wide ARGB color ints as static finals, parsed from hex strings by Android's
 * Color.parseColor when the class initializes. The fields hold the background color, two shadow
 * overlay stops and two mask colors, and the masks are assigned inside the static block.
 */
package app.theme.colors;

import android.graphics.Color;

import org.jetbrains.annotations.NotNull;

public final class ThemeColors {

    @NotNull
    public static final ThemeColors INSTANCE = new ThemeColors();
    public static final int BackColor = Color.parseColor("#F6EFE6");
    /**
     * Holds the same int as BackColor, so both names always refer to one color.
     */
    public static final int defaultBackground = BackColor;
    /** Shadow gradient stops beside a dragged sub-window (light, then darker). */
    public static final int overlayLight = 0x0D000000;
    /**
     * The alpha byte is 0x1F (31 of 255, about 12%) against 0x0D (13, about 5%) above, so this
     * stop is the darker of the two.
     */
    public static final int overlayMedium = 0x1F000000;
    /**
     * These are blank finals, so Java requires each to be assigned exactly once in the static
     * block below, which the block's MaskIncome and MaskOutcome lines do.
     */
    public static final int MaskIncome;
    public static final int MaskOutcome;

    static {
        // Color.parseColor throws IllegalArgumentException on an unknown or malformed string, so
        // one bad literal anywhere in this block makes class initialization fail.
        Color.parseColor("#6B52F1");
        Color.parseColor("#F4AE25");
        Color.parseColor("#4D000000");
        Color.parseColor("#808080");
        Color.parseColor("#D09B5F");
        Color.parseColor("#E7DDD1");
        Color.parseColor("#8B3EDB");
        Color.parseColor("#FFBE4E");
        Color.parseColor("#12DBA2");
        Color.parseColor("#928D85");
        Color.parseColor("#9255F1");
        Color.parseColor("#FA4B4B");
        Color.parseColor("#E5F5FB");
        Color.parseColor("#1A1A1A");
        Color.parseColor("#999999");
        Color.parseColor("#B3B3B3");
        Color.parseColor("#D09B5F");
        Color.parseColor("#55D09B5F");
        Color.parseColor("#FA4B4B");
        Color.parseColor("#FFF4F4");
        Color.parseColor("#F4F4F4");
        Color.parseColor("#E5E5E5");
        Color.parseColor("#1A1A1A");
        Color.parseColor("#4D4D4D");
        Color.parseColor("#554D4D4D");
        Color.parseColor("#808080");
        Color.parseColor("#B3B3B3");
        Color.parseColor("#CCCCCC");
        Color.parseColor("#FFF4F4");
        Color.parseColor("#e6e6e6");
        Color.parseColor("#f8f8f8");
        Color.parseColor("#C4C4C4");
        Color.parseColor("#D10909");
        Color.parseColor("#F8F8F8");
        Color.parseColor("#9D73FC");
        Color.parseColor("#F4F5F6");
        Color.parseColor("#F2F2F2");
        Color.parseColor("#E7DDD1");
        Color.parseColor("#2A1F13");
        Color.parseColor("#ecd7bf");
        Color.parseColor("#a67c4c");
        Color.parseColor("#FA4B4B");
        Color.parseColor("#F2F2F2");
        Color.parseColor("#F2AB1F");
        Color.parseColor("#FFFFFFFF");
        Color.parseColor("#20FFFFFF");
        Color.parseColor("#33FFFFFF");
        Color.parseColor("#55FFFFFF");
        Color.parseColor("#7FFFFFFF");
        Color.parseColor("#B3FFFFFF");
        Color.parseColor("#FF000000");
        Color.parseColor("#05000000");
        Color.parseColor("#08000000");
        Color.parseColor("#0A000000");
        Color.parseColor("#0F000000");
        Color.parseColor("#1A000000");
        Color.parseColor("#33000000");
        Color.parseColor("#55000000");
        Color.parseColor("#64000000");
        Color.parseColor("#7F000000");
        Color.parseColor("#B3000000");
        // Both masks share the gray 0xAAAAAA. The income mask has alpha 0x20 (32) and the outcome
        // mask 0x33 (51), so outcome shading is slightly stronger.
        MaskIncome = Color.parseColor("#20AAAAAA");
        MaskOutcome = Color.parseColor("#33AAAAAA");
        Color.parseColor("#55AAAAAA");
        Color.parseColor("#64EEEEEE");
        Color.parseColor("#7FAAAAAA");
        Color.parseColor("#B3AAAAAA");
    }
}

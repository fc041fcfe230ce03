/*
 * Maps a font size choice index to a size from the normal or compact table.
 */
package app.common.json;

public class FontSizeTable {
    public final static int[] normalSizes = {16, 14, 18, 21, 26};
    public final static int[] compactSizes = {14, 12, 16, 19, 22};

    public static int getFontSize(int index, boolean compact) {
        if (compact) {
            // An out-of-range index falls back to entry 0: index 2 gives 16 here or 18 in normal,
            // index 7 gives 14 or 16.
            return index >=0 && index < compactSizes.length ? compactSizes[index] : compactSizes[0];
        }

        return index >= 0 && index < normalSizes.length ? normalSizes[index] : normalSizes[0];
    }
}

/*
 * Holds emoji-panel sizes, each converted from dp to pixels once when the class loads, and
 * computes a row's vertical offset in a panel where the selected row is drawn taller than the
 * rest.
 */
package d.c.f.b.emoji;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.common.app.AbsApplication;

public final class EmojiDimensions {

    /**
     * Every constant calls AbsApplication.getAppContext() during class initialization, so the
     * first use of this class needs that context to be available.
     */
    public static final float panelWidth = UIUtils.dip2Px(AbsApplication.getAppContext(), 290.f);
    public static final float panelHeight = UIUtils.dip2Px(AbsApplication.getAppContext(), 120.f);
    public static final float itemSize = UIUtils.dip2Px(AbsApplication.getAppContext(), 40.f);
    public static final float largeItemSize = UIUtils.dip2Px(AbsApplication.getAppContext(), 54.4f);
    public static final float tallItemSize = UIUtils.dip2Px(AbsApplication.getAppContext(), 76.f);
    public static final float expandedHeight = UIUtils.dip2Px(AbsApplication.getAppContext(), 103.4f);
    public static final float itemSpacing = UIUtils.dip2Px(AbsApplication.getAppContext(), 8.f);
    public static final float borderWidth = UIUtils.dip2Px(AbsApplication.getAppContext(), 1.f);
    public static final float zeroGap = UIUtils.dip2Px(AbsApplication.getAppContext(), 0.f);
    public static final float topPadding = UIUtils.dip2Px(AbsApplication.getAppContext(), 19.f);
    public static final float bottomPadding = UIUtils.dip2Px(AbsApplication.getAppContext(), 11.f);
    public static final float titleHeight = UIUtils.dip2Px(AbsApplication.getAppContext(), 25.6f);
    public static final float titleSpacing = UIUtils.dip2Px(AbsApplication.getAppContext(), 11.6f);
    /**
     * Aliases: the default row height is the tall item height and the default item size is the
     * plain item size.
     */
    public static final float defaultRowHeight = tallItemSize;
    public static final float defaultItemSize = itemSize;

    public static final float labelHeight = UIUtils.dip2Px(AbsApplication.getAppContext(),17.f);
    public static final float labelSpacing = UIUtils.dip2Px(AbsApplication.getAppContext(),14.f);
    public static final float fullPanelHeight = UIUtils.dip2Px(AbsApplication.getAppContext(),99.f);
    public static final float collapsedHeight = UIUtils.dip2Px(AbsApplication.getAppContext(),76.f);
    public static final float minHeight = UIUtils.dip2Px(AbsApplication.getAppContext(),20.f);

    /**
     * Returns 0 for fewer than one row or a negative index. In dp terms, with selectedRow 0,
     * position 0 gives 11 and position 2 gives 11 + 76 + 1 + 48 = 136. With selectedRow 2,
     * position 1 gives 19 + 48 = 67. Position 2 gives 19 + 80 + 8 = 107, or 108 when row 2 is the
     * last row. Position 3 gives 19 + 80 + 8 + 76 = 183, and position 4 adds 48 to reach 231.
     */
    public static float getItemOffset(int rowCount, int position, int selectedRow) {
        float yOffset = 0;
        if (rowCount < 1 || position < 0 || selectedRow < 0) {
            return 0;
        }

        // With the first row selected, offsets start from the bottom padding rather than the top
        // padding. Every later row skips the tall row plus one border.
        if (selectedRow == 0) {
            yOffset += bottomPadding;
            if (position > selectedRow) {
                yOffset += tallItemSize;//可以是一个项宽度/高度的空间
                yOffset += borderWidth;//可以是一个边框大小的空间
                int diff = (position - selectedRow - 1);
                yOffset += (itemSize + itemSpacing) * diff;
            }
            return yOffset;
        }
        if (position < selectedRow) {
            yOffset += topPadding;
            return yOffset + (itemSize + itemSpacing) * position;
        } else if (position == selectedRow) {
            yOffset += topPadding;
            yOffset += position * itemSize;
            yOffset += (position - 1) * itemSpacing;
            yOffset += ((selectedRow == (rowCount - 1)) ? borderWidth : zeroGap);
            return yOffset;
        } else if (position > selectedRow) {
            yOffset += topPadding;
            yOffset += selectedRow * itemSize;
            yOffset += (selectedRow - 1) * itemSpacing;
            yOffset += tallItemSize;
            // Adds zeroGap twice, the 0 dp gap above and below the tall row.
            yOffset += (zeroGap * 2);
            if (position > (selectedRow + 1)) {
                yOffset += (itemSize + itemSpacing) * (position - selectedRow - 1);
            }
            return yOffset;
        }
        return 0;
    }

}

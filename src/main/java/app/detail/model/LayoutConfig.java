/*
 * Feed layout settings: a layout style plus cell style codes for single- and double-column
 * display. fromJson uses the same defaults as the no-argument constructor, and the layout style
 * decides whether the feed grid has one column or two.
 */
package app.detail.model;

import org.json.JSONObject;

public final class LayoutConfig {

    public int layoutStyle = 1;
    public int singleColumnCellStyle = 400;
    public int doubleColumnCellStyle = 401;

    public LayoutConfig() {
    }

    public LayoutConfig(int layoutStyle, int singleColumnCellStyle, int doubleColumnCellStyle) {
        this.layoutStyle = layoutStyle;
        this.singleColumnCellStyle = singleColumnCellStyle;
        this.doubleColumnCellStyle = doubleColumnCellStyle;
    }

    /**
     * A null object gives null, so callers must check the result. Missing keys fall back to 1, 400
     * and 401.
     */
    public static LayoutConfig fromJson(JSONObject data) {
        LayoutConfig layoutConfig = null;
        if (data != null) {
            layoutConfig = new LayoutConfig();
            layoutConfig.layoutStyle = data.optInt("layout_style", 1);
            layoutConfig.singleColumnCellStyle = data.optInt("single_column_cell_style", 400);
            layoutConfig.doubleColumnCellStyle = data.optInt("double_column_cell_style", 401);
        }
        return layoutConfig;
    }

    public boolean isListLayout() {
        // Only style 1 is the list layout. Any other value, such as 0 or 2, counts as the
        // two-column grid.
        return layoutStyle == 1;
    }

    /**
     * Columns of the feed grid: one for the list layout, two otherwise.
     */
    public int getSpanCount() {
        return isListLayout() ? 1 : 2;
    }

}

/*
 * Builds a view background from state colours, an optional two-colour gradient, a stroke and
 * per-corner radii. Callers fill the public fields first and then call applyBackground, which
 * picks a plain shape, a ripple or a state list based on stateColors and sets it on the view.
 * createDrawable supplies every rectangle used. When hasGradient is true, the gradient replaces
 * the fill colour in each shape.
 */
package ui.background;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * 根据状态颜色、渐变、描边和圆角为视图生成背景。
 */
public class BackgroundDrawer {
    public View view;
    public int strokeColor;
    public int strokeWidth;
    public float[] cornerRadii;
    /**
     * Indexes 0 to 2 hold the normal, pressed and selected colours. Index 3 is a mode read by
     * applyBackground: 0 means stroke only, 1 means normal colour, 2 means ripple, and anything
     * else falls to the state list.
     */
    public final int[] stateColors = new int[4];
    public boolean hasGradient;
    public int gradientStartColor;
    public int gradientEndColor;
    public int gradientType = 0;
    public GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;

    public BackgroundDrawer(View view) {
        this.view = view;
    }

    /**
     * Builds a fresh rectangle on each call. When hasGradient is set, the color argument is
     * ignored and gradientStartColor and gradientEndColor are used with gradientType.
     */
    public final Drawable createDrawable(int color, int stroke, int strokeWidth, float[] radii) {
        final GradientDrawable drawable;
        if (!hasGradient) {
            drawable = new GradientDrawable();
            drawable.setColor(color);
        } else {
            drawable = new GradientDrawable(orientation, new int[]{gradientStartColor, gradientEndColor});
            drawable.setGradientType(gradientType);
        }
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(radii);
        // The stroke is set only when both width and colour are non-zero, so a zero stroke colour
        // means no border.
        if (strokeWidth != 0 && stroke != 0) {
            drawable.setStroke(strokeWidth, stroke);
        }
        return drawable;
    }

    public void applyBackground() {
        Drawable drawable = null;
        // With mode 0 or below, no gradient and no stroke colour, nothing is built and the view
        // keeps its current background.
        if (stateColors[3] <= 0 && !hasGradient && strokeColor == 0) {
        } else {
            if (stateColors[3] == 0) {
                // Mode 0 with a gradient or stroke gets a transparent fill, which still shows the
                // gradient when hasGradient is set.
                drawable = createDrawable(Color.TRANSPARENT,
                        strokeColor, strokeWidth, cornerRadii);

            } else if (stateColors[3] == 1 && stateColors[0] != Color.TRANSPARENT) {
                drawable = createDrawable(stateColors[0],
                        strokeColor, strokeWidth, cornerRadii);

            } else if (stateColors[0] != Color.TRANSPARENT && stateColors[1] != Color.TRANSPARENT && stateColors[3] == 2) {

                int[] attrs = new int[]{stateColors[1]};
                // A single empty state set matches every state, so the ripple always uses the
                // pressed colour.
                int[][] states = new int[][]{new int[]{}};
                ColorStateList colorStateList = new ColorStateList(states, attrs);
                drawable = new RippleDrawable(colorStateList,
                        createDrawable(stateColors[0],
                                strokeColor, strokeWidth, cornerRadii),
                        null);
                // Made clickable so touches can trigger the ripple.
                view.setClickable(true);

            } else {
                // Reached for mode 3, for negative modes with a gradient or stroke, and for modes
                // 1 or 2 whose required colours are transparent.
                StateListDrawable listDrawable = new StateListDrawable();
                if (stateColors[1] != Color.TRANSPARENT) {
                    listDrawable.addState(new int[]{android.R.attr.state_pressed},
                            createDrawable(stateColors[1],
                                    strokeColor, strokeWidth, cornerRadii));
                    view.setClickable(true);
                }
                if (stateColors[2] != Color.TRANSPARENT) {
                    listDrawable.addState(new int[]{android.R.attr.state_selected},
                            createDrawable(stateColors[2], strokeColor, strokeWidth, cornerRadii));
                }
                // Added last because StateListDrawable uses the first matching entry, and the
                // empty set matches everything.
                listDrawable.addState(new int[]{}, createDrawable(stateColors[0],
                        strokeColor, strokeWidth, cornerRadii));
                drawable = listDrawable;
            }
        }
        if (drawable != null) {
            view.setBackground(drawable);
            view.setBackground(drawable);
        }
    }
}

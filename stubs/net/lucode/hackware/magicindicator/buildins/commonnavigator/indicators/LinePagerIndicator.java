// Stand-in for the MagicIndicator tab library: a rounded line under the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line is as wide as the title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line is lineWidth wide. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private int mode = MODE_MATCH_EDGE;
    private int lineWidth;
    private float lineHeight;
    private int roundRadius;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = mode == MODE_EXACTLY ? lineWidth : getWidth();
        float left = (getWidth() - width) / 2;
        lineRect.set(left, getHeight() - lineHeight, left + width, getHeight());
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
    }

    public int getRoundRadius() {
        return roundRadius;
    }

    /** In pixels. */
    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    /** In pixels; used in MODE_EXACTLY. */
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}

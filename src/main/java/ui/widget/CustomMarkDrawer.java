package ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 图片上自定义绘制角标的监听器
 *
 */
public interface CustomMarkDrawer {

    /**
     * 画笔用于绘制
     * @param paint 画笔
     */
    public Paint createMarkPaint(Context context, Paint paint);

    /**
     * 绘制图片上的角标
     * @param view 设置了监听的图片控件
     * @param canvas 画布
     * @param paint 画笔
     * @param label 角标内容
     */
    public void drawMark(WatermarkImageView view, Canvas canvas, Paint paint, String label);

}

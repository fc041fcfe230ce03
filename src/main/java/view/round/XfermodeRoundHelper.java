/*
 * Rounds a view's corners by drawing its content into an offscreen layer and masking that layer
 * with clipPath. saveLayer opens the layer over contentBounds, and restoreLayer applies the mask
 * and restores; each acts only when shouldClip is true. shouldClip must therefore give the same
 * answer for both calls, or saves and restores go out of step. On API 27 and below the rounded
 * path is drawn with DST_IN to keep only its inside; on newer versions the area outside it is
 * erased with DST_OUT.
 */
package view.round;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

public class XfermodeRoundHelper extends BaseRoundHelper {
    public static Xfermode dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    public Path maskPath = new Path();

    /**
     * The attribute set and style arguments are accepted but not read here.
     */
    public XfermodeRoundHelper(@NonNull View view, @Nullable AttributeSet attrs, @AttrRes int defStyle, @StyleRes int defStyleRes) {
        super(view);
    }

    @Override
    public void saveLayer(@NonNull Canvas canvas) {
        if (shouldClip()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.saveLayer(contentBounds, null);
            } else {
                canvas.saveLayer(contentBounds, null, Canvas.ALL_SAVE_FLAG);
            }
        }
    }

    @Override
    public void restoreLayer(@NonNull Canvas canvas) {
        if (shouldClip()) {
            // DST_IN and DST_OUT use only the source alpha, so opaque white keeps or erases pixels
            // fully.
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0.0f);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {                
                paint.setXfermode(dstInMode);
                canvas.drawPath(clipPath, paint);
            } else {
                paint.setXfermode(dstOutMode);
                maskPath.reset();
                // The mask is the whole view minus the rounded path, so DST_OUT clears only the
                // corners outside it.
                maskPath.addRect(0.0f, 0.0f, (float) ((int) bounds.width()), (float) ((int) bounds.height()), Path.Direction.CW);
                maskPath.op(clipPath, Path.Op.DIFFERENCE);
                canvas.drawPath(maskPath, paint);
            }
            canvas.restore();
        }
    }
}

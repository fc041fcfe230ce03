/*
 * Shared state for helpers that round a view's corners. It keeps the view's size in bounds, the
 * padded content area in contentBounds, and clipPath, a rounded rectangle over that area built
 * from radii. setRadius and onSizeChanged both rebuild the path through updatePath, and shouldClip
 * tells subclasses whether masking is worth doing. The drawing hooks here do nothing; subclasses
 * supply the layer and mask work with paint and the shared Xfermodes.
 */
package view.round;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Size;

public abstract class BaseRoundHelper implements RoundView {
    public static Xfermode dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);    
    public static Xfermode srcOverMode  = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    public final View view;
    public final RectF bounds;
    public final RectF contentBounds;    
    public final Paint paint;
    public final Path clipPath;    
    @Size(8)
    public float[] radii = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};

    @Override
    public void beforeDispatchDraw(@NonNull Canvas canvas) {
    }

    @Override
    public void drawBackground(@NonNull Canvas canvas) {        
    }

    @Override
    public void drawForeground(@NonNull Canvas canvas) {        
    }

    @Override
    public void afterDispatchDraw(@NonNull Canvas canvas) {        
    }

    @Override
    public void setRadius(@Size(8) float[] radiusParam) {
        radii = radiusParam;
        // The rebuild is posted to the view's message queue, so it runs later on the UI thread and
        // then redraws with the new path.
        view.post(new Runnable() {
            @Override
            public void run() {
                updatePath();
                view.invalidate();
            }
        });
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        // Skips the rebuild when the size matches bounds, compared after truncating bounds to int.
        if (width == ((int) bounds.width()) && height == ((int) bounds.height())) {
            return;
        }
        bounds.set(0.0f, 0.0f, (float)width, (float)height);
        updatePath();
    }

    @CallSuper
    public void updatePath() {
        clipPath.reset();
        // Before layout the path stays empty, which makes shouldClip return false.
        if(view.getWidth() != 0 && view.getHeight() != 0){
            contentBounds.left = (float)view.getPaddingLeft();
            contentBounds.top = (float)view.getPaddingTop();
            // Padding is taken off bounds, e.g. width 200 with right padding 10 puts the right
            // edge at 190.
            contentBounds.right = bounds.width() - ((float)view.getPaddingRight());
            contentBounds.bottom = bounds.height() - ((float)view.getPaddingBottom());
            clipPath.addRoundRect(contentBounds, radii, Path.Direction.CW);
        }
    }

    public boolean shouldClip() {
        boolean isClip = false;        
        float[] arrayOfFloat = radii;
        int size = arrayOfFloat.length;
        for (int i = 0; i < size; i++) {
            if(arrayOfFloat[i] != 0){
                isClip = true;
                break;
            }
        }
        // Clipping also needs a built path and a content area with nonzero width and height, not
        // just a nonzero radius.
        if(clipPath.isEmpty()){
            isClip = false;
        }
        if(contentBounds.width() == 0.0 || contentBounds.height() == 0.0){
            isClip = false;
        }
        return isClip;
    }

    public BaseRoundHelper(@NonNull View view) {
        this.view = view;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        clipPath = new Path();
        bounds = new RectF();
        contentBounds = new RectF();
    }
}

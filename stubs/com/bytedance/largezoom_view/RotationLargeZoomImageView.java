// Stand-in for the vendor's large-image zoom view (com.bytedance.largezoom_view): an ImageView that
// decodes a stream source whole and shows it fitted; no tiling, zoom or rotate gestures.
package com.bytedance.largezoom_view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.modules.zoom.RegionLoader;
import app.modules.zoom.image.source.ImageSource;
import app.modules.zoom.image.source.StreamImageSource;

public class RotationLargeZoomImageView extends ImageView implements RegionLoader.ZoomCallback {
    /** The callback RegionLoader tells of a failed decode through g(). */
    public RegionLoader.ZoomCallback k = this;
    /** The page's attach listener; the stand-in only holds it. */
    public Object l;

    public RotationLargeZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImageFactory(ImageSource source) {
        if (source instanceof StreamImageSource) {
            setImageBitmap(BitmapFactory.decodeStream(((StreamImageSource) source).stream));
        }
    }

    public void setFitToWidth(boolean fit) {
        if (fit) setScaleType(ScaleType.FIT_START);
    }

    public void setFitToScreen(boolean fit) {
        if (fit) setScaleType(ScaleType.FIT_CENTER);
    }

    /** The image is always shown at its fitted size. */
    public boolean isOfOriginalSize() {
        return true;
    }

    public boolean isEnableTowardTopScroll() {
        return false;
    }

    public boolean isEnableTowardBottomScroll() {
        return false;
    }

    /** The drawable's bounds as drawn, or an empty rect when there is none. */
    public RectF getBitmapRect() {
        RectF rect = new RectF();
        if (getDrawable() != null) {
            rect.set(getDrawable().getBounds());
            getImageMatrix().mapRect(rect);
        }
        return rect;
    }

    /** RegionLoader reports the image size. */
    public void h(int width, int height) {
        requestLayout();
    }

    /** RegionLoader reports a failed decode. */
    public void g(Exception e) {
        setImageDrawable(null);
    }

    /** RegionLoader has new tiles ready. */
    public void f() {
        invalidate();
    }
}

/*
 * Blurs an image cheaply for the Fresco pipeline. It shrinks the source by downsampleFactor onto a
 * temporary ARGB_8888 bitmap and runs a RenderScript Gaussian blur of the given radius on that
 * small copy. It then scales the copy back up to the destination size. The radius and the factor
 * are fixed at construction and together form the cache key.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.Nullable;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.BasePostprocessor;

import java.util.Locale;

/**高斯模糊+放大处理
 */
public class BlurPostprocessor extends BasePostprocessor {
    public final int radius;
    public final int downsampleFactor;

    public CacheKey mPostprocessorCacheKey;
    public Context context;

    public BlurPostprocessor(Context context, int radius, int downsampleFactor) {
        this.radius = radius;
        this.downsampleFactor = downsampleFactor;
        this.context = context;
    }

    @Nullable
    @Override
    public CacheKey getPostprocessorCacheKey() {
        // The key holds the radius and downsampleFactor, e.g. "r10d4".
        if (mPostprocessorCacheKey == null) {
            mPostprocessorCacheKey =
                    new SimpleCacheKey(
                            String.format((Locale) null, "r%dd%d", radius, downsampleFactor));
        }
        return mPostprocessorCacheKey;
    }

    @Override
    public void process(Bitmap dest, Bitmap source) {
        // downsampleFactor must be at least 1 and no larger than either side of the source. Zero
        // divides by zero, and a larger factor gives a zero width or height, which createBitmap
        // rejects. Example: a 1080x1920 source with factor 4 gives a 270x480 copy.
        Bitmap tempcopy = Bitmap.createBitmap(source.getWidth()/downsampleFactor, source.getHeight()/downsampleFactor, Bitmap.Config.ARGB_8888);
        final Canvas tempCanvas = new Canvas(tempcopy);
        // Scaling the canvas by 1/factor makes drawing the whole source at 0,0 fill the small copy
        // exactly, and the filter flag smooths the shrink instead of dropping pixels.
        tempCanvas.scale(1 / (float) downsampleFactor, 1 / (float) downsampleFactor);
        final Paint tempPaint = new Paint();
        tempPaint.setFlags(Paint.FILTER_BITMAP_FLAG);
        tempCanvas.drawBitmap(source, 0, 0, tempPaint);
        if (null != context && null != tempcopy) {
            RenderScript rs = null;
            Allocation input = null;
            Allocation output = null;
            ScriptIntrinsicBlur script = null;
            try {
                rs = RenderScript.create(context);

                input = Allocation.createFromBitmap(rs, tempcopy,
                        Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);

                output = Allocation.createTyped(rs, input.getType());

                // U8_4 matches the four 8-bit channels of ARGB_8888. setRadius accepts only values
                // above 0 and up to 25, and anything outside that range throws into the catch
                // below, so the copy keeps its unblurred pixels.
                script = ScriptIntrinsicBlur.create(rs,
                        Element.U8_4(rs));
                script.setInput(input);

                script.setRadius(radius);

                script.forEach(output);

                output.copyTo(tempcopy);
            } catch (Throwable e) {
            } finally {
                if (input != null) input.destroy();
                if (output != null) output.destroy();
                if (script != null) script.destroy();
                if (rs != null) rs.destroy();
            }
        }
        // The filtered upscale restores dest's size. The temporary copy is recycled only after
        // this line because it is the source of the scale, and the base class then copies the
        // result into dest.
        Bitmap bitmap = Bitmap.createScaledBitmap(tempcopy, dest.getWidth(), dest.getHeight(), true);
        tempcopy.recycle();
        super.process(dest, bitmap);
    }
}

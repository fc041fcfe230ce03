/*
 * Displays a bitmap larger than the view and pans it inside the view, by touch flings or through a
 * sensor controller, and can draw thin scrollbars over it. loadImage fetches the image through the
 * Fresco pipeline, and a subscriber posts the result back to the UI thread. There, setImageBitmap
 * or setBitmapWithInnerParam stores the bitmap, and updateDrawableSize derives the pan mode
 * (orientation) and the pixel ranges. onDraw multiplies the progress values by those ranges to
 * translate the canvas. Sensor registration follows lifecycle resume and pause and visibility
 * changes, and it runs on a single-thread executor.
 */
package com.ss.android.lorvetra.views.panorama;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.widget.ScrollerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.lorvetra.R;

import ui.layout.VisibilityListener;
import panorama.sensor.PanoramaGestureListener;
import panorama.sensor.PanoramaSensorController;
import app.util2.StringLogUtils;
import app.feed.privacy.PrivacyPrefs;
import monitor.trace.TraceEvent2;
import app.toolkit.Logger2;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

/**
 * 2D全景图
 */
public class LorveTra2DPanoramaView extends AppCompatImageView
        implements
        LifecycleObserver,
        VisibilityListener {
    /**
     * Only a context constructor exists, and attributes are passed as null, so no XML attributes
     * are read. The gesture listener and the sensor controller are both given this view.
     */
    public LorveTra2DPanoramaView(Context context) {
        super(context, null, 0);
        scroller = ScrollerCompat.create(getContext());
        gestureDetector = new GestureDetectorCompat(getContext(), new PanoramaGestureListener(this));
        gyroObserver = new PanoramaSensorController(this);
    }

    /// window visible -------------------------- start ---------------------------------------///

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Visibility changes drive the same register and unregister path as the lifecycle
        // callbacks, so sensors also stop when the view becomes invisible while its owner stays
        // resumed. The listener is told after the sensor work is queued.
        if (isVisible) {
            onResume();
        } else {
            onPause();
        }
        if (progressListener != null) {
            progressListener.onVisibilityChange(isVisible);
        }
    }

    /// window visible -------------------------- end -----------------------------------------///

    /// drawable info --------------------------- start------------------------------------------///
    public String imageUrl;
    /**
     * Pan mode set in updateDrawableSize. It is -1 until known and 0 when the drawable is
     * relatively wider than the view, so it pans horizontally. It is 1 when relatively taller, so
     * it pans vertically, and 2 for a bitmap set with inner dimensions, which pans on both axes.
     */
    public byte orientation = -1;
    public int drawableWidth;
    public int drawableHeight;
    public int viewWidth;
    public int viewHeight;
    /**
     * Reference size for mode 2. The drawable is scaled by viewWidth / innerWidth, so a drawable
     * exactly innerWidth wide would fill the view width. A zero value makes loadImage take the
     * non-matrix path.
     */
    public int innerWidth;
    public int innerHeight;
    /**
     * Half of how far the scaled drawable overflows the view on each axis, in pixels. The canvas
     * can shift by up to this much on either side of center.
     */
    public float horizontalRange;
    public float verticalRange;
    /**
     * Pan position per axis. onDraw translates by progress times range, so 0 is centered and 1 or
     * -1 puts a drawable edge at the view edge. Positive values move the image right or down.
     */
    public float horizontalProgress;
    public float verticalProgress;
    public Paint scrollbarPaint;
    /**
     * Snapshot of scale and offsets, refreshed by onDraw while mode is 0 and read through
     * getGyroscopeInfo.
     */
    public GyroscopeInfo gyroscopeInfo = new GyroscopeInfo();

    /**
     * Runs on every size or bitmap change and does nothing until a drawable and a positive view
     * size both exist, so calls made before layout are harmless.
     */
    public final void updateDrawableSize() {
        if (getDrawable() != null && viewWidth > 0 && viewHeight > 0) {
            drawableWidth = getDrawable().getIntrinsicWidth();
            drawableHeight = getDrawable().getIntrinsicHeight();
            // Mode 2 places the drawable with an explicit matrix: centered first, then scaled
            // about the view center. Example: a 1000x750 view with innerWidth 500 gives scale 2,
            // so an 800x600 drawable becomes 1600x1200. That makes horizontalRange
            // 0.5*(1600-1000)=300 and verticalRange 0.5*(1200-750)=225.
            if (orientation == 2) {
                float scale = viewWidth / (float) innerWidth;
                Matrix m = new Matrix();
                // The centering offsets use integer division, so an odd difference is truncated by
                // half a pixel.
                m.setTranslate((viewWidth - drawableWidth) / 2,
                        (viewHeight - drawableHeight) / 2);
                m.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
                setImageMatrix(m);
                scale = viewWidth / (float) innerWidth;
                horizontalRange = Math.abs(0.5f * (scale * drawableWidth - viewWidth));
                verticalRange = Math.abs(0.5f * (scale * drawableHeight - viewHeight));
            } else {
                // Compares aspect ratios by cross-multiplying instead of dividing. Example: a
                // 2000x1000 drawable in a 1000x1000 view gives 2000000 > 1000000, so orientation
                // is 0 and horizontalRange is 0.5*(1000/1000*2000-1000)=500. When the products are
                // equal, neither branch runs, and orientation and ranges keep their previous
                // values.
                if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
                    orientation = 0;
                    horizontalRange = Math.abs(0.5f * (viewHeight / (float) drawableHeight * drawableWidth - viewWidth));
                } else if (drawableWidth * viewHeight < drawableHeight * viewWidth) {
                    orientation = 1;
                    verticalRange = Math.abs(0.5f * (viewWidth / (float) drawableWidth * drawableHeight - viewHeight));
                }
            }
        }
    }

    /**
     * The scale type is controlled internally: both bitmap setters call the superclass setter
     * directly. Ignoring outside requests keeps the range math in line with how the drawable is
     * really placed.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        //do not support
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // CENTER_CROP is set before the bitmap so the crop geometry matches the ranges computed
        // below. Resetting orientation to -1 makes updateDrawableSize choose 0 or 1 afresh instead
        // of keeping mode 2. A null bitmap leaves no drawable, so sizes and ranges keep their old
        // values.
        super.setScaleType(ScaleType.CENTER_CROP);
        super.setImageBitmap(bitmap);
        orientation = -1;
        updateDrawableSize();
    }

    public void setBitmapWithInnerParam(Bitmap bitmap, int innerWidth, int innerHeight) {
        // Fixing mode 2 before updateDrawableSize sends it down the matrix branch, and the MATRIX
        // scale type is what lets setImageMatrix take effect.
        super.setScaleType(ScaleType.MATRIX);
        super.setImageBitmap(bitmap);
        this.innerWidth = innerWidth;
        this.innerHeight = innerHeight;
        orientation = 2;
        updateDrawableSize();
    }

    /**
     * Setting these alone does not recompute ranges; they take effect on the next bitmap, measure
     * or size change. loadImage also reads them to pick a subscriber.
     */
    public void setInnerWidth(int innerWidth) {
        this.innerWidth = innerWidth;
    }

    public void setInnerHeight(int innerHeight) {
        this.innerHeight = innerHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /// drawable info --------------------------- end --------------------------------------------///

    /// draw ----------------------------------- start --------------------------------------------///
    public boolean disallowIntercept = false;
    public GestureDetectorCompat gestureDetector;
    public ScrollerCompat scroller;
    /**
     * True between a down event and an up or cancel event. While it is set, computeScroll aborts
     * any fling so the finger takes over.
     */
    public boolean touching = false;
    public OnPanoramaScrollListener scrollListener;
    public OnProgressChangedListener progressListener;

    /**
     * Visibility changes arrive from onVisibilityChanged, and progress changes arrive from the
     * fling animation in computeScroll.
     */
    public interface OnProgressChangedListener {

        void onVisibilityChange(boolean isVisible);

        void onVerticalProgressChange(float verticalProgress);

        void onHorizontalProgressChange(float horizontalProgress);
    }

    /**
     * Called only from onProgressUpdate.
     */
    public interface OnPanoramaScrollListener {

        void onPanoramaScroll(LorveTra2DPanoramaView view, float scrollX, float scrollY);
    }

    /**
     * When set, a touch down asks the parent to stop intercepting, so a scrolling parent does not
     * take over the pan gesture.
     */
    public void setIsDisallowIntercept(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setOnPanoramaScrollListener(OnPanoramaScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The crop overflow depends on the view size, so ranges are recomputed here.
        viewWidth = w;
        viewHeight = h;
        updateDrawableSize();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // In mode 2, a measured height of zero is replaced by one derived from the width and the
        // inner aspect ratio. Example: width 1080 with inner 540x960 gives 1080*(960/540)=1920.
        if (orientation == 2 && viewHeight == 0 && innerWidth != 0 && innerHeight != 0) {
            setMeasuredDimension(viewWidth, (int) (viewWidth *
                    ((float) innerHeight / innerWidth)));
            viewHeight = getMeasuredHeight();
        }
        updateDrawableSize();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With panning turned off, no drawable, or in the layout editor, the image draws as a
        // plain ImageView, with no scrollbar and no gyroscope update.
        if (!panoramaEnabled || getDrawable() == null || isInEditMode()) {
            super.onDraw(canvas);
            return;
        }
        // Each translation is wrapped in save and restore, so only the image moves and the
        // scrollbars below stay in fixed view coordinates.
        if (orientation == 0) {
            canvas.save();
            canvas.translate(horizontalProgress * horizontalRange, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else if (orientation == 1) {
            canvas.save();
            canvas.translate(0, verticalProgress * verticalRange);
            super.onDraw(canvas);
            canvas.restore();
        } else if (orientation == 2) {
            canvas.save();
            canvas.translate(horizontalProgress * horizontalRange, verticalProgress * verticalRange);
            super.onDraw(canvas);
            canvas.restore();
        }
        // Scrollbar drawing relies on scrollbarPaint, which setEnableScrollbar creates together
        // with the flag.
        if (scrollbarEnabled) {
            if (orientation == 0) {
                // draw horizontal ScrollBar
                float maxLength = viewWidth * 0.9f;
                // The track is 90% of the view and centered. The thumb scales with view width over
                // scaled drawable width (view width plus twice the range). Example: viewWidth 1000
                // gives a track of 900 starting at 50, and horizontalRange 1000 gives a thumb of 300.
                float barLength = viewWidth * maxLength / (viewWidth + 2 * horizontalRange);
                float scrollBarLeft = (viewWidth - maxLength) / 2f;
                float scrollBarTop = (maxLength - barLength) / 2f;
                // The helper is given the progress, the track's leftover length halved (held here
                // in scrollBarTop) and the track's left edge, and returns where the thumb starts.
                float offsetProgress = StringLogUtils.computeScaledSumFloat(1, horizontalProgress, scrollBarTop, scrollBarLeft);
                float y = viewHeight * 0.95f;
                // The track is drawn faint at alpha 100, then the thumb at full alpha on top. The
                // paint is shared, so alpha is set again before each line.
                scrollbarPaint.setAlpha(100);
                canvas.drawLine(scrollBarLeft, y, scrollBarLeft + maxLength, y, scrollbarPaint);
                scrollbarPaint.setAlpha(255);
                canvas.drawLine(offsetProgress, y, offsetProgress + barLength, y, scrollbarPaint);
            } else if (orientation == 1) {
                // draw vertical ScrollBar
                float maxLength = viewHeight * 0.9f;
                // The vertical bar mirrors the horizontal one: the track is 90% of the height,
                // centered, at 95% of the width. The thumb length is the view height over the
                // scaled drawable height (view height plus twice the range).
                float barLength = viewHeight * maxLength / (viewHeight + 2 * verticalRange);
                float scrollBarTop = (viewHeight - maxLength) / 2f;
                float scrollBarLeft = (maxLength - barLength) / 2f;
                float offsetProgress = StringLogUtils.computeScaledSumFloat(1, verticalProgress, scrollBarLeft, scrollBarTop);
                float x = viewWidth * 0.95f;
                scrollbarPaint.setAlpha(100);
                canvas.drawLine(x, scrollBarTop, x, scrollBarTop + maxLength, scrollbarPaint);
                scrollbarPaint.setAlpha(255);
                canvas.drawLine(x, offsetProgress, x, offsetProgress + barLength, scrollbarPaint);
            } else if (orientation == 2) {
                float maxHeight = viewHeight * 0.9f;
                // Mode 2 thumb lengths use the matrix scale, viewWidth / innerWidth, times the
                // drawable size. Example: view height 750 gives a 675 track; with scaled height
                // 1200 the thumb is 750*675/1200≈421.9.
                float barHeight = viewHeight * maxHeight / (viewWidth / (float) innerWidth * drawableHeight);
                float scrollBarTop = (viewHeight - maxHeight) / 2f;
                float scrollBarLeft = (maxHeight - barHeight) / 2f;
                float offsetVerticalProgress = StringLogUtils.computeScaledSumFloat(1, verticalProgress, scrollBarLeft, scrollBarTop);
                float maxWidth = viewWidth * 0.9f;
                float barWidth = viewWidth * maxWidth / (viewWidth / (float) innerWidth * drawableWidth);
                float horizontalScrollBarLeft = (viewWidth - maxWidth) / 2f;
                float horizontalScrollBarTop = (maxWidth - barWidth) / 2f;
                float offsetHorizontalProgress = StringLogUtils.computeScaledSumFloat(1, horizontalProgress, horizontalScrollBarTop, horizontalScrollBarLeft);
                float x = viewWidth * 0.95f;
                float y = viewHeight * 0.95f;
                // draw vertical ScrollBar
                scrollbarPaint.setAlpha(100);
                // Both tracks are drawn at the faint alpha before one switch to full alpha for
                // both thumbs.
                canvas.drawLine(x, scrollBarTop, x, scrollBarTop + maxHeight, scrollbarPaint);
                // draw horizontal ScrollBar
                canvas.drawLine(horizontalScrollBarLeft, y, horizontalScrollBarLeft + maxWidth, y, scrollbarPaint);

                scrollbarPaint.setAlpha(255);
                // draw vertical ScrollBar
                canvas.drawLine(x, offsetVerticalProgress, x, offsetVerticalProgress + barHeight, scrollbarPaint);
                // draw horizontal ScrollBar
                canvas.drawLine(offsetHorizontalProgress, y, offsetHorizontalProgress + barWidth, y, scrollbarPaint);
            }
        }
        // Gyroscope metrics are refreshed on each draw in mode 0. Example: viewWidth 1000 and
        // horizontalRange 500 give a scale of 2000/1000=2.0, and progress 0.5 gives an offset of
        // 250 pixels. The zero checks keep the old scale before layout instead of dividing by
        // zero.
        if (mode == 0) {
            gyroscopeInfo.horizontalRange = horizontalRange;
            gyroscopeInfo.verticalRange = verticalRange;
            if (viewWidth != 0) {
                gyroscopeInfo.horizontalScale = (viewWidth + 2 * horizontalRange) / viewWidth;
            }
            if (viewHeight != 0) {
                gyroscopeInfo.verticalScale = (viewHeight + 2 * verticalRange) / viewHeight;
            }
            gyroscopeInfo.horizontalOffset = horizontalProgress * horizontalRange;
            gyroscopeInfo.verticalOffset = verticalProgress * verticalRange;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to the parent, and the gesture detector never sees it.
        if (!consumeTouchEvent) {
            return false;
        }
        // The gesture detector sees every event first. Returning true afterwards keeps the rest of
        // the gesture coming to this view.
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (disallowIntercept) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            default:
        }
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Returns once the scroller has finished. A touch in progress aborts the fling so the
        // animation does not overwrite the finger's pan.
        if (!scroller.computeScrollOffset()) {
            return;
        }
        if (touching) {
            scroller.abortAnimation();
            return;
        }
        if (scroller.computeScrollOffset()) {
            if (orientation == 0) {
                // Scroller positions are pixel offsets, and dividing by the range gives progress:
                // currX 250 with horizontalRange 500 gives 0.5.
                horizontalProgress = 1.0f * scroller.getCurrX() / horizontalRange;
                if (progressListener != null) {
                    progressListener.onHorizontalProgressChange(horizontalProgress);
                }
            } else if (orientation == 1) {
                verticalProgress = 1.0f * scroller.getCurrY() / verticalRange;
                if (progressListener != null) {
                    progressListener.onVerticalProgressChange(verticalProgress);
                }
            } else if (orientation == 2) {
                horizontalProgress = 1.0f * scroller.getCurrX() / horizontalRange;
                verticalProgress = 1.0f * scroller.getCurrY() / verticalRange;
                if (progressListener != null) {
                    progressListener.onVerticalProgressChange(verticalProgress);
                    progressListener.onHorizontalProgressChange(horizontalProgress);
                }
            }
            // The redraw calls computeScroll again, so the loop repeats until the scroller
            // finishes.
            postInvalidate();
        }
    }

    @Override
    public int computeHorizontalScrollRange() {
        // Content is reported as the view width plus twice the range, so framework scroll queries
        // see the pan.
        if (orientation == 0 && horizontalRange > 0 && scrollable) {
            return getWidth() + (int) (2 * horizontalRange);
        } else {
            return super.computeHorizontalScrollRange();
        }
    }

    @Override
    public int computeVerticalScrollRange() {
        if (orientation == 1 && verticalRange > 0 && scrollable) {
            return getHeight() + (int) (2 * verticalRange);
        } else {
            return super.computeVerticalScrollRange();
        }
    }

    @Override
    public int computeHorizontalScrollOffset() {
        if (orientation == 0 && horizontalRange > 0 && scrollable) {
            // The offset runs opposite to progress. With range 500, progress 1 gives offset 0 and
            // progress -1 gives 1000. Adding the view width as the extent then reaches the full
            // range of width plus 1000.
            return (int) ((1 - horizontalProgress) * horizontalRange);
        } else {
            return super.computeHorizontalScrollOffset();
        }
    }

    @Override
    public int computeVerticalScrollOffset() {
        if (orientation == 1 && verticalRange > 0 && scrollable) {
            return (int) ((1 - verticalProgress) * verticalRange);
        } else {
            return super.computeVerticalScrollOffset();
        }
    }

    @Override
    public int computeHorizontalScrollExtent() {
        // The extent is the visible view size, the window over the range above.
        return getWidth();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight();
    }
    /// draw ----------------------------------- end ----------------------------------------------///

    /// image loading -------------------------- start -------------------------------------------///
    public static class ImageLoadSubscriber extends BaseBitmapDataSubscriber {

        /**
         * A weak reference, so a pending request does not keep the view alive; callbacks do
         * nothing once it is collected.
         */
        public WeakReference<LorveTra2DPanoramaView> viewRef;
        public Uri imageUri;
        public int innerWidth;
        public int innerHeight;

        public ImageLoadSubscriber(LorveTra2DPanoramaView view, Uri imageUri) {
            viewRef = new WeakReference<>(view);
            this.imageUri = imageUri;
            // Tagging the view with the uri marks it as the expected image. isCurrentImage reads
            // this tag to skip repeat loads, and the callbacks read it to drop results for a url
            // that has since been replaced.
            view.setTag(R.id.tag_image_info, imageUri);
        }

        public ImageLoadSubscriber(LorveTra2DPanoramaView view, Uri uri, int innerWidth, int innerHeight) {
            viewRef = new WeakReference<>(view);
            imageUri = uri;
            view.setTag(R.id.tag_image_info, uri);
            this.innerWidth = innerWidth;
            this.innerHeight = innerHeight;
        }

        @Override
        public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            // Clears the tag on the UI thread only if it still names this uri. A failed load can
            // then be retried by the next loadImage, and a newer request's tag is left alone.
            final LorveTra2DPanoramaView view = viewRef != null ? viewRef.get() : null;
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageUri.equals(view.getTag(R.id.tag_image_info))) {
                            view.setTag(R.id.tag_image_info, null);
                        }
                    }
                });
            }
        }

        @Override
        public void onNewResultImpl(Bitmap bitmap) {
            if (viewRef != null && viewRef.get() != null) {
                // Fresco guarantees the delivered bitmap only for the length of this callback, so
                // it is passed through Bitmap.createBitmap before the post. The subscription uses
                // CallerThreadExecutor, so the view work is posted to the UI thread.
                Bitmap copy = Bitmap.createBitmap(bitmap);
                viewRef.get().post(new Runnable() {
                    @Override
                    public void run() {
                        if (copy == null || copy.isRecycled()) {
                            return;
                        }
                        // The weak reference is read again because the view may have been
                        // collected between the post and the run.
                        LorveTra2DPanoramaView view = viewRef.get();
                        if (view == null) {
                            return;
                        }
                        if (imageUri.equals(view.getTag(R.id.tag_image_info))) {
                            // Non-zero inner dimensions select mode 2; otherwise the bitmap is
                            // center-cropped.
                            if (innerWidth != 0 && innerHeight != 0) {
                                view.setBitmapWithInnerParam(copy, innerWidth, innerHeight);
                            } else {
                                view.setImageBitmap(copy);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * An empty url clears the image and the tag. When both inner dimensions are non-zero the mode
     * 2 subscriber is used, otherwise the plain one. A url already tagged on the view, whether
     * still loading or loaded, is not requested again.
     */
    public void loadImage() {
        if (TextUtils.isEmpty(imageUrl)) {
            setImageBitmap(null);
            setTag(R.id.tag_image_info, null);
            return;
        }
        if (innerWidth == 0 || innerHeight == 0) {
            if (!isCurrentImage(imageUrl)) {
                // Clears the previous image while the new one loads. The subscriber constructor
                // tags the view with the new uri before subscribe is called.
                setImageBitmap(null);
                String requestUrl = imageUrl;
                imageUrl = requestUrl;
                Uri uri = Uri.parse(requestUrl);
                // Auto-rotate applies the image's orientation metadata, and with progressive
                // rendering off only the final decode reaches the subscriber.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setAutoRotateEnabled(true)
                        .setProgressiveRenderingEnabled(false)
                        .build();
                DataSource<CloseableReference<CloseableImage>> fetchImageSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
                fetchImageSource.subscribe(new ImageLoadSubscriber(this, uri), CallerThreadExecutor.getInstance());
            }
            return;
        }
        if (!isCurrentImage(imageUrl)) {
            setImageBitmap(null);
            String requestUrl = imageUrl;
            imageUrl = requestUrl;
            Uri uri = Uri.parse(requestUrl);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setAutoRotateEnabled(true)
                    .setProgressiveRenderingEnabled(false)
                    .build();
            DataSource<CloseableReference<CloseableImage>> fetchImageSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
            fetchImageSource.subscribe(new ImageLoadSubscriber(this, uri, innerWidth, innerHeight), CallerThreadExecutor.getInstance());
        }
    }

    /**
     * Compares parsed uris; a missing tag or a tag that is not a Uri counts as not current.
     */
    public boolean isCurrentImage(String url) {
        Uri uri = Uri.parse(url);
        Object oldUri = getTag(R.id.tag_image_info);
        if (oldUri instanceof Uri && uri.equals((Uri) oldUri)) {
            return true;
        }
        return false;
    }
    /// image loading -------------------------- end -------------------------------------------///

    /// gyroscope sensor ----------------------- start -----------------------------------------///
    public PanoramaSensorController gyroObserver;

    /**
     * Clamps to the -1..1 progress scale: 1.4 becomes 1 and -3 becomes -1.
     */
    public final float limitProgress(float progress) {
        return Math.max(Math.min(progress, 1), -1);
    }

    /**
     * Redraws, then passes the negated vertical progress and the negated horizontal progress, in
     * that order, as the listener's scrollX and scrollY.
     */
    public void onProgressUpdate() {
        invalidate();
        if (scrollListener != null) {
            scrollListener.onPanoramaScroll(this, -verticalProgress, -horizontalProgress);
        }
    }

    public GyroscopeInfo getGyroscopeInfo() {
        return gyroscopeInfo;
    }

    public byte getOrientation() {
        return orientation;
    }

    /**
     * The inverse of the mode 2 draw scale: inner width 540 in a 1080-wide view gives 0.5. It
     * returns 0 before layout.
     */
    public float getScale() {
        return viewWidth == 0 ? 0 : (float) innerWidth / viewWidth;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Register and unregister tasks run on the controller's lazily created single-thread
        // executor, off the UI thread and in queue order. A quick resume then pause therefore
        // registers before it unregisters.
        PanoramaSensorController observer = gyroObserver;
        if (observer.executor == null) {
            observer.executor = Executors.newSingleThreadExecutor();
        }
        observer.executor.execute(observer.registerTask);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        PanoramaSensorController observer = gyroObserver;
        if (observer.executor == null) {
            observer.executor = Executors.newSingleThreadExecutor();
        }
        observer.executor.execute(observer.unregisterTask);
    }
    /// gyroscope sensor ----------------------- end -------------------------------------------///

    /// setting --------------------------------- start -------------------------------------------///
    public int mode = 0;
    public boolean scrollable = true;
    public boolean consumeTouchEvent = true;
    public boolean panoramaEnabled = true;
    public boolean invertScroll = false;
    public boolean scrollbarEnabled = false;

    public int getMode() {
        return mode;
    }

    /**
     * The mode changes only when it is available: any non-zero mode with a context, or mode 0 with
     * a context and at least one gyroscope sensor. Otherwise the previous mode stays. A null
     * sensor controller throws.
     */
    public void setMode(int mode) {
        PanoramaSensorController observer = gyroObserver;
        Context context = getContext();
        Objects.requireNonNull(observer);
        boolean available = false;
        if (context != null) {
            if (mode == 0) {
                // gyroscope mode is only available when the device has a gyroscope
                TraceEvent2 trace = TraceEvent2.create(observer.sensorManager, observer,
                        "com/ss/android/vangogh/views/panorama/VanGogh2DGyrObserver", "isModeAvailable", "");
                PrivacyPrefs prefs = PrivacyPrefs.INSTANCE;
                // Without privacy acceptance a stack trace is logged, and the sensor query still
                // runs.
                if (!PrivacyPrefs.acceptedPrivacy) {
                    Logger2.log("PrivacyMonitor",
                            StringLogUtils.newBuilder("hit# ").append(Log.getStackTraceString(new Throwable())).toString());
                }
                // The sensor manager is read back from the trace wrapper's owner and queried for
                // gyroscope sensors.
                List<Sensor> sensorList = ((SensorManager) trace.owner).getSensorList(Sensor.TYPE_GYROSCOPE);
                if (sensorList != null && sensorList.size() > 0) {
                    available = true;
                }
            } else {
                available = true;
            }
        }
        if (available) {
            this.mode = mode;
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setIsConsumeTouchEvent(boolean consumeTouchEvent) {
        this.consumeTouchEvent = consumeTouchEvent;
    }

    public void setEnablePanoramaMode(boolean enabled) {
        this.panoramaEnabled = enabled;
    }

    public void setInvertScrollDirection(boolean invert) {
        if (invertScroll != invert) {
            invertScroll = invert;
        }
    }

    public void setEnableScrollbar(boolean enabled) {
        // The flag and the paint change together: enabling creates the paint onDraw needs, and
        // disabling drops it. A repeated call with the same value does nothing.
        if (this.scrollbarEnabled != enabled) {
            this.scrollbarEnabled = enabled;
            if (enabled) {
                initScrollbarPaint();
            } else {
                scrollbarPaint = null;
            }
        }
    }

    public final void initScrollbarPaint() {
        // An anti-aliased white stroke of 1.5dp, converted with the system display metrics.
        scrollbarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scrollbarPaint.setColor(Color.WHITE);
        scrollbarPaint.setStrokeWidth(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1.5f, Resources.getSystem().getDisplayMetrics()));
    }

    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        // Registers for the ON_RESUME and ON_PAUSE callbacks above, so the owner's lifecycle
        // drives sensor registration.
        lifecycleOwner.getLifecycle().addObserver(this);
    }
    /// setting --------------------------------- end ---------------------------------------------///

    public static class GyroscopeInfo {
        /**
         * Pan state in pixels and scale factors, written only by onDraw in mode 0.
         */
        public float horizontalScale;
        public float verticalScale;
        public float verticalRange;
        public float horizontalRange;
        public float horizontalOffset;
        public float verticalOffset;
    }
}

/*
 * Wraps a Fresco drawee view so callers can load an Image model, a Uri or a string url, and style
 * the result with placeholders, rounding, borders and a night-mode color filter. The load methods
 * start from getControllerBuilder, which resets the builder and links the current controller. They
 * then either build and set a new controller or, in setImageURI and setImage when sEnableLazySize
 * is on, hand the request builder to a LazySizeAttach instead. The plain border is drawn by onDraw
 * on top of the image from mPaint, mBorderRadius and mBorderRadiusStyle, which setBorder and
 * setNewStyleImageBorder fill in, while rounding set through RoundingParams is applied by the
 * hierarchy.
 */
package com.ss.android.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.services.apm.api.EnsureManager;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.generic.TTGenericDraweeHierarchy;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.LazySizeAttach;
import com.facebook.drawee.view.TTSimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.net.TTCallerContext;
import com.ss.android.image.model.ImageInfo;

import app.helper.AppHelper;
import app.settings.model.FrescoConfigModel;
import app.view.ImageTimingStats;

import java.util.ArrayList;
import java.util.List;

/**
 * AsyncImageView 封装了调用 fresco 的方法细节，提供设置图片、占位图、圆角和描边等方法.
 * 使用方式: AsyncImageView.setImage(image)
 */
public class AsyncImageView extends TTSimpleDraweeView {

    /**
     * Border styles accepted by setNewStyleImageBorder; onDraw draws the border only for these
     * two, with ALL_RADIUS using mBorderRadius for every corner and NO_RADIUS drawing square
     * corners.
     */
    public static final int ALL_RADIUS = 1;
    public static final int NO_RADIUS = 2;

    private final String TAG = "AsyncImageView";
    /**
     * Shared by all instances: when true, doAttach defers the real attach to the main looper's
     * queue instead of running it inline.
     */
    public static boolean sDelayVisible;
    private static final float CF_contr = 0.5f; //对比度
    private static final float CF_bright = 0.00f; //亮度
    /**
     * Multiplies red, green and blue by CF_contr and adds CF_bright while leaving alpha unchanged;
     * with 0.5 and 0, a channel value of 200 becomes 100, so the image is darkened by half.
     */
    private static final ColorFilter mNightColorFilter = new ColorMatrixColorFilter(new float[]{
            CF_contr, 0, 0, 0, CF_bright,
            0, CF_contr, 0, 0, CF_bright,
            0, 0, CF_contr, 0, CF_bright,
            0, 0, 0, 1, 0});
    private Context mContext;
    /**
     * Bound to the main looper, so deferred attaches run on the UI thread.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * These two are kept for callers only: this class reads and writes them just through the
     * getters and setters, and volatile makes a write from one thread visible to readers on
     * another.
     */
    private volatile ImageInfo mCurrentImageInfo;
    private volatile ImageInfo mLoadedImageInfo;
    private FrescoConfigModel mFrescoConfigModel;
    private float mBorderRadius;
    private Paint mPaint;
    private RectF mRectF;
    /**
     * 0 matches neither ALL_RADIUS nor NO_RADIUS, so onDraw draws no border until
     * setNewStyleImageBorder stores a style.
     */
    private int mBorderRadiusStyle = 0;
    private boolean mNeedDrawBorder = false;

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Every constructor runs init because onDraw and setBorder use mPaint and mRectF directly.
        init();
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public AsyncImageView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public AsyncImageView(Context context, TTGenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        mContext = context;
        init();
    }

    /**
     * Returns null for a null image. The first url_list entry is the primary source and the
     * remaining entries become backups. With an empty list it uses url, or local_uri when url is
     * empty, and returns null when that is null.
     */
    private static ImageRequestBuilder createImageRequestBuilder(Image url) {
        if (url == null) {
            return null;
        }
        ImageRequestBuilder requestBuilder = null;
        if (url.url_list != null && !url.url_list.isEmpty()) {
            requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url.url_list.get(0).url));
            // served Fresco lacks ImageRequestBuilder.setBackup: the lazy-size path loads the first url only

        } else {
            // Only null stops here: an empty local_uri is still parsed into a request.
            String source = TextUtils.isEmpty(url.url) ? url.local_uri : url.url;
            if (source == null) {
                return null;
            }
            requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(source));
        }
        return requestBuilder;
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Stroke style makes onDraw outline the view instead of painting over the image.
        mPaint.setStyle(Paint.Style.STROKE);
        mRectF = new RectF();
    }

    @Override
    public void doAttach() {
        if (sDelayVisible) {
            // postAtFrontOfQueue runs the attach ahead of other pending messages, but only after
            // the current message finishes, so this call returns before the attach happens.
            mUIHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    AsyncImageView.super.doAttach();
                }
            });
        } else {
            super.doAttach();
        }
    }

    @Override
    public SimpleDraweeControllerBuilder getControllerBuilder() {
        SimpleDraweeControllerBuilder controllerBuilder = super.getControllerBuilder();
        // reset clears everything a previous load left on the builder, such as listener, caller
        // context, requests and old controller, so it must come before setOldController; linking
        // the old controller lets the new one take its place.
        if (controllerBuilder instanceof AbstractDraweeControllerBuilder<?, ?, ?, ?>) {
            ((AbstractDraweeControllerBuilder) controllerBuilder).reset();
        }
        controllerBuilder.setOldController(getController());
        return controllerBuilder;
    }

    public ImageInfo getCurrentImageInfo() {
        return mCurrentImageInfo;
    }

    public ImageInfo getLoadedImageInfo() {
        return mLoadedImageInfo;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A runtime failure in the superclass draw is reported through EnsureManager and the
        // border is skipped for that frame instead of the exception escaping the draw pass.
        try {
            super.onDraw(canvas);
        } catch (RuntimeException ex) {
            EnsureManager.ensureNotReachHere(ex, "Exception in AsyncImageView:" + getId() + " tag:"
                    + getTag() + " parent:" + getParent().getClass());
            return;
        }

        if (mNeedDrawBorder && (mBorderRadiusStyle == ALL_RADIUS || mBorderRadiusStyle == NO_RADIUS)) {
            float r = 0;
            if (mBorderRadiusStyle == ALL_RADIUS) {
                r = mBorderRadius;
            }
            // The rect is recomputed on each draw, so the border follows size changes.
            mRectF.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(mRectF, r, r, mPaint);
        }
    }

    public void onNightModeChanged(boolean mode) {
        // true puts the half-brightness filter on the actual image only; false removes any filter.
        if (mode) {
            getHierarchy().setActualImageColorFilter(mNightColorFilter);
        } else {
            getHierarchy().setActualImageColorFilter(null);
        }
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType mode) {
        getHierarchy().setActualImageScaleType(mode);
    }

    //此方法添加描边
    public void setBorder(float pw, float radius, int color) {
        // Only stores paint settings: drawing also needs mNeedDrawBorder and a style from
        // setNewStyleImageBorder, and nothing here invalidates the view.
        mBorderRadius = radius;
        mPaint.setStrokeWidth(pw);
        mPaint.setColor(color);
    }

    public void setCurrentImageInfo(ImageInfo currentImageInfo) {
        mCurrentImageInfo = currentImageInfo;
    }

    public void setImage(Image image) {
        setImage(image, null);
    }

    public void setImageForLocal(Image image, int width, int height) {
        setImageForLocal(image, width, height, null);
    }

    public void setImageRadius(float radius) {
        // A radius of zero or less leaves the current rounding untouched; otherwise any existing
        // RoundingParams, borders included, is replaced by one with only the corner radius.
        if (radius <= 0)
            return;
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadius(radius);
        getHierarchy().setRoundingParams(roundingParams);
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        // Goes through the three-argument overload with no listener, so the empty-url and repeat
        // checks apply here too.
        setImageURI(uri, callerContext, null);
    }

    public void setImageWithRange(Image url, int desiredWidth, int fallbackWidth) {
        // Nothing changes unless both widths are positive and requests come back; the current
        // controller then stays in place.
        if (url != null && fallbackWidth > 0 && desiredWidth > 0) {
            ImageRequest[] requests = FrescoUtils.createImageRequests(url, desiredWidth, fallbackWidth);
            if (requests != null && requests.length > 0) {
                SimpleDraweeControllerBuilder controllerBuilder = getControllerBuilder();
                if (controllerBuilder instanceof AbstractDraweeControllerBuilder<?, ?, ?, ?>) {
                    ((AbstractDraweeControllerBuilder) controllerBuilder).setOldController(getController())
                            .setAutoPlayAnimations(true)
                            .setFirstAvailableImageRequests(requests);
                }
                setController(controllerBuilder.build());
            }
        }
    }

    public void setLoadedImageInfo(ImageInfo loadedImageInfo) {
        mLoadedImageInfo = loadedImageInfo;
    }

    /**
     * 新样式的设定主要是两个方面：圆角矩形，描边
     *
     * @param needBorder        是否需要描边
     * @param borderRadiusStyle 描边样式：ALL_RADIUS 四边都有圆角，NO_RADIUS 没有圆角
     */
    public void setNewStyleImageBorder(boolean needBorder, int borderRadiusStyle) {
        // Stroke is 0.5 dp and corner radius 4 dp, converted to pixels for this context; turning
        // the border off keeps the stored style and paint.
        if (needBorder) {
            mNeedDrawBorder = true;
            mBorderRadiusStyle = borderRadiusStyle;
            setBorder(UIUtils.dip2Px(mContext, 0.5f), UIUtils.dip2Px(mContext, 4.0f),
                    getResources().getColor(R.color.new_image_border_color));
        } else {
            mNeedDrawBorder = false;
        }
    }

    public void setPlaceHolderImage(int resourceId) {
        getHierarchy().setPlaceholderImage(resourceId);
    }

    public void setRadiusAndBoarder(float radius, float width, int color) {
        // Starts from fresh RoundingParams, so padding or per-corner radii set earlier are
        // dropped.
        RoundingParams params = new RoundingParams();
        params.setCornersRadius(radius);
        params.setBorder(color, width);
        getHierarchy().setRoundingParams(params);

    }

    public void setRadiusAndBorder(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Reuses the hierarchy's current params so settings not overwritten here survive; setting
        // them back is what makes the hierarchy apply the change.
        RoundingParams params = getHierarchy().getRoundingParams();
        if (params == null) {
            params = new RoundingParams();
        }

        // Radii go in the order top-left, top-right, bottom-right, bottom-left, and the 0.5 dp
        // padding matches the 0.5 dp border width.
        params.setCornersRadii(topLeft, topRight, bottomRight, bottomLeft)
                .setPadding(UIUtils.dip2Px(mContext, 0.5f))
                .setBorder(getResources().getColor(R.color.new_image_border_color), UIUtils.dip2Px(mContext, 0.5f));
        getHierarchy().setRoundingParams(params);
    }

    public void setUrl(String url) {
        // A null url passes a null Uri on, which ends in a controller with no image request.
        setImageURI(url == null ? null : Uri.parse(url));
    }

    public void setImage(Image image, BaseControllerListener imageListener) {
        setImage(image, imageListener, true);
    }

    public void setImageForLocal(Image image, int width, int height, BaseControllerListener imageListener) {
        // Only local images with positive width and height load; any other input leaves the view
        // unchanged.
        if (null == image || !image.isLocal() || height <= 0 || width <= 0) {
            return;
        }
        ImageRequest[] request = FrescoUtils.createImageRequests(image, width, height);
        SimpleDraweeControllerBuilder controllerBuilder = getControllerBuilder();
        // Requests, listener and caller context are set only when requests come back and the
        // builder is an AbstractDraweeControllerBuilder; otherwise the reset builder is still
        // built and set, giving a controller with no image request.
        if (request != null && request.length > 0 && controllerBuilder instanceof AbstractDraweeControllerBuilder<?, ?, ?, ?>) {
            ((AbstractDraweeControllerBuilder) controllerBuilder).setOldController(getController())
                    .setAutoPlayAnimations(true)
                    .setFirstAvailableImageRequests(request);
            if (imageListener != null) {
                ((AbstractDraweeControllerBuilder) controllerBuilder).setControllerListener(imageListener);
            }
            controllerBuilder.setCallerContext(AppHelper.buildImageCallerContext(image));
        }
        setController(controllerBuilder.build());
    }

    public void setImageURI(Uri uri, @Nullable Object callerContext, BaseControllerListener listener) {
        // A null uri skips the repeat check and leaves the last request tag as it was.
        if (uri != null) {
            String url = uri.toString();
            // An empty url is treated as no uri, so the repeat check and the request tag both see
            // null.
            if (url != null && url.length() == 0) {
                url = null;
                uri = null;
            }
            // Returns before the controller builder is touched, so repeating the last url does not
            // restart the load.
            if (isRepeatRequest(url)) {
                Logger.i(TAG, "[setImageURI] isRepeatRequest");
                return;
            }
            this.setLastRequestTag(url);
        }

        SimpleDraweeControllerBuilder controllerBuilder = getControllerBuilder();
        controllerBuilder.setCallerContext(callerContext);

        if (listener != null && controllerBuilder instanceof AbstractDraweeControllerBuilder<?, ?, ?, ?>) {
            ((AbstractDraweeControllerBuilder) controllerBuilder).setControllerListener(listener);
        }

        // This path never calls setController: the request builder and controller builder go to a
        // LazySizeAttach set on this view.
        if ((sEnableLazySize && controllerBuilder instanceof AbstractDraweeControllerBuilder<?, ?, ?, ?>)

                && uri != null) {

            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setImageDecodeOptions(new ImageDecodeOptionsBuilder().build());
            LazySizeAttach attach = new LazySizeAttach(builder, (AbstractDraweeControllerBuilder<?, ?, ?, ?>) controllerBuilder, this);
            setLazySizeAttach(attach);
        } else {
            // With a builder of another type or a null uri, setUri is used, and a null uri then
            // builds a controller with no image.
            if (controllerBuilder instanceof AbstractDraweeControllerBuilder<?, ?, ?, ?> && uri != null) {
                // autoRotateAtRenderTime applies the image's orientation metadata when drawing.
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(uri)
                        .setImageDecodeOptions(new ImageDecodeOptionsBuilder().build())
                        .setRotationOptions(RotationOptions.autoRotateAtRenderTime())
                        .build();
                ((AbstractDraweeControllerBuilder) controllerBuilder).setImageRequest(request);
            } else {
                controllerBuilder.setUri(uri);
            }
            setController(controllerBuilder.build());
        }
    }

    public void setPlaceHolderImage(Drawable drawable) {
        getHierarchy().setPlaceholderImage(drawable);
    }

    public void setUrl(String url, int r, int g, ScalingUtils.ScaleType scaleType) {
        setImageURI(url == null ? null : Uri.parse(url));
    }

    public void setImage(Image image, BaseControllerListener imageListener, boolean autoPlayAnimations) {
        // progressiveRender defaults to false.
        setImage(image, imageListener, autoPlayAnimations, false);
    }

    public void setImage(Image image,
                         BaseControllerListener imageListener,
                         boolean autoPlayAnimations,
                         boolean progressiveRender) {
        // A null image leaves the current controller untouched.
        if (image == null) {
            return;
        }
        // Timing starts here and is reported at the end; the lazy-size and no-source returns skip
        // the report.
        long start = System.nanoTime();
        SimpleDraweeControllerBuilder controllerBuilder = getControllerBuilder();
        TTCallerContext callerContext = AppHelper.buildImageCallerContext(image);
        // A null imageListener clears any listener, and these chained settings stay on the builder
        // that the lazy path hands on.
        if (controllerBuilder instanceof AbstractDraweeControllerBuilder<?, ?, ?, ?>) {
            ((AbstractDraweeControllerBuilder) controllerBuilder).setOldController(getController())
                    .setCallerContext(callerContext)
                    .setControllerListener(imageListener)
                    .setAutoPlayAnimations(autoPlayAnimations);

            // Returns without setController; with no usable source the builder is dropped and the
            // current controller stays set.
            if (sEnableLazySize) {
                ImageRequestBuilder builder = createImageRequestBuilder(image);
                if (builder == null) {
                    return;
                }
                builder.setImageDecodeOptions(new ImageDecodeOptionsBuilder().build());
                if (image.progressRenderAWebp) {
                    // served Fresco lacks ImageRequestBuilder.setProgressiveRenderingAnimatedEnabled: animated images render when fully loaded
                }
                LazySizeAttach attach = new LazySizeAttach(builder, (AbstractDraweeControllerBuilder<?, ?, ?, ?>) controllerBuilder, this);
                setLazySizeAttach(attach);
                return;
            }

            // 如果image本身有imageRequest，直接用imageRequest
            ImageRequest request = null;
            // The built request is cached on the Image below, so a later call with the same Image
            // reuses it even if its url fields have changed since.
            if (image.imageRequest != null) {
                request = image.imageRequest;
            } else {
                ImageRequestBuilder requestBuilder = null;
                // Source priority is the first url_list entry, then url, then local_uri; with none
                // of them request stays null.
                if (image.url_list != null && !image.url_list.isEmpty()) {
                    requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(image.url_list.get(0).url));
                    // the other urls of url_list are the backups: first-available requests on the controller below

                } else if (!TextUtils.isEmpty(image.url)) {
                    requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(image.url));
                } else if (!TextUtils.isEmpty(image.local_uri)) {
                    requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(image.local_uri));
                }
                if (requestBuilder != null) {
                    // canSmartCrop only adds default decode options; in this branch the cache
                    // choice is DEFAULT whatever the image.
                    if (image.canSmartCrop) {
                        requestBuilder.setImageDecodeOptions(new ImageDecodeOptionsBuilder().build());
                    }
                    requestBuilder.setCacheChoice(ImageRequest.CacheChoice.DEFAULT);
                    // Progressive animated rendering is on when either the argument or
                    // image.progressRenderAWebp is set.
                    // served Fresco lacks ImageRequestBuilder.setProgressiveRenderingAnimatedEnabled: animated images render when fully loaded
                    request = requestBuilder.build();
                    image.imageRequest = request;
                }
            }
            // With more than one url, each gets a copy of the chosen request with only its source
            // swapped: three urls give the request, then copies for url_list[1] and url_list[2],
            // and the first available one is shown; element 0 is the cached request when one
            // existed.
            if (request != null && image.url_list != null && image.url_list.size() > 1) {
                // served Fresco has no backup uris on a request (the fork's setBackup): one copy of the request per url, the first available shows
                ImageRequest[] requests = new ImageRequest[image.url_list.size()];
                requests[0] = request;
                for (int i = 1; i < requests.length; i++) {
                    requests[i] = ImageRequestBuilder.fromRequest(request).setSource(Uri.parse(image.url_list.get(i).url)).build();
                }
                ((AbstractDraweeControllerBuilder) controllerBuilder).setFirstAvailableImageRequests(requests);
            } else {
                ((AbstractDraweeControllerBuilder) controllerBuilder).setImageRequest(request);
            }
        }
        // Also reached for a builder that is not an AbstractDraweeControllerBuilder, which is then
        // built reset, with no request.
        setController(controllerBuilder.build());
        // Elapsed time in nanoseconds, narrowed to int.
        ImageTimingStats.getInstance().addTiming((int) (System.nanoTime() - start));
    }
}

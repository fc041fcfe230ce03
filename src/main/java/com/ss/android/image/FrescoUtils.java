/*
 * Sets up the Fresco image pipeline once per process and offers static helpers around it: building
 * requests from Image objects, binding images to views, downloading or prefetching to disk,
 * querying and evicting caches, and clearing memory under pressure. initFrescoLib sizes the memory
 * and disk caches, registers decoders, listeners and the shared cache-key factory, then sets
 * hasFrescoInit and counts down sInitLock. bindImageUri waits on that latch, downLoadImage waits
 * on it when the flag is unset, and the cache queries check the flag. Image objects keep their
 * built requests in image.imageRequests. Multi-URL disk prefetch chains per-URL suppliers through
 * FirstAvailableDataSourceSupplier, and each DataSourceWrapper reports its encoded cache key as
 * the result. The legacy bind path sends results back to ImageBinder, which moves to the next URL
 * in url_list after a failure.
 */
package com.ss.android.image;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.ApmAgent;
import com.bytedance.apm.internal.ApmDelegate;
import com.bytedance.article.common.settings.ImageSettings;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.TTExecutors;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.fresco.heif.HeifDecoder;
import com.bytedance.news.common.settings.SettingsManager;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.cache.disk.FileCache;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Supplier;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.ByteConstants;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.datasource.FirstAvailableDataSourceSupplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.components.DraweeEventTracker;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RootDrawable;
import com.facebook.drawee.generic.TTGenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.drawee.view.TTSimpleDraweeView;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ImageDecodeBitmapConfigStrategy;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.datasource.WrapperBitmapDataSubscriber;
import com.facebook.imagepipeline.decoder.ImageDecoderConfig;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.net.FrescoTTNetFetcher;
import com.facebook.net.ImageStrategy;
import com.facebook.net.RetryInterceptManager;
import com.facebook.net.TTCallerContext;
import com.ss.android.common.util.ToolUtils;

import app.base.common.image.DownloadCallback;
import app.base.common.image.SceneCallerContext;
import app.image.DropFrameSchedulerFactory;
import app.image.ImageMonitorHook;
import app.image.PoolExecutorSupplier;
import app.image.TtCacheKeyFactory;
import app.config.ImageLoadConfig;
import app.config.MaxTextureSize;
import app.retry.RetrySettingModel;
import app.helper.AppHelper;
import app.net.request.VerifiedRequestContext;
import app.settings.model.FrescoConfigModel;
import app.settings.model.ToggleConfigModel;
import app.settings.model.TraceConfigModel;
import app.monitor.image.ImageMonitorListener;
import app.monitor.image.ImageMonitorManager;
import app.monitor.image.ImageMonitorRequestListener;
import app.util2.StringLogUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Every member is static, so the init flag, the latch, the stored context and the cleaning flag
 * are shared by all callers in the process.
 */
public class FrescoUtils {
    /**
     * Key read from a result's extInfo in the monitor listener; only results where it is true are
     * logged under "image_monitor_v2".
     */
    private static final String FRESCO_IS_DOWNLOAD = "is_request_network";
    public static final String IGNORE_IMAGE_MONITOR = "ignore_monitor";
    /**
     * Used both as the name checked before reporting in reportMemoryEvent and as the event name
     * passed to ApmAgent.monitorEvent.
     */
    public static final String FRESCO_MEMORY_EVENT = "fresco_memory_event";
    /**
     * The trim level is appended to this prefix; for example TRIM_MEMORY_COMPLETE (80) is reported
     * as "SystemTrimMemory80".
     */
    public static final String EVENT_TRIM_MEMORY = "SystemTrimMemory";
    public static final String EVENT_LOW_MEMORY = "SystemLowMemory";
    public static final String EVENT_CLEAR_IMAGE_MEMORY_CACHE = "ClearImageMemoryCache";
    public static final String DROP_FRAME_SCHEDULER = "drop_frame_scheduler";
    /**
     * Passing this as the placeholder makes bindImageUri skip setImageResource, so the view keeps
     * whatever it already shows.
     */
    public static final int NULL_IMAGE_RESOURCE = -1;
    /**
     * Set from context.getApplicationContext() during initFrescoLib and returned by getContext();
     * it stays null until then.
     */
    public static Context sApplicationContext;
    /**
     * Set only after Fresco.initialize returns; a second initFrescoLib call sees it and returns
     * early.
     */
    public static boolean hasFrescoInit = false;
    /**
     * Count of one, counted down once at the end of init; await() blocks callers until then and
     * returns at once afterwards.
     */
    public static final CountDownLatch sInitLock = new CountDownLatch(1);
    /**
     * Lets clearMemoryCaches skip a new clear while one started earlier is still running.
     */
    private static volatile boolean sIsCleaningMemCache = false;

    /**
     * @param placeHolderResource 占位图片
     */
    @Deprecated
    public static void bindImage(ImageView imageView, Image image,
                                 int placeHolderResource, boolean loop,
                                 @Nullable ImageBindCallback callback) {
        // ImageBinder picks the URL and calls bindImageUri with itself as the callback, so a
        // failed load can move on to the next URL.
        new ImageBinder(imageView, image, placeHolderResource, loop, callback).load();
    }

    @Deprecated
    @TargetApi(11)
    public static void bindImageUri(ImageView imageView, Uri uri, int placeHolderResource, boolean loop,
                                    @Nullable ImageBindCallback callback) {
        // The -1 sizes mean no resize, because the resize branch below needs both values above
        // zero.
        bindImageUri(imageView, uri, placeHolderResource, loop, -1, -1, callback);
    }

    @Deprecated
    @TargetApi(11)
    public static void bindImageUri(ImageView imageView, Uri uri, int placeHolderResource, boolean loop,
                                    int maxWidth, int maxHeight, @Nullable ImageBindCallback callback) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Resize applies only when both bounds are positive; for example 300x0 decodes at full
        // size.
        if (maxWidth > 0 && maxHeight > 0) {
            builder.setResizeOptions(new ResizeOptions(maxWidth, maxHeight));
        }
        ImageRequest imageRequest = builder.build();
        try {
            // Blocks until initFrescoLib has counted the latch down; an interrupt is printed and
            // the method carries on without waiting.
            sInitLock.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Looks only in the decoded bitmap memory cache, with no disk or network work, so a hit
        // can be bound without going async.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchImageFromBitmapCache(imageRequest, null);
        if (dataSource.hasResult()) {
            CloseableReference<CloseableImage> imageReference = dataSource.getResult();
            bindImageResult(imageView, imageReference, loop, callback);
            CloseableReference.closeSafely(imageReference);
            return;
        }
        // The placeholder is shown only on a memory-cache miss, while the full fetch below is in
        // flight.
        if (placeHolderResource != NULL_IMAGE_RESOURCE) {
            imageView.setImageResource(placeHolderResource);
        }
        // Results are delivered on AsyncTask's thread pool; bindImageResult then posts the view
        // update to the main looper.
        imagePipeline.fetchDecodedImage(imageRequest, null)
                .subscribe(new ImageBindSubscriber(imageView, loop, callback), AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Bridges a decode DataSource to an ImageView. Final results are bound, and failure and
     * progress are forwarded on the main thread by casting the callback to ImageBinder.
     */
    public static class ImageBindSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
        public final ImageView view;
        public final boolean startAnimation;
        public final ImageBindCallback callback;

        public ImageBindSubscriber(ImageView view, boolean startAnimation,
                                   ImageBindCallback callback) {
            this.view = view;
            this.startAnimation = startAnimation;
            this.callback = callback;
            view.getResources();
        }

        @Override
        public void onNewResultImpl(final DataSource<CloseableReference<CloseableImage>> dataSource) {
            // Intermediate results, such as progressive JPEG scans, are ignored; only the finished
            // result is bound.
            if (!dataSource.isFinished()) {
                return;
            }

            final CloseableReference<CloseableImage> imageReference = dataSource.getResult();
            // bindImageResult builds the drawable here, posts it to the main thread and closes the
            // reference.
            FrescoUtils.bindImageResult(view, imageReference, startAnimation, callback);
        }

        /**
         * Posts to the main looper with no delay; the task runs only when a callback was supplied.
         */
        private void postDelayLoad(final Runnable task) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    if (callback != null) {
                        task.run();
                    }
                }
            });
        }

        @Override
        public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            // A failure is reported as onResult(null), which ImageBinder takes as the cue to try
            // its next URL.
            postDelayLoad(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        ((ImageBinder) callback).onResult(null);
                    }
                }
            });
        }

        @Override
        public void onProgressUpdate(final DataSource<CloseableReference<CloseableImage>> datasource) {
            // The progress value is read from the data source when the posted task runs on the
            // main thread, not when the update arrived.
            postDelayLoad(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        ((ImageBinder) callback).onProgress(datasource.getProgress());
                    }
                }
            });
        }
    }

    /**
     * The drawable is built on the calling thread, and setting it, starting the animation and
     * notifying the callback happen on the main thread. If createDrawable throws, nothing is
     * posted and the callback hears nothing.
     */
    private static void bindImageResult(ImageView imageView, CloseableReference<CloseableImage> imageReference,
                                        boolean startAnimation, ImageBindCallback callback) {
        try {
            final Drawable drawable = createDrawable(imageView.getContext(), imageView.getResources(), imageReference);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    imageView.setImageDrawable(drawable);
                    // Only animated results are started, and only when the caller asked for it;
                    // static bitmaps ignore startAnimation.
                    if (startAnimation && drawable instanceof AnimatedDrawable2) {
                        ((AnimatedDrawable2) drawable).start();
                    }
                    if (callback != null) {
                        ((ImageBinder) callback).onResult(drawable);
                    }
                }
            });
        } catch (Throwable exc) {
        }
        // Releases the reference on both the success and the exception path.
        CloseableReference.closeSafely(imageReference);
    }

    /**
     * Requires a valid reference, and checkState throws IllegalStateException otherwise. Static
     * images become a BitmapDrawable over createBitmap's result, animated images go through the
     * pipeline's animated drawable factory, and any other image type throws.
     */
    private static Drawable createDrawable(Context context, Resources resources,
                                           CloseableReference<CloseableImage> imageReference) {
        Preconditions.checkState(CloseableReference.isValid(imageReference));
        CloseableImage closeableImage = imageReference.get();
        if (closeableImage instanceof CloseableStaticBitmap) {
            CloseableStaticBitmap staticBitmap = (CloseableStaticBitmap) closeableImage;
            return new BitmapDrawable(resources,
                    createBitmap(staticBitmap.getUnderlyingBitmap()));
        } else if (closeableImage instanceof CloseableAnimatedImage) {
            return ImagePipelineFactory
                    .getInstance().getAnimatedDrawableFactory(context)
                    .createDrawable(closeableImage);
        } else {
            throw new UnsupportedOperationException("Unrecognized image class: " + closeableImage);
        }
    }

    public static void displayImage(DraweeView draweeView, String url, int width, int height) {
        // Does nothing unless the view, a non-empty URL and both sizes above zero are given; for
        // example width 0 leaves the view untouched.
        if (draweeView != null && !StringUtils.isEmpty(url) && width > 0 && height > 0) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setAutoRotateEnabled(true)
                    .setResizeOptions(new ResizeOptions(width, height));
            // Passing the old controller lets Fresco reuse it instead of building a new one for
            // each call.
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(builder.build())
                    .setOldController(draweeView.getController())
                    .build());
        }
    }

    public static ImageRequest[] createImageRequests(Image image) {
        // Defaults to no resize (-1) and the DEFAULT disk cache.
        return createImageRequests(image, -1, -1, ImageRequest.CacheChoice.DEFAULT);
    }

    public static ImageRequest[] createImageRequests(Image image, int maxWidth, int maxHeight) {
        return createImageRequests(image, maxWidth, maxHeight, ImageRequest.CacheChoice.DEFAULT);
    }

    public static ImageRequest[] createImageRequests(Image image, ImageRequest.CacheChoice cacheChoice) {
        return createImageRequests(image, -1, -1, cacheChoice);
    }

    /**
     * Returns an empty array for a null image. Once requests are stored on the image they are
     * returned as they are, so later calls with other sizes or cache choices get the first call's
     * requests.
     */
    public static ImageRequest[] createImageRequests(Image image, int maxWidth, int maxHeight
            , ImageRequest.CacheChoice cacheChoice) {
        if (image == null) {
            return new ImageRequest[]{};
        }
        if (image.imageRequests != null)
            return image.imageRequests;

        // One request per non-null entry with a non-empty url. Skipped entries shift positions, so
        // request i need not match url_list entry i.
        if (image.url_list != null && !image.url_list.isEmpty()) {
            List<ImageRequest> imageRequestList = new ArrayList<>();
            for (int i = 0; i < image.url_list.size(); i++) {
                if (image.url_list.get(i) != null && !TextUtils.isEmpty(image.url_list.get(i).url)) {
                    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(image.url_list.get(i).url))
                            .setAutoRotateEnabled(true)
                            .setCacheChoice(cacheChoice);

                    // Both bounds at Integer.MAX_VALUE select the three-argument ResizeOptions,
                    // which passes the device's max texture size as the third value instead of
                    // fixed target bounds.
                    if (maxWidth == Integer.MAX_VALUE && maxHeight == Integer.MAX_VALUE) {
                        float maxTextureLimit = MaxTextureSize.INSTANCE.getMaxTextureSize();
                        builder.setResizeOptions(new ResizeOptions(Integer.MAX_VALUE,
                                Integer.MAX_VALUE, maxTextureLimit));
                    } else if (maxWidth > 0 && maxHeight > 0) {
                        builder.setResizeOptions(new ResizeOptions(maxWidth, maxHeight));
                    }

                    // For smart-crop images the request gets decode options built with no changes
                    // from the builder's defaults.
                    if (image.canSmartCrop) {
                        ImageDecodeOptions imageDecodeOptions = new ImageDecodeOptionsBuilder()
                                // served Fresco lacks ImageDecodeOptionsBuilder.setUseSmartCrop: the fork's smart-crop decode is off
                                .build();
                        builder.setImageDecodeOptions(imageDecodeOptions);
                    }
                    ImageRequest imageRequest = builder.build();

                    imageRequestList.add(imageRequest);
                }
            }
            // Stored even when every entry was skipped, so an image whose url_list holds only
            // blank URLs keeps returning an empty array.
            image.imageRequests = imageRequestList.toArray(new ImageRequest[0]);
        } else {
            // Prefers image.url and falls back to local_uri when url is empty.
            String localUri = TextUtils.isEmpty(image.url) ? image.local_uri : image.url;
            if (!TextUtils.isEmpty(localUri)) {
                ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(localUri))
                        .setAutoRotateEnabled(true)
                        .setCacheChoice(cacheChoice);
                if (maxWidth == Integer.MAX_VALUE && maxHeight == Integer.MAX_VALUE) {
                    float maxTextureLimit = MaxTextureSize.INSTANCE.getMaxTextureSize();
                    builder.setResizeOptions(new ResizeOptions(Integer.MAX_VALUE,
                            Integer.MAX_VALUE, maxTextureLimit));
                } else if (maxWidth > 0 && maxHeight > 0) {
                    builder.setResizeOptions(new ResizeOptions(maxWidth, maxHeight));
                }

                if (image.canSmartCrop) {
                    ImageDecodeOptions imageDecodeOptions = new ImageDecodeOptionsBuilder()
                            // served Fresco lacks ImageDecodeOptionsBuilder.setUseSmartCrop: the fork's smart-crop decode is off
                            .build();
                    builder.setImageDecodeOptions(imageDecodeOptions);
                }
                if (image.progressRenderAWebp) {
                    // served Fresco lacks ImageRequestBuilder.setProgressiveRenderingAnimatedEnabled: animated images render when fully loaded
                }
                // The single-source case is also stored on the image for later calls.
                image.imageRequests = new ImageRequest[]{builder.build()};
            } else {
                // 没有可用地址时不缓存空结果
                return new ImageRequest[]{};
            }
        }
        return image.imageRequests;
    }

    public static void downLoadImage(Uri uri) {
        // The cast picks the BaseBitmapDataSubscriber overload; a bare null would be ambiguous
        // among the two-argument overloads. A null subscriber ends in a disk-only prefetch.
        downLoadImage(uri, (BaseBitmapDataSubscriber) null);
    }

    /**
     * 下载图片
     *
     * @param dataSubscriber 是否执行图片下载成功回调 {@link BaseBitmapDataSubscriber#onNewResultImpl(Bitmap)}中的逻辑
     *                       如果不需要做什么处理,可传空,传空后表示直接调用{@link ImagePipeline#prefetchToDiskCache(ImageRequest, Object)}
     *                       将图片下载至磁盘
     */
    public static void downLoadImage(Uri uri, BaseDataSubscriber dataSubscriber) {
        downLoadImage(uri, dataSubscriber, null);
    }

    public static void downLoadImage(Uri uri, BaseBitmapDataSubscriber dataSubscriber) {
        downLoadImage(uri, dataSubscriber, null);
    }

    /**
     * 下载图片
     */
    public static void downLoadImage(Uri uri, BaseDataSubscriber dataSubscriber, TTCallerContext callerContext) {
        // -1 sizes mean the request is built without ResizeOptions.
        downLoadImage(uri, dataSubscriber, callerContext, -1, -1);
    }

    /**
     * 下载图片
     *
     * @param dataSubscriber 是否执行图片下载成功回调 {@link BaseBitmapDataSubscriber#onNewResultImpl(Bitmap)}中的逻辑
     *                       如果不需要做什么处理,可传空,传空后表示直接调用{@link ImagePipeline#prefetchToDiskCache(ImageRequest, Object)}
     *                       将图片下载至磁盘
     * @param maxWidth       > 0 按传入参数转化
     * @param maxHeight      > 0 按传入参数转化
     */
    public static void downLoadImage(Uri uri, BaseDataSubscriber dataSubscriber, TTCallerContext callerContext, int maxWidth, int maxHeight) {
        // With a subscriber the image is fully decoded and delivered; without one it is only
        // prefetched into the disk cache.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (maxWidth > 0 && maxHeight > 0) {
            ResizeOptions options = new ResizeOptions(maxWidth, maxHeight);
            builder.setResizeOptions(options);
        }
        ImageRequest imageRequest = builder.build();
        if (dataSubscriber != null) {
            try {
                // 防止 Fresco 未初始化时出现空指针异常，未初始化时会阻塞等待
                if (!hasFrescoInit) {
                    try {
                        sInitLock.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, callerContext);
                // When the config enables bitmap copying, a bitmap subscriber is wrapped so that
                // it sees copyBitmap's result instead of the pipeline's bitmap. Other subscribers,
                // or a missing config, get the pipeline result directly.
                if (dataSubscriber instanceof BaseBitmapDataSubscriber && AppHelper.getFrescoConfig() != null && AppHelper.getFrescoConfig().enableBitmapCopy) {
                    // CallerThreadExecutor runs callbacks on whatever thread delivers the result,
                    // so subscribers cannot assume the main thread.
                    source.subscribe(new CopyingBitmapSubscriber((BaseBitmapDataSubscriber) dataSubscriber), CallerThreadExecutor.getInstance());
                } else {
                    source.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // This branch does not wait on sInitLock, unlike the subscriber branch.
            Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, callerContext);
        }
    }


    /**
     * Forwards state, progress, extras and closing to the wrapped prefetch source, but getResult
     * returns the stored cache key. When a URI is set, hasResult checks the disk caches instead of
     * the source.
     */
    public static class DataSourceWrapper<T> implements DataSource {
        public DataSource source;
        public Uri uri;
        public T cacheKey;

        public DataSourceWrapper(DataSource source, Uri uri, T cacheKey) {
            this.source = source;
            this.uri = uri;
            this.cacheKey = cacheKey;
        }

        @Override
        public boolean close() {
            return source.close();
        }

        @javax.annotation.Nullable
        @Override
        public Throwable getFailureCause() {
            return source.getFailureCause();
        }

        @Override
        public float getProgress() {
            return source.getProgress();
        }

        @javax.annotation.Nullable
        @Override
        public T getResult() {
            // Returns the cache key whatever the wrapped source produced, so a subscriber receives
            // the key that locates the file on disk.
            return cacheKey;
        }

        @Override
        public boolean hasFailed() {
            return source.hasFailed();
        }

        @Override
        public boolean hasMultipleResults() {
            // Always a single result, which tells FirstAvailableDataSourceSupplier that the first
            // result is the final one.
            return false;
        }

        @Override
        public boolean hasResult() {
            // Does a synchronous disk-cache lookup on each call through isInDiskCache. For
            // example, a finished prefetch that wrote nothing reports no result, so the chain
            // moves to the next URL.
            if (uri != null) {
                return isInDiskCache(uri);
            } else {
                return source.hasResult();
            }
        }

        @Override
        public boolean isClosed() {
            return source.isClosed();
        }

        @Override
        public boolean isFinished() {
            return source.isFinished();
        }

        @javax.annotation.Nullable
        @Override
        public Map<String, Object> getExtras() {
            return source.getExtras();
        }

        @Override
        public void subscribe(DataSubscriber subscriber, Executor executor) {
            // The subscriber is wrapped so each callback receives this wrapper rather than the
            // inner source, which makes getResult yield the cache key.
            source.subscribe(new DataSubscriberWrapper(subscriber, this), executor);
        }
    }

    /**
     * Replaces the data source argument of every callback with the one given at construction, so
     * the delegate always sees the outer wrapper.
     */
    public static class DataSubscriberWrapper<T> implements DataSubscriber<T> {
        public DataSubscriber<T> delegate;
        public DataSource<T> dataSource;

        public DataSubscriberWrapper(DataSubscriber<T> delegate, DataSource<T> dataSource) {
            this.delegate = delegate;
            this.dataSource = dataSource;
        }

        @Override
        public void onCancellation(DataSource<T> dataSource) {
            this.delegate.onCancellation(this.dataSource);
        }

        @Override
        public void onFailure(DataSource<T> dataSource) {
            this.delegate.onFailure(this.dataSource);
        }

        @Override
        public void onNewResult(DataSource<T> dataSource) {
            this.delegate.onNewResult(this.dataSource);
        }

        @Override
        public void onProgressUpdate(DataSource<T> dataSource) {
            this.delegate.onProgressUpdate(this.dataSource);
        }
    }

    public static void downLoadImage(Uri uri, final DownloadCallback bitmapCallback) {
        // -1 sizes mean no resize.
        downLoadImage(uri, bitmapCallback, -1, -1);
    }

    /**
     * 下载图片
     */
    public static void downLoadImage(Uri uri, final DownloadCallback callback, int maxWidth, int maxHeight) {
        // Without a callback this becomes a disk-only prefetch. With one, an adapter turns
        // pipeline results into onSuccess or onFailure calls.
        if (callback != null) {
            downLoadImage(uri, new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    // A null bitmap is reported as a failure; with copying enabled this covers a
                    // copy that returned null.
                    if (bitmap == null) {
                        callback.onFailure(new Throwable("copyBitmap fail"));
                    } else {
                        callback.onSuccess(bitmap);
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (dataSource != null) {
                        // The failure cause may itself be null if the source recorded none.
                        callback.onFailure(dataSource.getFailureCause());
                    } else {
                        callback.onFailure(new Throwable("downLoadImage fail"));
                    }
                }
            }, null, maxWidth, maxHeight);
        } else {
            downLoadImage(uri);
        }
    }

    public static void fetchImage(Uri uri, final BitmapCallback callback) {
        fetchImage(uri, -1, -1, callback);
    }

    /**
     * 获取图片
     *
     * @param uri      图片uri
     * @param maxWidth 最大宽
     * @param callback 回调
     */
    public static void fetchImage(Uri uri, int maxWidth, int maxHeight, final BitmapCallback callback) {
        fetchImage(uri, maxWidth, maxHeight, callback, null);
    }

    /**
     * Unlike downLoadImage this does not wait on sInitLock. Every success is copied with
     * copyBitmap before it reaches the callback, and a null copy is reported through onFailure2.
     */
    public static void fetchImage(Uri uri, int maxWidth, int maxHeight, final BitmapCallback callback, ImageDecodeOptions decodeOptions) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (maxWidth > 0 && maxHeight > 0) {
            ResizeOptions options = new ResizeOptions(maxWidth, maxHeight);
            builder.setResizeOptions(options);
        }
        // Custom decode options are applied only when given; otherwise the builder's defaults are
        // kept.
        ImageRequest imageRequest = decodeOptions == null ? builder.build() : builder.setImageDecodeOptions(decodeOptions).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        if (callback != null) {
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@javax.annotation.Nullable Bitmap bitmap) {
                    Bitmap ret = copyBitmap(bitmap);
                    if (ret != null) {
                        callback.onSuccess(ret);
                    } else {
                        callback.onFailure2(new Throwable("copyBitmap fail"));
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (dataSource != null) {
                        callback.onFailure2(dataSource.getFailureCause());
                    } else {
                        callback.onFailure2(new Throwable("fetchImage fail"));
                    }
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            // A null callback turns the call into a disk prefetch with no caller context.
            imagePipeline.prefetchToDiskCache(imageRequest, null);
        }
    }

    public static void fetchImageToDiskCache(Image image, BaseDataSubscriber<CacheKey> dataSubscriber, Priority priority) {
        // Uses the DEFAULT disk cache.
        fetchImageToDiskCache(image, dataSubscriber, ImageRequest.CacheChoice.DEFAULT, priority);
    }

    /**
     * 获取图片到磁盘
     *
     * @param image          图片对象
     * @param dataSubscriber 是否执行图片下载成功回调
     * @param priority       预获取加载优先级
     */
    @SuppressWarnings("unchecked")
    public static void fetchImageToDiskCache(Image image, BaseDataSubscriber<CacheKey> dataSubscriber, ImageRequest.CacheChoice cacheChoice, Priority priority) {
        // Built with no resize, and reused if the image already holds requests.
        ImageRequest[] imageRequests = createImageRequests(image, cacheChoice);
        List<Supplier<DataSource<CacheKey>>> list = new ArrayList<>(imageRequests.length * 2);
        for (int i = 0; i < imageRequests.length; i++) {
            TTCallerContext callerContext = new TTCallerContext();
            // With several URLs each caller context gets a 1-based index; a lone URL gets 0. For
            // example three requests are tagged 1, 2 and 3, and a single one is tagged 0.
            if (imageRequests.length > 1) {
                if (imageRequests[i] != null) {
                    Uri uri = imageRequests[i].getSourceUri();
                    if (uri != null) {
                        callerContext.setUrlIndex(uri.toString(), i + 1);
                    }
                }
            } else if (imageRequests.length == 1) {
                if (imageRequests[i] != null) {
                    Uri uri = imageRequests[i].getSourceUri();
                    if (uri != null) {
                        callerContext.setUrlIndex(uri.toString(), 0);
                    }
                }
            }
            // Suppliers are lazy, so a later URL's prefetch starts only when the chain reaches it.
            list.add(getDataSourceSupplierForRequest(imageRequests[i], callerContext, priority));
        }
        // Tries the suppliers in order and moves to the next when one fails or finishes without a
        // result, which here means the image is not in a disk cache.
        DataSource<CacheKey> dataSource = FirstAvailableDataSourceSupplier.create(list).get();
        // The subscriber receives a CacheKey on the thread that completes the source.
        dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
    }

    /**
     * Defers getDataSourceForRequest until the supplier is asked, which keeps
     * FirstAvailableDataSourceSupplier from prefetching every URL at once.
     */
    public static Supplier<DataSource<CacheKey>> getDataSourceSupplierForRequest(
            final ImageRequest imageRequest,
            final Object callerContext,
            final Priority priority) {
        return new Supplier<DataSource<CacheKey>>() {
            @Override
            public DataSource<CacheKey> get() {
                return getDataSourceForRequest(imageRequest, callerContext, priority);
            }
        };
    }

    public static DataSource<CacheKey> getDataSourceForRequest(ImageRequest imageRequest
            , Object callerContext, Priority priority) {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // The key comes from the pipeline's own key factory, computed before the prefetch starts,
        // so it matches the key the disk cache stores under.
        CacheKey cacheKey = imagePipeline.getCacheKeyFactory().getEncodedCacheKey(imageRequest, null);
        // Prefetch at the given priority; the raw source is then wrapped so its result becomes the
        // cache key.
        DataSource dataSource = imagePipeline.prefetchToDiskCache(imageRequest, callerContext, priority);
        return new DataSourceWrapper<CacheKey>(dataSource, imageRequest.getSourceUri(), cacheKey);
    }

    /**
     * 获取缓存图片磁盘地址
     *
     * @return 可能为空
     */
    @WorkerThread
    public static File getCachedImageOnDisk(Uri imageUri) {
        // Looks in the main disk cache first, then the small-image cache. Returns null for a null
        // URI, a key found in neither, or a resource that is not file-backed.
        File localFile = null;
        if (imageUri != null) {
            CacheKey cacheKey = Fresco.getImagePipeline().getCacheKeyFactory().getEncodedCacheKey(ImageRequest.fromUri(imageUri), null);
            ImagePipelineFactory imagePipelineFactory = ImagePipelineFactory.getInstance();
            FileCache fileCache = imagePipelineFactory.getMainFileCache();
            FileCache smallCache = imagePipelineFactory.getSmallImageFileCache();
            BinaryResource resource = null;

            if (fileCache != null && fileCache.hasKey(cacheKey)) {
                resource = fileCache.getResource(cacheKey);
            } else if (smallCache != null && smallCache.hasKey(cacheKey)) {
                resource = smallCache.getResource(cacheKey);
            }
            // instanceof is false for a null resource, so a miss leaves localFile null.
            if (resource instanceof FileBinaryResource) {
                localFile = ((FileBinaryResource) resource).getFile();
            }
        }

        return localFile;
    }

    @WorkerThread
    public static boolean isImageDownloaded(Uri imageUri) {
        // Same two-cache lookup as getCachedImageOnDisk, without resolving a file.
        if (imageUri == null) {
            return false;
        }
        boolean isExist = false;
        CacheKey cacheKey = Fresco.getImagePipeline().getCacheKeyFactory().getEncodedCacheKey(ImageRequest.fromUri(imageUri), null);
        ImagePipelineFactory imagePipelineFactory = ImagePipelineFactory.getInstance();
        FileCache fileCache = imagePipelineFactory.getMainFileCache();
        FileCache smallCache = imagePipelineFactory.getSmallImageFileCache();
        if (fileCache != null && fileCache.hasKey(cacheKey)) {
            isExist = true;
        } else if (smallCache != null && smallCache.hasKey(cacheKey)) {
            isExist = true;
        }
        return isExist;
    }

    /**
     * Fire-and-forget prefetch: the returned data source is not kept, so the caller gets no
     * completion signal.
     */
    public static void prefetchImageToDiskCache(String url, Object callerContext, Priority priority) {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequest request = ImageRequest.fromUri(url);
        imagePipeline.prefetchToDiskCache(request, callerContext, priority);
    }

    private static Bitmap createBitmap(Bitmap bitmap) {
        // Static drawables in createDrawable are built from this result, not from the pipeline's
        // bitmap directly.
        return AppHelper.copyBitmap(bitmap);
    }

    /**
     * Also used by CopyingBitmapSubscriber and fetchImage, so every copy path goes through
     * AppHelper.copyBitmap.
     */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        return AppHelper.copyBitmap(bitmap);
    }

    public static void modifyGifLoopCount(Animatable animatable, int loopCount) {
        // Anything other than AnimatedDrawable2, including null, is ignored.
        if (animatable instanceof AnimatedDrawable2) {
            modifyGifLoopCount((AnimatedDrawable2) animatable, loopCount);
        }
    }

    public static void modifyGifLoopCount(AnimatedDrawable2 animatable, int loopCount) {
        if (animatable != null) {
            // Wraps the current backend in a delegate that overrides only getLoopCount; in Fresco
            // 0 means loop forever. Each call wraps the backend again around the previous one.
            animatable.setAnimationBackend(new AnimationBackendDelegate<AnimationBackend>(animatable.getAnimationBackend()) { @Override public int getLoopCount() { return loopCount; } });
        }
    }


    /**
     * 判断请求CallerContext中的url 和 当前url是否一致
     */
    public static boolean isRepeatRequest(DraweeView imageView, String requestUrl) {
        // Only TTSimpleDraweeView can detect a repeat; every other view type yields false.
        boolean isRepeat = false;

        if (imageView instanceof TTSimpleDraweeView) {
            isRepeat = ((TTSimpleDraweeView) imageView).isRepeatRequest(requestUrl);
        }

        return isRepeat;
    }

    /**
     * 图片是否在磁盘缓存（默认缓存或小图缓存）中
     *
     * @param imageUri 图片Uri
     */
    @WorkerThread
    public static boolean isInDiskCache(Uri imageUri) {
        // Two blocking checks, DEFAULT then SMALL, each touching the disk, which is why it belongs
        // off the main thread.
        return ImagePipelineFactory.getInstance().getImagePipeline().isInDiskCacheSync(imageUri, ImageRequest.CacheChoice.DEFAULT)
                || ImagePipelineFactory.getInstance().getImagePipeline().isInDiskCacheSync(imageUri, ImageRequest.CacheChoice.SMALL);
    }

    public static boolean isInMemoryCache(Uri imageUri) {
        // Returns false before init instead of touching an unset pipeline.
        if (imageUri != null && isFrescoInit()) {
            return Fresco.getImagePipeline().isInBitmapMemoryCache(imageUri);
        }
        return false;
    }

    public static void setHierarchy(AsyncImageView imageView, GenericDraweeHierarchyBuilder hierarchyBuilder) {
        // Null arguments are ignored; otherwise the builder is turned into a
        // TTGenericDraweeHierarchy.
        if (imageView != null && hierarchyBuilder != null) {
            imageView.setHierarchy(new TTGenericDraweeHierarchy(hierarchyBuilder));
        }
    }

    /**
     * Has no methods; the shown code reaches onResult and onProgress by casting callbacks to
     * ImageBinder.
     */
    public interface ImageBindCallback {
    }

    public static void evictFromMemoryCache(Uri uri) {
        // Removes the URI from the memory cache and the disk caches, then calls evictFromCache,
        // which covers both; nothing happens before init.
        if (uri != null && isFrescoInit()) {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.evictFromMemoryCache(uri);
            imagePipeline.evictFromDiskCache(uri);
            imagePipeline.evictFromCache(uri);
        }
    }

    /**
     * Holds one bind attempt for an Image; urlIndex moves forward on each failure so load() can
     * retry with the next URL.
     */
    public static class ImageBinder implements ImageBindCallback {
        public final ImageView view;
        public final Image image;
        public final int placeholderResId;
        public final boolean startAnimation;
        public final ImageBindCallback callback;
        public int urlIndex;

        public ImageBinder(ImageView imageView, Image image,
                           int resource, boolean loop, ImageBindCallback imageBindCallback) {
            this.view = imageView;
            this.image = image;
            this.placeholderResId = resource;
            this.startAnimation = loop;
            this.callback = imageBindCallback;
            this.urlIndex = 0;
        }

        /**
         * Picks url_list[urlIndex] when the list is non-empty, otherwise url or local_uri. An
         * empty choice returns silently without notifying the callback.
         */
        public void load() {
            String url = "";
            if (image.url_list == null || image.url_list.isEmpty()) {
                url = TextUtils.isEmpty(image.url) ? image.local_uri : image.url;
            } else {
                url = image.url_list.get(urlIndex).url;
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }
            final Uri uri = Uri.parse(url);
            // Passes itself as the callback so results come back to onResult and progress to
            // onProgress.
            FrescoUtils.bindImageUri(view, uri, placeholderResId, startAnimation, this);
        }

        /**
         * A success is forwarded only when an outer callback exists. A failure moves to the next
         * URL until the last one. Example with three URLs: failures at 0 and 1 reload with index 1
         * and 2, and a failure at 2 (equal to size - 1) reports null to the callback.
         */
        public void onResult(@Nullable Drawable drawable) {
            if (drawable != null && callback != null) {
                ((ImageBinder) callback).onResult(drawable);
                return;
            }
            if (drawable == null) {
                // 加载失败时依次尝试下一个地址
                if (image.url_list != null && urlIndex < image.url_list.size() - 1) {
                    ++urlIndex;
                    load();
                } else if (callback != null) {
                    ((ImageBinder) callback).onResult(null);
                }
            }
        }

        /**
         * Forwarded as received, without rescaling across URLs, so progress starts over for each
         * retry.
         */
        public void onProgress(float progress) {
            if (callback != null) {
                ((ImageBinder) callback).onProgress(progress);
            }
        }
    }

    /**
     * Used by fetchImage; onSuccess always receives copyBitmap's result, never the pipeline's own
     * bitmap.
     */
    public interface BitmapCallback {
        void onSuccess(@Nullable Bitmap bitmap);

        void onFailure2(@Nullable Throwable throwable);
    }

    /**
     * Overrides convertBitmap so the conversion step returns copyBitmap's result instead of the
     * pipeline bitmap.
     */
    public static class CopyingBitmapSubscriber extends WrapperBitmapDataSubscriber {
        public CopyingBitmapSubscriber(BaseBitmapDataSubscriber subscriber) {
            super(subscriber);
        }

        @Override
        public Bitmap convertBitmap(Bitmap bitmap) {
            return FrescoUtils.copyBitmap(bitmap);
        }
    }

    /**
     * 注册系统内存回调，内存紧张时清理 Fresco 内存缓存并上报
     */
    public static void initFrescoMemoryClearListener(Context context) {
        // A null context registers nothing.
        if (context == null) {
            return;
        }
        context.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onTrimMemory(final int level) {
                // Only these levels trigger a clear, on the normal executor so the callback
                // returns quickly. TRIM_MEMORY_UI_HIDDEN is not listed, so it is reported but
                // clears nothing.
                if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE
                        || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
                        || level == ComponentCallbacks2.TRIM_MEMORY_MODERATE
                        || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE
                        || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
                        || level == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
                    TTExecutors.getNormalExecutor().submit(new Runnable() {
                        @Override
                        public void run() {
                            Logger.i(StringLogUtils.createBuilderWithString("trimMemory:").append(level).toString());
                            clearMemoryCaches();
                        }
                    });
                }
                // Reported for every level, cleared or not; for example hiding the UI reports
                // "SystemTrimMemory20".
                FrescoUtils.reportMemoryEvent(FrescoUtils.EVENT_TRIM_MEMORY + level);
            }

            @Override
            public void onLowMemory() {
                Logger.i("onLowMemory");
                // Clears on the callback's own thread instead of an executor, then reports the
                // event.
                clearMemoryCaches();
                FrescoUtils.reportMemoryEvent(FrescoUtils.EVENT_LOW_MEMORY);
            }
        });
    }

    public static void initFrescoLib(Context context) {
        // Reads the config from AppHelper and hands it to the main overload.
        FrescoConfigModel config = AppHelper.getFrescoConfig();
        initFrescoLib(context, config);
    }

    public static void initFrescoLib(Context context, final FrescoConfigModel config) {

        String currentProcess = ToolUtils.getCurProcessName(context);
        // A process runs init at most once; other processes each keep their own flag.
        if (hasFrescoInit) {
            Logger.d("FrescoUtils", "Fresco already init in " + currentProcess);
            return;
        }

        Logger.d("FrescoUtils", "initFrescoLib: begin in " + currentProcess);
        // Stored before the disk cache setup below, because the small-image cache builder reads it
        // through getContext().
        sApplicationContext = context.getApplicationContext();
        // Turns off the drawee event tracker before any view is built.
        DraweeEventTracker.disable();
        // Producer monitoring follows the config and is set before the pipeline exists, so the
        // first requests are covered.
        ImageMonitorManager.producerMonitorEnabled = config.enableProducerMonitor;

        ImageStrategy.getInstance().setLocalSwitch(false);
        ImageMonitorManager.monitorHook = new ImageMonitorHook();
        // served Fresco lacks SimpleDraweeView.enableLazySize: only TTSimpleDraweeView sizes requests lazily
        TTSimpleDraweeView.enableLazySize(config.enableAutoResize);

        // close light weight
        // served Fresco lacks SimpleDraweeView.enableVisibleOpt: the fork's visibility shortcut (switched off here) does not exist
        TTSimpleDraweeView.enableVisibleOpt(false);
        // served Fresco lacks RootDrawable.enableVisibleOpt: the fork's visibility shortcut of the root drawable does not exist


        // 帧丢帧 调度器
        // served Fresco lacks AnimatedDrawable2.setFrameSchedulerFactory: animations keep served Fresco's DropFramesFrameScheduler

        // 初始化 重试策略
        initRetryStrategy();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ImageDecodeBitmapConfigStrategy.setStrategy(ImageDecodeBitmapConfigStrategy.MEMORY_AT_LEAST);
        }

        /**
         * 性能监控设置
         */
        Set<RequestListener> requestListeners = new HashSet<>();
        // Each request is reported to both the monitoring listener and the logging listener.
        requestListeners.add(new ImageMonitorRequestListener());
        requestListeners.add(new RequestLoggingListener());

        // A default pool config; the same PoolFactory also feeds the HEIF decoder its pooled
        // buffers below.
        PoolConfig.Builder builder = PoolConfig.newBuilder();
        final PoolFactory poolFactory = new PoolFactory(builder.build());
        ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(context)
                .setRequestListeners(requestListeners)
                .setNetworkFetcher(new FrescoTTNetFetcher(true));
        // Created only if absent. initCacheKeyFactory later installs the same instance as
        // DefaultCacheKeyFactory's singleton, so keys computed either way match.
        if (TtCacheKeyFactory.instance == null) {
            TtCacheKeyFactory.instance = new TtCacheKeyFactory();
        }

        configBuilder.setCacheKeyFactory(TtCacheKeyFactory.instance);

        // Fresco may call get() more than once; the ActivityManager is looked up on the first call
        // and reused.
        configBuilder.setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {

            private ActivityManager activityManager;

            @Override
            public MemoryCacheParams get() {
                if (activityManager == null) {
                    activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
                }
                // Heap class in bytes. Examples: memoryClass 24 gives a 4 MB cache, 48 gives 6 MB,
                // and 256 gives 64 MB from Android O on, or about 42.7 MB below O when the
                // proportion setting is 0 and the divisor falls back to 6.
                int mMaxMemory = Math.min(activityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
                int mMaxCacheSize;

                if (mMaxMemory < 32 * ByteConstants.MB) {
                    mMaxCacheSize = 4 * ByteConstants.MB;
                } else if (mMaxMemory < 64 * ByteConstants.MB) {
                    mMaxCacheSize = 6 * ByteConstants.MB;
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    mMaxCacheSize = mMaxMemory / (config.maxHeapMemCacheSizeProportion <= 0 ? 6 : config.maxHeapMemCacheSizeProportion);
                } else {
                    mMaxCacheSize = mMaxMemory / 4;
                }

                // Arguments are: max cache size, 256 entries, an eviction queue of one eighth of
                // the cache, unlimited eviction-queue entries, and the configured max entry size,
                // or unlimited when not positive. For example a 64 MB cache gets an 8 MB eviction
                // queue.
                return new MemoryCacheParams(mMaxCacheSize, 256, mMaxCacheSize / 8, Integer.MAX_VALUE, config.maxMemCacheEntrySize > 0 ? config.maxMemCacheEntrySize : Integer.MAX_VALUE);
            }
        });
        // Pipeline thread pools come from PoolExecutorSupplier, built from the same config.
        configBuilder.setExecutorSupplier(new PoolExecutorSupplier(config));

        DiskCacheConfig.Builder mainDiskCacheConfigBuilder = DiskCacheConfig.newBuilder(context);
        // Config values are in MB; non-positive values fall back to 60, 35 and 20 MB for the
        // normal, low-disk and very-low-disk limits. For example mainDiskCacheSize 100 gives 100
        // MB.
        mainDiskCacheConfigBuilder.setMaxCacheSize(config.mainDiskCacheSize > 0 ? config.mainDiskCacheSize * ByteConstants.MB : 60 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(config.diskCacheSizeOnLowDiskSpace > 0 ? config.diskCacheSizeOnLowDiskSpace * ByteConstants.MB : 35 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(config.diskCacheSizeOnVeryLowDiskSpace > 0 ? config.diskCacheSizeOnVeryLowDiskSpace * ByteConstants.MB : 20 * ByteConstants.MB)
                .setCacheEventListener(TTCacheEventListener.getInstance());

        configBuilder.setMainDiskCacheConfig(mainDiskCacheConfigBuilder.build());


        // Built from the stored application context. It shares the low-disk thresholds and the
        // event listener with the main cache but has its own max size, with the same 60 MB
        // default.
        DiskCacheConfig.Builder smallDiskCacheConfigBuilder = DiskCacheConfig.newBuilder(getContext());
        smallDiskCacheConfigBuilder.setMaxCacheSize(config.smallDiskCacheSize > 0 ? config.smallDiskCacheSize * ByteConstants.MB : 60 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(config.diskCacheSizeOnLowDiskSpace > 0 ? config.diskCacheSizeOnLowDiskSpace * ByteConstants.MB : 35 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(config.diskCacheSizeOnVeryLowDiskSpace > 0 ? config.diskCacheSizeOnVeryLowDiskSpace * ByteConstants.MB : 20 * ByteConstants.MB)
                .setCacheEventListener(TTCacheEventListener.getInstance());
        configBuilder.setSmallImageDiskCacheConfig(smallDiskCacheConfigBuilder.build());

        // Downsampling lets ResizeOptions shrink images at decode time. HEIF support is registered
        // as an extra format decoded with the shared pooled buffer factory.
        configBuilder.setDownsampleEnabled(true)
                .setPoolFactory(poolFactory)
                // served Fresco lacks ImagePipelineExperiments.Builder.setPieDecoderEnabled: the fork's Android P decoder is off
                .setImageDecoderConfig(ImageDecoderConfig.newBuilder()
                        .addDecodingCapability(
                                HeifDecoder.HEIF_FORMAT,
                                new HeifDecoder.HeifFormatChecker(),
                                new HeifDecoder.HeifFormatDecoder(poolFactory.getPooledByteBufferFactory()))
                        .build());


        /// 增强GC，降低OOM
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // served Fresco lacks ImagePipelineExperiments.Builder.setOomOptEnabled: the fork's GC tuning against OOM is off
        }

        // TTSimpleDraweeView takes its controller builder supplier from Fresco, so it must be set
        // up after Fresco.initialize.
        Fresco.initialize(context, configBuilder.build());
        TTSimpleDraweeView.initialize(Fresco.getDraweeControllerBuilderSupplier());
        Logger.d("FrescoUtils", "initFrescoLib: finished in " + currentProcess);

        // The flag and the latch are released only after initialize, so threads waiting in
        // bindImageUri or downLoadImage resume with a ready pipeline.
        hasFrescoInit = true;
        sInitLock.countDown();

        // Runs after initialize so the reflected singleton swap happens once the pipeline is
        // configured.
        initCacheKeyFactory();

        //图片监控上报
        ImageMonitorListener listener = new ImageMonitorListener() {
            @Override
            public void onImageRequest(long requestTime, long waitTime, String url, VerifiedRequestContext extraOption, Throwable throwable, JSONObject extInfo) {

            }

            @Override
            public void onImageResult(boolean success, String uri, JSONObject extInfo) {
                // Only results flagged as network requests are logged; cache hits and results
                // without extInfo are dropped.
                if (extInfo != null) {
                    if (extInfo.optBoolean(FRESCO_IS_DOWNLOAD, false)) {
                        MonitorUtils.monitorCommonLog("image_monitor_v2", extInfo);
                    }
                }
            }
        };
        // Added to a static list; the init guard above keeps this from running twice in a process.
        ImageMonitorManager.listeners.add(listener);

        // Memory callbacks are registered 10 seconds later on the main looper; trim or low-memory
        // events before then are not handled here.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                initFrescoMemoryClearListener(context);
            }
        }, 10000);

        TraceConfigModel perceptibleConfig = SettingsManager.obtain(ImageSettings.class).getPerceptibleConfig();
        Log.d("ImageLoadPerceptibleMgr", "initConfig: " + perceptibleConfig);
        // The fields are filled from the perceptible config in this order: trace flag, sample
        // counts with defaults of 1 and 3, then ratio and threshold.
        ImageLoadConfig.enabled = perceptibleConfig.enableTrace;
        ImageLoadConfig.maxConnections = perceptibleConfig.traceSample > 0 ? perceptibleConfig.traceSample : 1;
        float ratio = perceptibleConfig.visibleRatio;
        // The ratio is clamped to at most 1, and a non-positive ratio turns tracing off. For
        // example 1.5 becomes 1, and 0 disables tracing while still storing 0.
        if (ratio > 1f) {
            ratio = 1f;
        }
        if (ratio <= 0f) {
            ImageLoadConfig.enabled = false;
        }
        ImageLoadConfig.ratio = ratio;
        ImageLoadConfig.retryLimit = perceptibleConfig.rollingSample > 0 ? perceptibleConfig.rollingSample : 3;
        // Copied as given, with no default or clamping.
        ImageLoadConfig.sizeLimit = perceptibleConfig.outOfTimeThreshold;

        // 设置 heic 加载方式为渐进式
        // served Fresco lacks DefaultImageRequestConfig.setProgressiveRenderingHeicEnabled: HEIC images render when fully loaded


        ToggleConfigModel reloadConfig = SettingsManager.obtain(ImageSettings.class).getImgAutoReloadConfig();
        // Auto reload is set only when that config exists; otherwise TTSimpleDraweeView keeps its
        // prior setting.
        if (reloadConfig != null) {
            TTSimpleDraweeView.enableAutoReload(reloadConfig.enabled);
        }
    }


    /**
     * Uses reflection to put TtCacheKeyFactory.instance into DefaultCacheKeyFactory's private
     * static sInstance, so code asking DefaultCacheKeyFactory.getInstance() gets the same factory
     * as the pipeline. Any reflection error is printed and the default stays.
     */
    private static void initCacheKeyFactory() {
        try {
            Field sInstanceField = DefaultCacheKeyFactory.class.getDeclaredField("sInstance");
            sInstanceField.setAccessible(true);
            if (TtCacheKeyFactory.instance == null) {
                TtCacheKeyFactory.instance = new TtCacheKeyFactory();
            }
            // For a static field, Field.set ignores its first argument.
            sInstanceField.set(DefaultCacheKeyFactory.class, TtCacheKeyFactory.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing unless the check on FRESCO_MEMORY_EVENT passes and the event is non-empty. It
     * then sends a one-key JSON object such as {"SystemLowMemory":1}; any exception is printed and
     * swallowed.
     */
    public static void reportMemoryEvent(String event) {
        try {
            if (!ApmDelegate.g.a.d(FRESCO_MEMORY_EVENT)) {
                return;
            }
            if (TextUtils.isEmpty(event)) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(event, 1);
            ApmAgent.monitorEvent(FRESCO_MEMORY_EVENT, jsonObject, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearMemoryCaches() {
        // A clear that starts while the flag is set returns at once. The flag is reset afterwards
        // even when the pipeline call throws, because the Exception is caught.
        if (!sIsCleaningMemCache) {
            sIsCleaningMemCache = true;
            Logger.i("Fresco", "clearMemoryCaches");
            try {
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            } catch (Exception e) {
                e.printStackTrace();
            }
            sIsCleaningMemCache = false;
        }
    }

    public static void clearDiskCaches() {
        Logger.i("Fresco", "clearDiskCaches");
        // Unlike the memory helpers there is no init check; getInstance() is called directly.
        ImagePipelineFactory.getInstance().getImagePipeline().clearDiskCaches();
    }

    public static void clearCaches() {
        Logger.i("Fresco", "clearCaches");
        // Clears both memory and disk caches in one call.
        ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
    }

    public static void initRetryStrategy() {
        RetrySettingModel model = SettingsManager.obtain(ImageSettings.class).getRetrySettingModel();
        // A null model leaves RetryInterceptManager as it was. Otherwise the dynamic strategy is
        // opened with the timeout lists or closed, and the three verification switches are applied
        // either way.
        if (model != null) {
            if (model.useDynamicStrategy) {
                RetryInterceptManager.inst().open(model.connectTimeOuts, model.readTimeOuts);
            } else {
                RetryInterceptManager.inst().close();
            }
            RetryInterceptManager.inst().setContentTypeOpen(model.enableContentTypeVerify);
            RetryInterceptManager.inst().setContentLengthOpen(model.enableXLengthVerify);
            RetryInterceptManager.inst().openMd5(model.enableMd5Verify);
        }
    }

    /**
     * 添加业务标签字段
     */
    public static TTCallerContext getCallerContext(ImageRequest[] requests, String tag) {
        // Always returns a new SceneCallerContext. scene_tag is added only when requests is
        // non-null and the tag is non-empty, and the requests themselves are not read.
        TTCallerContext context = new SceneCallerContext();
        if (requests != null && !TextUtils.isEmpty(tag)) {
            context.addExtra("scene_tag", tag);
        }
        return context;
    }

    public static Context getContext() {
        // Null until initFrescoLib runs.
        return sApplicationContext;
    }

    public static boolean isFrescoInit() {
        // Reads the same flag that initFrescoLib sets after Fresco.initialize.
        return hasFrescoInit;
    }
}

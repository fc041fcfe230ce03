/*
 * Turns an image model's list of URLs into Fresco image requests and binds them to a drawee view,
 * which shows the first of them that can be loaded. The model-based bindImage overloads share one
 * path: they stop on a null view or an empty URL list, and they build ResizeOptions only when both
 * sizes are positive. They then call createImageRequests and pass the resulting array to a
 * controller builder that reuses the view's old controller. One overload takes a single URL string
 * instead of a model. The remaining methods find which URL is already in the disk cache and
 * prefetch the first request into the bitmap memory cache.
 */
package com.ss.android.ugc.detail.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.TTSimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.ss.android.ugc.detail.detail.model.ImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Fresco图片加载辅助类
 */
public class FrescoHelper {

    /**
     * Passing -1 for both sizes means no resizing; no postprocessor or listener is set.
     */
    public static void bindImage(TTSimpleDraweeView view, final ImageModel image) {
        bindImage(view, image, -1, -1, null, null);
    }

    public static void bindImage(TTSimpleDraweeView view, final ImageModel image, int width, int height) {
        bindImage(view, image, width, height, null, null);
    }

    public static void bindImage(TTSimpleDraweeView view, final ImageModel image, int width,
                                 int height, Postprocessor processor, ControllerListener mControllerListener) {
        // On rejected input the view is left untouched and keeps whatever controller and image it
        // already had.
        if (view == null || image == null || image.getUrls() == null || image.getUrls().size() == 0) {
            return;
        }

        ResizeOptions resizeOptions = null;
        // Both sizes must be positive; for example, width 300 with height 0 gives no resize, and
        // the image decodes at full size.
        if (width > 0 && height > 0) {
            resizeOptions = new ResizeOptions(width, height);
        }
        // Empty URL strings are dropped, so a list holding only empty strings yields a zero-length
        // array and the method returns here.
        ImageRequest[] array = createImageRequests(image, resizeOptions, processor);
        if (array == null || array.length == 0) {
            return;
        }
        // Reusing the old controller lets Fresco recycle the view's existing one. The
        // first-available mode tries the requests in list order and shows the first one that is
        // available.
        PipelineDraweeControllerBuilder mPipelineDraweeControllerBuilder = Fresco
                .newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setFirstAvailableImageRequests(array);
        if (mControllerListener != null) {
            mPipelineDraweeControllerBuilder.setControllerListener(mControllerListener);
        }
        view.setController(mPipelineDraweeControllerBuilder.build());
    }

    /**
     * Single-URL variant that sets only optional resizing; no postprocessor or listener is
     * attached.
     */
    public static void bindImage(TTSimpleDraweeView view, final String url, int width, int height) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        ResizeOptions resizeOptions = null;
        if (width > 0 && height > 0) {
            resizeOptions = new ResizeOptions(width, height);
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (resizeOptions != null) {
            builder.setResizeOptions(resizeOptions);
        }
        ImageRequest request = builder.build();
        PipelineDraweeControllerBuilder mPipelineDraweeControllerBuilder = Fresco
                .newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request);
        view.setController(mPipelineDraweeControllerBuilder.build());
    }

    /**
     * Builds one request per non-empty URL, in list order, all sharing the same postprocessor and
     * resize options. It returns an empty array rather than null when nothing usable is found.
     */
    public static ImageRequest[] createImageRequests(final ImageModel image,
                                                     ResizeOptions resizeOptions, Postprocessor processor) {
        if (image == null || image.getUrls() == null || image.getUrls().size() == 0) {
            return new ImageRequest[0];
        }
        List<ImageRequest> requests = new ArrayList<>();
        for (String url : image.getUrls()) {
            if (StringUtils.isEmpty(url)) {
                continue;
            }

            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));

            if (processor != null) {
                builder.setPostprocessor(processor);
            }
            if (resizeOptions != null) {
                builder.setResizeOptions(resizeOptions);
            }

            ImageRequest request = builder.build();
            requests.add(request);
        }
        if (requests.size() == 0) {
            return new ImageRequest[0];
        }
        return requests.toArray(new ImageRequest[requests.size()]);
    }

    /**
     * Same as the listener overload but without a postprocessor or listener; it can ask for
     * RGB_565 decoding instead.
     */
    public static void bindImage(TTSimpleDraweeView view, final ImageModel image, int width,
                                 int height, boolean rgb_565) {
        if (view == null || image == null || image.getUrls() == null || image.getUrls().size() == 0) {
            return;
        }

        ResizeOptions resizeOptions = null;
        if (width > 0 && height > 0) {
            resizeOptions = new ResizeOptions(width, height);
        }
        ImageRequest[] array = createImageRequests(image, resizeOptions, null,rgb_565);
        if (array == null || array.length == 0) {
            return;
        }
        PipelineDraweeControllerBuilder mPipelineDraweeControllerBuilder = Fresco
                .newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setFirstAvailableImageRequests(array);
        view.setController(mPipelineDraweeControllerBuilder.build());
    }

    public static ImageRequest[] createImageRequests(final ImageModel image,
                                                     ResizeOptions resizeOptions, Postprocessor processor, boolean rgb_565) {
        if (image == null || image.getUrls() == null || image.getUrls().size() == 0) {
            return new ImageRequest[0];
        }
        List<ImageRequest> requests = new ArrayList<>();
        for (String url : image.getUrls()) {
            if (StringUtils.isEmpty(url)) {
                continue;
            }

            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));

            if (processor != null) {
                builder.setPostprocessor(processor);
            }
            if (resizeOptions != null) {
                builder.setResizeOptions(resizeOptions);
            }
            if (rgb_565) {
                // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory,
                // but it has no alpha channel, so transparent areas lose their transparency.
                builder.setImageDecodeOptions(ImageDecodeOptions.newBuilder().setBitmapConfig(Bitmap.Config.RGB_565).build());
            }

            ImageRequest request = builder.build();
            requests.add(request);
        }
        if (requests.size() == 0) {
            return new ImageRequest[0];
        }
        return requests.toArray(new ImageRequest[requests.size()]);
    }


    /**
     * Returns the first URL, in list order, whose encoded image is in the main disk cache. It
     * returns "" when the model is null, the list is empty, external storage is not mounted, or no
     * URL is cached.
     */
    public static String getImageUrl(ImageModel imageModel) {
        if (imageModel != null) {
            boolean isExternalStorageOk = Environment.getExternalStorageState()
                    .equals(
                            Environment.MEDIA_MOUNTED);
            // The disk cache is only consulted while external storage reports MEDIA_MOUNTED; in
            // any other state the method falls through to "".
            if (isExternalStorageOk) {
                List<String> imageUrlList = imageModel.getUrls();
                if (imageUrlList != null && !imageUrlList.isEmpty()) {
                    for (int i = 0, len = imageUrlList.size(); i < len; i++) {
                        if (isDownloaded(Uri.parse(imageUrlList.get(i)))) {
                            return imageUrlList.get(i);
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Builds the encoded-image cache key that the pipeline would use for a plain request from this
     * URI, with a null caller context. It then asks only the main disk cache whether that key is
     * present.
     */
    public static boolean isDownloaded(Uri uri) {
        if (uri == null)
            return false;
        ImageRequest request = ImageRequest.fromUri(uri);
        CacheKey cacheKey = Fresco.getImagePipeline().getCacheKeyFactory().getEncodedCacheKey(request, null);
        return ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey);
    }


    /**
     * Only the first non-empty URL is prefetched, without resizing, into the bitmap memory cache;
     * the other URLs are not tried.
     */
    public static void preloadImage(ImageModel image) {
        if (image == null)
            return;
        ImageRequest[] requests = createImageRequests(image, null, null);
        ImagePipeline imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
        if (requests != null && requests.length > 0) {
            imagePipeline.prefetchToBitmapCache(requests[0], null);
        }
    }
}

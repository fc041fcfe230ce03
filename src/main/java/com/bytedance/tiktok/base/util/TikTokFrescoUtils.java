/*
 * Builds Fresco image requests and attaches them to image views. For an ImageUrl, the main url and
 * then each non-empty url_list entry become requests, passed as a first-available array so Fresco
 * shows the first one it can get. For a single URL string, one request is bound to a
 * TTSimpleDraweeView. That URL can be shrunk first by a divisor on dense screens. Resizing is
 * applied only when both width and height are positive.
 */
package com.bytedance.tiktok.base.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.tiktok.base.model.base.ImageUrl;
import com.bytedance.tiktok.base.model.base.UrlList;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.TTSimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.ss.android.image.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class TikTokFrescoUtils {

    /**
     * Builds one request for the URL, adds the postprocessor and resize options when they are
     * given, and appends it to requestList.
     */
    private static void addImageRequests(ResizeOptions resizeOptions, Postprocessor postprocessor, List<ImageRequest> requestList, String imageUrl) {
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl));
        if (postprocessor != null) {
            imageRequestBuilder.setPostprocessor(postprocessor);
        }
        if (resizeOptions != null) {
            imageRequestBuilder.setResizeOptions(resizeOptions);
        }
        requestList.add(imageRequestBuilder.build());
    }

    public static void bindImage(AsyncImageView imageView, ImageUrl imageUrl, int width, int height) {
        bindImage(imageView, imageUrl, width, height, null, null);
    }

    public static ImageRequest[] createImageRequests(ImageUrl imageUrl, ResizeOptions resizeOptions, Postprocessor postprocessor) {
        // Needs a non-null url and a non-empty url_list. An ImageUrl with a url but an empty list
        // gives no requests.
        if (imageUrl == null || imageUrl.url == null || imageUrl.url_list == null || imageUrl.url_list.size() == 0) {
            return new ImageRequest[0];
        }
        List<ImageRequest> requestList = new ArrayList<>();
        // The main url goes in first so it is tried before the list entries, which keep their list
        // order.
        if (!TextUtils.isEmpty(imageUrl.url)) {
            addImageRequests(resizeOptions, postprocessor, requestList, imageUrl.url);
        }
        for (UrlList urlEntity : imageUrl.url_list) {
            // Entries with an empty url are skipped and do not take up a slot.
            if (StringUtils.isEmpty(urlEntity.url)) {
                continue;
            }
            addImageRequests(resizeOptions, postprocessor, requestList, urlEntity.url);
        }
        // Happens when url is empty and every list entry is empty too.
        if (requestList.size() == 0) {
            return new ImageRequest[0];
        }
        return requestList.toArray(new ImageRequest[requestList.size()]);
    }

    public static void bindImage(AsyncImageView imageView, ImageUrl imageUrl, int width, int height, Postprocessor postprocessor, ControllerListener controllerListener) {
        ResizeOptions resizeOptions = null;
        // Returns before touching the view, so whatever image it showed before stays.
        if (imageView == null || imageUrl == null || imageUrl.url == null || imageUrl.url_list == null || imageUrl.url_list.size() == 0) {
            return;
        }
        // For example, width 0 with height 200 gives no resize, so the image is decoded at full
        // size.
        if (width > 0 && height > 0) {
            resizeOptions = new ResizeOptions(width, height);
        }
        ImageRequest[] arrayRequest = createImageRequests(imageUrl, resizeOptions, postprocessor);
        if (arrayRequest.length == 0) {
            return;
        }
        // Passing the view's current controller lets Fresco reuse it instead of building a new
        // one.
        PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setOldController(imageView.getController());
        // Fresco goes through the array in order and shows the first request whose image it can
        // get.
        builder.setFirstAvailableImageRequests(arrayRequest);
        if (controllerListener != null) {
            builder.setControllerListener(controllerListener);
        }
        imageView.setController(builder.build());
    }

    public static void bindImage(Context context, TTSimpleDraweeView draweeView, String url, int width, int height, int divisor) {
        int dpi = 1;
        if (context != null) {
            // The float density is cut down to an int: 2.75 becomes 2 and 3.0 becomes 3.
            dpi = (int) context.getResources().getDisplayMetrics().density;
        }
        // only scale down on high-density screens with a positive divisor
        dpi = dpi > 2 && divisor > 0 ? divisor : 1;
        // Example: density 3.0 with divisor 2 and a 300x200 size requests 150x100. Density 2.75
        // becomes 2, which is not above 2, so the size stays 300x200.
        bindImage(draweeView, url, width / dpi, height / dpi);
    }

    public static void bindImage(TTSimpleDraweeView draweeView, String url, int width, int height) {
        if (draweeView != null) {
            // An empty URL leaves the view unchanged.
            if (TextUtils.isEmpty(url)) {
                return;
            } else {
                ResizeOptions resizeOptions = null;
                if (width > 0 && height > 0) {
                    resizeOptions = new ResizeOptions(width, height);
                }
                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
                if (resizeOptions != null) {
                    imageRequestBuilder.setResizeOptions(resizeOptions);
                }
                ImageRequest request = imageRequestBuilder.build();
                // A single request with no fallbacks, no postprocessor and no listener, reusing
                // the view's old controller.
                PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                        .setOldController(draweeView.getController()))
                        .setImageRequest(request);
                draweeView.setController(controllerBuilder.build());
            }
        }
    }
}

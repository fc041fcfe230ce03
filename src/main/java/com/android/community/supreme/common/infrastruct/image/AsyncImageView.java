/*
 * Extends Fresco's SimpleDraweeView so that creating the view first makes sure Fresco is set up,
 * and then loads either a model Image, trying its addresses in order, or a single uri. Every load
 * gets its builder through the overridden getControllerBuilder, which resets the builder and
 * attaches the current controller, so settings from one load do not carry into the next. The
 * imageUri field remembers the uri last given to setImageURI so repeat loads are skipped, and
 * setImageWithListeners clears it so a later uri load always runs. getImageUris reads the
 * builder's requests back through the super getter, so they are not reset first.
 */
package com.android.community.supreme.common.infrastruct.image;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.android.community.supreme.common.infrastruct.image.model.Image;
import com.bytedance.common.utility.Logger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;

import app.community.util.FeedUtilsKt;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AsyncImageView extends SimpleDraweeView {
    /**
     * Returns its argument so it can be used inside a super(...) call, where no statement may run
     * first. A null context skips setup and returns null. If setup throws, the error is printed
     * and swallowed; when Logger.debug() is true it is rethrown instead, so the view is not
     * created.
     */
    public static Context ensureFrescoInitialized(Context context) {
        if (context != null && !Fresco.hasBeenInitialized()) {
            try {
                FeedUtilsKt.initFresco(context.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                if (Logger.debug()) {
                    throw e;
                }
            }
        }
        return context;
    }

    public AsyncImageView(Context context) {
        super(ensureFrescoInitialized(context));
    }

    public AsyncImageView(Context context, AttributeSet attributeSet) {
        super(ensureFrescoInitialized(context), attributeSet);
    }

    public AsyncImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(ensureFrescoInitialized(context), attributeSet, defStyleAttr);
    }

    /**
     * Builds a controller whose first-available requests come from image. A null image gives an
     * empty array. A non-empty url_list gives one request per entry, in list order. Otherwise a
     * single request is made from url, falling back to local_uri when url is empty. Example: an
     * Image with two url_list entries yields two requests, and Fresco shows the first of them that
     * is available.
     */
    public void setImageWithListeners(Image image, BaseControllerListener baseControllerListener, RequestListener requestListener, Postprocessor postprocessor) {
        AbstractDraweeControllerBuilder controllerBuilder = getControllerBuilder();
        if (controllerBuilder != null) {
            // Passing the current controller as the old one lets Fresco reuse it, and auto-play
            // starts animated images once they load.
            AbstractDraweeControllerBuilder controllerListener = controllerBuilder.setOldController(getController()).setControllerListener(baseControllerListener).setAutoPlayAnimations(true);
            ImageRequest[] imageRequestArr;
            if (image == null) {
                imageRequestArr = new ImageRequest[0];
            } else {
                List<Image.UrlItem> urlList = image.url_list;
                if (urlList != null && !urlList.isEmpty()) {
                    imageRequestArr = new ImageRequest[image.url_list.size()];
                    for (int i = 0; i < image.url_list.size(); i++) {
                        imageRequestArr[i] = FeedUtilsKt.createImageRequest(image.url_list.get(i).url, null, null);
                    }
                } else {
                    String imageUrl;
                    if (TextUtils.isEmpty(image.url)) {
                        imageUrl = image.local_uri;
                    } else {
                        imageUrl = image.url;
                    }
                    imageRequestArr = new ImageRequest[1];
                    imageRequestArr[0] = FeedUtilsKt.createImageRequest(imageUrl, null, null);
                }
            }
            controllerListener.setFirstAvailableImageRequests(imageRequestArr);
            setController(controllerBuilder.build());
            // Cleared so that a later setImageURI with the uri that was shown before this call is
            // not skipped as a repeat.
            imageUri = null;
        }
        // Re-applies the view's current visibility after the controller change; the visibility
        // value itself does not change.
        setVisibility(getVisibility());
    }

    /**
     * Resets the builder on every fetch so that requests, listeners and caller context from a
     * previous load are gone, then re-attaches the current controller so Fresco can reuse it.
     * Every load in this class goes through here, while getImageUris calls the super version so it
     * can read the builder without wiping it.
     */
    @Override
    public AbstractDraweeControllerBuilder getControllerBuilder() {
        AbstractDraweeControllerBuilder controllerBuilder = super.getControllerBuilder();
        if (controllerBuilder != null) {
            controllerBuilder.reset();
            controllerBuilder.setOldController(getController());
        }
        return controllerBuilder;
    }

    public void setImage(Image image) {
        setImageWithListeners(image, null, null, null);
    }

    /**
     * Does nothing for a null url or for a url that parses to the uri already stored; otherwise it
     * loads through setImageURI and re-applies visibility.
     */
    public void setUrl(String url) {
        Uri uri;
        if (url == null) {
            uri = null;
        } else {
            uri = Uri.parse(url);
        }
        if (uri != null && !uri.equals(getImageUri())) {
            setImageURI(uri);
            setVisibility(getVisibility());
        }
    }

    /** The uri last set, so setting the same uri again does nothing. */
    private Uri imageUri;

    private Uri getImageUri() {
        return imageUri;
    }

    /**
     * Skips a non-null uri equal to the last one set, so setting the same address twice in a row
     * builds only one controller. A null uri always passes this check, is stored, and a controller
     * is built with it.
     */
    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        if (uri != null && uri.equals(getImageUri())) {
            return;
        }
        imageUri = uri;
        setController(getControllerBuilder().setCallerContext(callerContext).setAutoPlayAnimations(true).setUri(uri).build());
    }

    public void setPlaceHolderImage(int resId) {
        getHierarchy().setPlaceholderImage(resId);
    }

    public void setFailureImage(int resId) {
        getHierarchy().setFailureImage(resId);
    }

    public void setActualImageColorFilter(ColorFilter colorFilter) {
        getHierarchy().setActualImageColorFilter(colorFilter);
    }

    public void setFailureImage(Drawable drawable) {
        getHierarchy().setFailureImage(drawable);
    }

    public void setPlaceHolderImage(Drawable drawable) {
        getHierarchy().setPlaceholderImage(drawable);
    }

    /**
     * A zero or negative radius returns early and leaves any existing rounding in place. A
     * positive radius replaces the rounding params with uniform corners of that radius.
     */
    public void setImageRadius(float radius) {
        if (radius <= 0.0f) {
            return;
        }
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadius(radius);
        getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * Collects source uris from both the first-available requests and the single request that
     * setUri fills, and the set drops duplicates. A builder that is not a
     * PipelineDraweeControllerBuilder gives an empty set.
     */
    public Set<Uri> getImageUris() {
        HashSet hashSet = new HashSet();
        // Uses the super builder so that the reset in the override does not clear the requests
        // being read.
        AbstractDraweeControllerBuilder controllerBuilder = super.getControllerBuilder();
        if (controllerBuilder instanceof PipelineDraweeControllerBuilder) {
            PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = (PipelineDraweeControllerBuilder) controllerBuilder;
            ImageRequest[] imageRequestArr = (ImageRequest[]) pipelineDraweeControllerBuilder.getFirstAvailableImageRequests();
            if (imageRequestArr != null) {
                for (ImageRequest imageRequest : imageRequestArr) {
                    if (imageRequest != null) {
                        hashSet.add(imageRequest.getSourceUri());
                    }
                }
            }
            ImageRequest singleRequest = (ImageRequest) pipelineDraweeControllerBuilder.getImageRequest();
            if (singleRequest != null) {
                hashSet.add(singleRequest.getSourceUri());
            }
        }
        return hashSet;
    }
}

/*
 * Avatar image view that loads an avatar URL through the Fresco pipeline and draws it cropped, as
 * a circle or with rounded corners, optionally with a border. Shape, border, placeholder and
 * decode size come from an AvatarInfo object, seeded from XML attributes in the constructor.
 * updateAvatarInfo turns that object into Fresco rounding and placeholder settings. bindAvatar
 * builds the image request, optionally clearing cached and on-disk copies first, and installs a
 * new controller that reuses the previous one. All instances share one BaseImageManager through a
 * static weak reference, which is used to find downloaded files for a URL.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.bytedance.common.utility.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.R;

import java.io.File;
import java.lang.ref.WeakReference;

public class AvatarImageView extends AsyncImageView {

    private BaseImageManager mImageManager;

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Reuse the image manager cached by an earlier instance while it is still reachable; once
        // it has been collected, fetch it again and re-cache it weakly.
        if (null != sImageManager && null != sImageManager.get()) {
            mImageManager = sImageManager.get();
        } else {
            mImageManager = BaseImageManager.getInstance(getContext().getApplicationContext());
            sImageManager = new WeakReference<>(mImageManager);
        }

        getHierarchy().setFadeDuration(0);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

        // mAvatarInfo is already non-null here, because field initializers run after super() and
        // before the rest of the constructor body, so XML values land in the default AvatarInfo.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageView);
        if (a.hasValue(R.styleable.AvatarImageView_strokeWidthForAvatar)) {
            mAvatarInfo.strokeWidth = (int) a.getDimension(R.styleable.AvatarImageView_strokeWidthForAvatar, 0);
        }
        if (a.hasValue(R.styleable.AvatarImageView_strokeColorReferenceForAvatar)) {
            mAvatarInfo.strokeColor = a.getResourceId(R.styleable.AvatarImageView_strokeColorReferenceForAvatar, 0);
        }
        a.recycle();
    }

    /**
     * Shared by every instance; the weak reference means it does not by itself keep the manager
     * alive.
     */
    private static WeakReference<BaseImageManager> sImageManager;
    /**
     * Defaults to a circle with no border, placeholder or fixed resize. unbindAvatar sets it to
     * null, after which the stroke setters and updateAvatarInfo do nothing.
     */
    private AvatarInfo mAvatarInfo = new AvatarInfo();

    /**
     * Checks the manager's regular path for the URL first, then its internal path, and returns
     * whichever names an existing regular file, or null if neither does.
     */
    public String getAvatarLocalPath(String avatarUrl) {
        String localPath = mImageManager.getImagePath(avatarUrl);
        String internalPath = mImageManager.getInternalImagePath(avatarUrl);
        File file = new File(localPath);
        if (file.isFile()) {
            return localPath;
        }
        File internalFile = new File(internalPath);
        if (internalFile.isFile()) {
            return internalPath;
        }

        return null;
    }

    private Drawable getDrawable(Resources res, @DrawableRes int id) {
        if (res == null) {
            return null;
        }
        return res.getDrawable(id, null);
    }

    /**
     * A null URL only resets the hierarchy and clears the shown image. With forceDownload, the URL
     * is evicted from Fresco's caches and any downloaded file is deleted before the request is
     * built, so the image has to be fetched again.
     */
    public void bindAvatar(String avatarUrl, boolean forceDownload) {
        if (avatarUrl == null) {
            getHierarchy().reset();
        } else {
            if (forceDownload) {
                getHierarchy().reset();
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                imagePipeline.evictFromCache(Uri.parse(avatarUrl));

                //delete the file
                String localPath = getAvatarLocalPath(avatarUrl);
                if (localPath != null) {
                    try {
                        File file = new File(localPath);
                        if (file.exists()) {
                            // Deletion failures, and any exception from the file checks, are
                            // ignored so that binding still goes ahead.
                            file.delete();
                        }
                    } catch (Exception e) {
                        // Ignore
                    }
                }
            }

            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(avatarUrl));

            // An explicit resizeSize wins. Otherwise the view's own size is used if it has been
            // laid out. If neither applies, no resize is requested and the image decodes at full
            // size.
            if (null != mAvatarInfo && mAvatarInfo.resizeSize > 0) {
                ResizeOptions resizeOptions = new ResizeOptions(mAvatarInfo.resizeSize, mAvatarInfo.resizeSize);
                imageRequestBuilder.setResizeOptions(resizeOptions);
            } else if (getWidth() > 0 && getHeight() > 0) {
                // For example, a 120x80 view gives targetSize 80, and the request asks for an
                // 80x80 decode; the square matches the centre-cropped avatar.
                int targetSize = Math.min(getHeight(), getWidth());
                ResizeOptions resizeOptions = new ResizeOptions(targetSize, targetSize);
                imageRequestBuilder.setResizeOptions(resizeOptions);
            }

            // Re-applies placeholder and rounding each bind, so changes made through the stroke
            // setters take effect on the next bindAvatar.
            updateAvatarInfo();

            imageRequestBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL);

            PipelineDraweeControllerBuilder controlBuilder = (PipelineDraweeControllerBuilder) Fresco
                    .newDraweeControllerBuilder().setOldController(getController());

            boolean isNetworkUp = isNetworkUp();
            // Offline handling: the network request is limited to the disk cache. If a downloaded
            // file exists, it becomes a second candidate, and Fresco shows the first of the two
            // requests that can supply an image.
            if (!isNetworkUp) {
                imageRequestBuilder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE);

                String localLocation = getAvatarLocalPath(avatarUrl);
                if (!StringUtils.isEmpty(localLocation)) {
                    ImageRequestBuilder localImageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(localLocation));
                    controlBuilder = (PipelineDraweeControllerBuilder) controlBuilder
                            .setFirstAvailableImageRequests(new ImageRequest[]{imageRequestBuilder.build(), localImageRequestBuilder.build()});
                    setController(controlBuilder.build());
                    return;
                }
            }

            controlBuilder = (PipelineDraweeControllerBuilder) controlBuilder.setImageRequest(imageRequestBuilder.build());
            setController(controlBuilder.build());
        }
    }

    // The network is always treated as available.
    private boolean isNetworkUp() {
        return true;
    }

    public void bindAvatar(String avatarUrl) {
        bindAvatar(avatarUrl, false);
    }

    /**
     * Clears the image first, while mAvatarInfo is still set, and then drops the info. A later
     * bind then skips both the resizeSize branch and updateAvatarInfo.
     */
    public void unbindAvatar() {
        bindAvatar(null);
        mAvatarInfo = null;
    }

    /**
     * Passing null is allowed; it only skips the hierarchy update.
     */
    public void setAvatarInfo(AvatarInfo avatarInfo) {
        mAvatarInfo = avatarInfo;
        updateAvatarInfo();
    }

    public void updateAvatarInfo() {
        if (mAvatarInfo == null) {
            return;
        }

        if (mAvatarInfo.placeholderRes != 0) {
            getHierarchy().setPlaceholderImage(getDrawable(getResources(), mAvatarInfo.placeholderRes), ScalingUtils.ScaleType.CENTER_CROP);
        }
        RoundingParams rp;
        // circle wins over cornerRadius. A non-positive radius falls back to square corners.
        if (mAvatarInfo.circle) {
            rp = RoundingParams.asCircle();
        } else {
            if (mAvatarInfo.cornerRadius > 0) {
                rp = RoundingParams.fromCornersRadius(mAvatarInfo.cornerRadius);
            } else {
                rp = RoundingParams.fromCornersRadius(0);
            }
        }
        // With a border, the corner radius is applied even in circle mode, and strokeColor is
        // resolved as a colour resource id. With no border, the width is forced to 0 so that a
        // border from an earlier bind is cleared.
        if (mAvatarInfo.strokeWidth > 0) {
            rp.setCornersRadius(mAvatarInfo.cornerRadius);
            rp.setBorderWidth(mAvatarInfo.strokeWidth);
            rp.setBorderColor(getResources().getColor(mAvatarInfo.strokeColor));
        } else {
            rp.setBorderWidth(0);
        }
        getHierarchy().setRoundingParams(rp);
        invalidate();
    }

    /**
     * Returns a colour resource id, not a resolved colour, or 0 when no AvatarInfo is set.
     */
    @ColorRes
    public int getStrokeColor() {
        if (mAvatarInfo != null) {
            return mAvatarInfo.strokeColor;
        } else {
            return 0;
        }
    }

    /**
     * Only stores the value; it is drawn after updateAvatarInfo or the next bindAvatar.
     */
    public void setStrokeColor(@ColorRes int strokeColor) {
        if (mAvatarInfo != null) {
            mAvatarInfo.strokeColor = strokeColor;
        }
    }

    public int getStrokeWidth() {
        if (mAvatarInfo != null) {
            return mAvatarInfo.strokeWidth;
        } else {
            return 0;
        }
    }

    public void setStrokeWidth(int strokeWidth) {
        if (mAvatarInfo != null) {
            mAvatarInfo.strokeWidth = strokeWidth;
        }
    }

    /**
     * Plain settings holder read by updateAvatarInfo and bindAvatar; 0 in any int field means
     * unset or off.
     */
    public static class AvatarInfo {
        @DrawableRes
        public int placeholderRes;
        public int resizeSize;
        public int cornerRadius;
        public int strokeWidth;
        @ColorRes
        public int strokeColor;
        public boolean circle;

        public AvatarInfo() {
            placeholderRes = 0;
            resizeSize = 0;
            cornerRadius = 0;
            strokeWidth = 0;
            strokeColor = 0;
            circle = true;
        }

        /**
         * Argument order differs from the field order: resize is the second parameter and corner
         * the third.
         */
        public AvatarInfo(int pholder, int resize, int corner, int strokeWidth, int strokeColor, boolean circle) {
            this.placeholderRes = pholder;
            this.cornerRadius = corner;
            this.resizeSize = resize;
            this.strokeWidth = strokeWidth;
            this.strokeColor = strokeColor;
            this.circle = circle;
        }
    }
}

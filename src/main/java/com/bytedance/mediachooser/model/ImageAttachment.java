/*
 * Holds one picked image: its origin URI, size, GPS position, web URI and original-image fields,
 * with Gson names for persistence. createImageAttachment copies a picker ImageInfo into a new
 * instance. getAttachmentPath resolves the origin URI into a file path through Utils.
 * getOriginImage falls back through three fields and returns the first non-empty one.
 */
package com.bytedance.mediachooser.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.utils.Utils;
import com.google.gson.annotations.SerializedName;

import d.c.f0.model.AbstractAttachment;

public class ImageAttachment extends AbstractAttachment {
    private static final long serialVersionUID = 4604990034950616407L;
    @SerializedName("height")
    private int height;
    @SerializedName("originImageUri")
    private String originImageUri;
    @SerializedName("picLat")
    private double picLat;
    @SerializedName("picLon")
    private double picLon;
    @SerializedName("width")
    private int width;
    @SerializedName("webUri")
    private String webUri = "";

    @Override
    public void clearCache() {
    }

    @Override // d.c.f0.model.AbstractAttachment
    public int getAttachmentType() {
        return 1;
    }

    public double getPicLat() {
        return this.picLat;
    }

    public double getPicLong() {
        return this.picLon;
    }

    public String getWebUri() {
        return this.webUri;
    }

    public int getWidth() {
        return this.width;
    }

    public void setHeight(int height) {
        // Zero or negative heights are ignored, which keeps the previous value (0 on a new
        // object).
        if (height > 0) {
            this.height = height;
        }
    }

    public void setOriginImageUri(String originImageUri) {
        this.originImageUri = originImageUri;
    }

    public void setPicLat(double picLat) {
        this.picLat = picLat;
    }

    public void setPicLong(double picLon) {
        this.picLon = picLon;
    }

    public void setWebUri(String webUri) {
        this.webUri = webUri;
    }

    public void setWidth(int width) {
        // Same rule as setHeight: a width of 0 or less leaves the field unchanged.
        if (width > 0) {
            this.width = width;
        }
    }

    @SerializedName("isSendOriginal")
    private boolean isSendOriginal = false;
    private String fromImage = null;
    private String originImage = null;
    private String url;

    public static ImageAttachment createImageAttachment(AlbumHelper.ImageInfo imageInfo) {
        ImageAttachment imageAttachment = new ImageAttachment();
        imageAttachment.setOriginImageUri(imageInfo.getShowImagePath());
        // Width and height pass through the positive-only setters, so an ImageInfo reporting 0
        // leaves them at 0.
        imageAttachment.setWidth(imageInfo.getImageWidth());
        imageAttachment.setHeight(imageInfo.getImageHeight());
        imageAttachment.extra = imageInfo.extra;
        imageAttachment.setFromImage(imageInfo.getFromImage());
        imageAttachment.setOriginImage(imageInfo.getOriginImage());
        imageAttachment.id = imageInfo.getId();
        imageAttachment.mimeType = imageInfo.mimeType;
        imageAttachment.size = imageInfo.size;
        return imageAttachment;
    }

    @Override
    public String getAttachmentPath(Context context) {
        // A null context gives "" instead of a path. Otherwise the origin URI is resolved to a
        // file path.
        if (context == null) {
            return "";
        }
        return getOutPutPicPath(context);
    }

    @Nullable
    public String getFromImage() {
        return this.fromImage;
    }

    public int getHeight() {
        return this.height;
    }

    @Nullable
    public String getOriginImage() {
        // The fallback order is originImage, then fromImage, then originImageUri. Example: an
        // empty originImage and a fromImage of "f.jpg" give "f.jpg", even when originImageUri is
        // set.
        if (TextUtils.isEmpty(this.originImage)) {
            return !TextUtils.isEmpty(getFromImage()) ? getFromImage() : getOriginImageUri();
        }
        return this.originImage;
    }

    public String getOriginImageUri() {
        return this.originImageUri;
    }

    public String getOutPutPicPath(Context context) {
        // This always converts with the application context, so any caller context works. Unlike
        // getAttachmentPath, this method needs a non-null context.
        return Utils.getUriFilePath(getOriginImageUri(), context.getApplicationContext());
    }

    public boolean isSendOriginal() {
        return this.isSendOriginal;
    }

    public void setFromImage(@Nullable String fromImage) {
        this.fromImage = fromImage;
    }

    public void setOriginImage(@Nullable String originImage) {
        this.originImage = originImage;
    }

    public void setSendOriginal(boolean sendOriginal) {
        this.isSendOriginal = sendOriginal;
    }
}

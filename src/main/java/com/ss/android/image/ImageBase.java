/*
 * Holds the fields shared by the image models: three address strings, pixel size, a format code
 * matching the TYPE_ constants, and several display flags. It can be filled from JSON or from a
 * local path and a type, in which case it has no remote address. isGif tests the format code and
 * isLocal tests whether a local path is set.
 */
package com.ss.android.image;

import android.text.TextUtils;

import com.bytedance.utils.commonutils.keep.SerializableCompat;

import org.json.JSONObject;

public class ImageBase implements SerializableCompat {
    public static final int TYPE_BMP = 3;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_GIF = 2;
    public static final int TYPE_JPEG = 1;
    public static final int TYPE_PNG = 4;
    private static final long serialVersionUID = -840134817432261960L;
    public boolean ignoreMonitor;
    public String scene;
    @Deprecated
    public transient boolean isOpenSystrace = false;
    public transient JSONObject extras = null;
    public boolean canSmartCrop = false;
    public Long uploadTime = 0L;
    public boolean progressRenderAWebp = false;
    public String url;
    public String local_uri;
    public String uri;
    public int height;
    public int width;
    public int type;

    /**
     * Compares against the literal 2, which is the same value as TYPE_GIF.
     */
    public boolean isGif() {
        return this.type == 2;
    }

    /**
     * True for any non-empty local_uri, even when url is also set.
     */
    public boolean isLocal() {
        return !TextUtils.isEmpty(this.local_uri);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ImageBase{url='");
        sb.append(this.url);
        sb.append('\'');
        sb.append(", local_uri='");
        sb.append(this.local_uri);
        sb.append('\'');
        sb.append(", uri='");
        sb.append(this.uri);
        sb.append('\'');
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", scene='");
        sb.append(this.scene);
        sb.append('\'');
        sb.append(", extras=");
        sb.append(this.extras);
        sb.append(", ignoreMonitor=");
        sb.append(this.ignoreMonitor);
        sb.append(", canSmartCrop=");
        sb.append(this.canSmartCrop);
        sb.append(", uploadTime=");
        sb.append(this.uploadTime);
        sb.append(", progressRenderAWebp=");
        sb.append(this.progressRenderAWebp);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Marks the image as local only: the remote addresses are null and the size is zero until
     * something else sets them.
     */
    public ImageBase(String localUri, int type) {
        this.url = null;
        this.local_uri = localUri;
        this.uri = null;
        this.height = 0;
        this.width = 0;
        this.type = type;
    }

    public ImageBase() {
    }

    /**
     * A null object leaves every field at its default. Otherwise, missing keys give empty strings
     * and zero rather than null, so callers must test strings for emptiness and not only for null.
     */
    public ImageBase(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.url = jsonObject.optString("url");
            this.local_uri = jsonObject.optString("local_uri");
            this.uri = jsonObject.optString("uri");
            this.height = jsonObject.optInt("height");
            this.width = jsonObject.optInt("width");
            this.type = jsonObject.optInt("type");
        }
    }
}

/*
 * Holds an image reference with a uri, a list of urls and pixel size, usually built from a JSON
 * string by createImageModelByConfig. Equality goes through toString(), which writes only the uri
 * and url list, so width and height never affect equals.
 */
package com.ss.android.ugc.detail.detail.model;

import androidx.annotation.Nullable;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ImageModel implements SerializableCompat {

    @SerializedName("height")
    private int height;
    @SerializedName("width")
    private int width;
    @SerializedName("uri")
    private String mUri;

    private List<String> mUrls;

    public ImageModel(String uri, List<String> urls) {
        mUrls = new ArrayList();
        mUri = uri;
        mUrls = urls;
    }

    /**
     * Returns null when the config is null or the JSON is malformed (JsonSyntaxException, stack
     * trace printed); any other exception is not caught here.
     */
    @Nullable
    public static ImageModel createImageModelByConfig(String config) {
        ImageModel ret = null;
        if (config != null) {
            try {
                 ret = JSONConverter.fromJson(config, ImageModel.class);
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Compares toString() output, so two models with the same uri and urls are equal whatever
     * their size. A null uri and an empty uri both print as "" and so count as equal. Any object
     * whose toString() gives the same text also matches.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        String left = this.toString();
        String right = obj.toString();

        return StringUtils.equal(left, right);
    }

    public int getHeight() {
        return this.height;
    }

    public String getUri() {
        return mUri;
    }

    @SerializedName("url_list")
    public List<String> getUrls() {
        return mUrls;
    }

    public int getWidth() {
        return this.width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    @SerializedName("url_list")
    public void setUrls(List<String> urls) {
        mUrls = urls;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Writes {"uri":"x","url_list":["a","b"]} with values placed between quotes as they are. A
     * null uri becomes an empty string, and a null list becomes []. Example: uri "x" with urls [a,
     * b] gives the text shown. A comma goes after every element except the last one.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("");
        sb.append("{");
        sb.append("\"uri\":").append("\"");
        sb.append(this.mUri == null ? "" : this.mUri).append("\",");
        sb.append("\"url_list\":[");
        if (this.mUrls != null) {
            int size = this.mUrls.size();
            for (int i = 0; i < size; ++i) {
                sb.append("\"").append((String) this.mUrls.get(i)).append("\"");
                if (i != size - 1) {
                    sb.append(",");
                }
            }
        }
        sb.append("]}");
        return sb.toString();
    }
}

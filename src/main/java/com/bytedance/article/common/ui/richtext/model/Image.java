/*
 * Describes an image placed in published text by start and length, with a click target, an image
 * URL and a size. The JSON constructor reads each field with optInt or optString, so a missing key
 * gives 0 or an empty string and a null object leaves the defaults. compareTo orders images by
 * ascending start for RichContent.sort.
 */
package com.bytedance.article.common.ui.richtext.model;

import androidx.annotation.NonNull;

import com.bytedance.utils.commonutils.keep.Keepable;

import java.io.Serializable;

import org.json.JSONObject;

public class Image implements Serializable, Keepable, Comparable<Image> {


    /**
     * 相对于发布内容文本起始位置
     */
    public int start;
    public int length;

    /**
     * 点击后打开的链接
     */
    public String link;

    /**
     * 图片链接，本地路径或线上url
     */
    public String url;

    public int width;
    public int height;

    public Image() {
    }

    public Image(JSONObject json) {
        if (json != null) {
            start = json.optInt("start");
            length = json.optInt("length");
            link = json.optString("link");
            url = json.optString("url");
            width = json.optInt("width");
            height = json.optInt("height");
        }
    }

    @Override
    public int compareTo(@NonNull Image o) {
        if (start < o.start) {
            return -1;
        } else if (start > o.start) {
            return 1;
        } else {
            return 0;
        }
    }
}

package com.ss.android.image.model;

import android.text.TextUtils;

import com.bytedance.common.utility.DigestUtils;
import com.ss.android.image.Image;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An image as the server describes it: its uri (the image's id on the image service), the urls
 * it can be fetched from (url_list, kept as JSON) and its size. mKey, the md5 of the uri, names
 * the image in the local cache.
 */
public class ImageInfo implements Serializable {
    public String mUri;
    public String mKey;
    public String mUrlList;
    public int mWidth;
    public int mHeight;
    /** The {@link Image} made from this one, kept once made. */
    public transient Image mImage;

    public ImageInfo(String uri, String urlList) {
        this(uri, urlList, 0, 0);
    }

    public ImageInfo(String uri, String urlList, int width, int height) {
        mUri = uri;
        mUrlList = urlList;
        mWidth = width;
        mHeight = height;
        mKey = TextUtils.isEmpty(uri) ? null : DigestUtils.md5Hex(uri);
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mUri) || !TextUtils.isEmpty(mUrlList);
    }

    /**
     * Reads {"uri", "url_list": [{"url"}], "width", "height"}; a plain "url" stands in for a
     * missing url_list. Null when there is no json or it names no image.
     */
    public static ImageInfo fromJson(JSONObject json, boolean large) {
        if (json == null) {
            return null;
        }
        String uri = json.optString("uri", json.optString("web_uri"));
        JSONArray urls = json.optJSONArray("url_list");
        if (urls == null && !TextUtils.isEmpty(json.optString("url"))) {
            urls = new JSONArray();
            try {
                urls.put(new JSONObject().put("url", json.optString("url")));
            } catch (Exception e) {
                // A string put cannot fail.
            }
        }
        if (TextUtils.isEmpty(uri) && urls != null && urls.length() > 0) {
            uri = urls.optJSONObject(0) == null ? "" : urls.optJSONObject(0).optString("url");
        }
        ImageInfo info = new ImageInfo(uri, urls == null ? null : urls.toString(), json.optInt("width"), json.optInt("height"));
        return info.isValid() ? info : null;
    }

    public static List<ImageInfo> parseImageList(JSONArray array, boolean large) {
        List<ImageInfo> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            ImageInfo info = fromJson(array.optJSONObject(i), large);
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    public static List<ImageInfo> optImageList(JSONObject json, String key, boolean large) {
        return json == null ? new ArrayList<>() : parseImageList(json.optJSONArray(key), large);
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("uri", mUri);
            json.put("width", mWidth);
            json.put("height", mHeight);
            if (!TextUtils.isEmpty(mUrlList)) {
                json.put("url_list", new JSONArray(mUrlList));
            }
        } catch (Exception e) {
            // A malformed url list is left out.
        }
        return json;
    }

    public static JSONArray toJsonArray(List<ImageInfo> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (ImageInfo info : list) {
                array.put(info.toJsonObject());
            }
        }
        return array;
    }

    /** The {@link Image} that the image views load, with the same uri, urls and size. */
    public static Image createImage(ImageInfo info) {
        if (info == null) {
            return null;
        }
        try {
            Image image = new Image(info.toJsonObject());
            if (image.url_list != null && !image.url_list.isEmpty()) {
                image.url = image.url_list.get(0).url;
            }
            return image;
        } catch (Exception e) {
            return null;
        }
    }
}

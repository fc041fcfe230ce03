/*
 * Converts AppDownloadInfo objects to and from JSON text. fromNorteMex parses with org.json and
 * fills fields in fromJSONObject, while fromJsonReader streams through android.util.JsonReader
 * into reader. Both read app_name, app_download_url and app_icon_url, and leave a missing key's
 * field at its default. toNorteMex renders what toJSONObject builds from the same three keys, and
 * the adapter overrides register and serialize AppDownloadInfo for callers that hold only an
 * Object.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;

import nortemex.NorteMexAdapter;
import app.common.util.CommentUtils;
import com.bytedance.tiktok.base.model.base.Diversion.AppDownloadInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Diversion_AppDownloadInfo$NorteMexInfo implements NorteMexAdapter {
    /**
     * Text that is not a JSON object makes the constructor throw JSONException, which is printed
     * and becomes a null return.
     */
    public static AppDownloadInfo fromNorteMex(String json) {
        try {
            return fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
        e.printStackTrace();
        return null;
        }
    }

    /**
     * jsonObject must be non-null. The has() guards keep an absent key from overwriting the field
     * with optString's empty-string fallback.
     */
    public static AppDownloadInfo fromJSONObject(JSONObject jsonObject) {
        AppDownloadInfo appDownloadInfo = new AppDownloadInfo();
        if (jsonObject.has("app_name")) {
            appDownloadInfo.appName = jsonObject.optString("app_name");
        }
        if (jsonObject.has("app_download_url")) {
            appDownloadInfo.appDownloadUrl = jsonObject.optString("app_download_url");
        }
        if (jsonObject.has("app_icon_url")) {
            appDownloadInfo.appIconUrl = jsonObject.optString("app_icon_url");
        }
        return appDownloadInfo;
    }

    public static AppDownloadInfo fromJsonReader(String json) {
        if (json == null) {
            return new AppDownloadInfo();
        }
        return reader(new JsonReader(new StringReader(json)));
    }

    /**
     * Unknown keys go through skipValue so the next nextName lands on a key. An IOException
     * partway through is printed, and the fields read before it are still returned.
     */
    public static AppDownloadInfo reader(JsonReader jsonReader) {
        AppDownloadInfo appDownloadInfo = new AppDownloadInfo();
        if (jsonReader == null) {
            return appDownloadInfo;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if ("app_name".equals(nextName)) {
            appDownloadInfo.appName = CommentUtils.readStringSafe(jsonReader);
                } else if ("app_download_url".equals(nextName)) {
                    appDownloadInfo.appDownloadUrl = CommentUtils.readStringSafe(jsonReader);
                } else if ("app_icon_url".equals(nextName)) {
                    appDownloadInfo.appIconUrl = CommentUtils.readStringSafe(jsonReader);
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return appDownloadInfo;
    }

    public static String toNorteMex(AppDownloadInfo appDownloadInfo) {
        return toJSONObject(appDownloadInfo).toString();
    }

    public static JSONObject toJSONObject(AppDownloadInfo appDownloadInfo) {
        if (appDownloadInfo == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // put with a null value removes the key, so a null field is left out rather than
            // written as JSON null.
            jsonObject.put("app_name", appDownloadInfo.appName);
            jsonObject.put("app_download_url", appDownloadInfo.appDownloadUrl);
            jsonObject.put("app_icon_url", appDownloadInfo.appIconUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
        map.put(AppDownloadInfo.class, getClass());
    }

    @Override
    public String toJson(Object object) {
        return toNorteMex((AppDownloadInfo) object);
    }
}

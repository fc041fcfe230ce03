package com.bytedance.ugc.ugcbase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ugc.glue.app.UGCRouter;
import com.bytedance.ugc.glue.json.UGCJson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

@Keep
public class AbsSimpleUGCRouter extends UGCRouter {

    public static final String PREFIX = "sslocal://";

    /**
     * Keys are the URI host followed by its path, as joined in openUri; values are the Activity
     * classes to start.
     */
    public final HashMap<String, Class<? extends Activity>> map = new HashMap<>();

    @NonNull
    public static Bundle buildBundle(@Nullable Object object) {
        Bundle bundle = new Bundle();
        if (object != null) {
            // The object goes through UGCJson serialization, so only the fields that serializer
            // writes become extras.
            JSONObject jsonObject = UGCJson.jsonObject(UGCJson.toJson(object));
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // optString stores every value as text; a nested object becomes its JSON string,
                // which parseParams later parses back.
                String value = jsonObject.optString(key);
                bundle.putString(key, value);
            }
        }
        return bundle;
    }

    public static boolean openActivity(@Nullable Class<? extends Activity> clazz, @Nullable Bundle bundle) {
        if (clazz != null) {
            Intent intent = new Intent();
            intent.setClass(null, clazz);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            throw null;
        }
        // A null class, such as a route missing from map, gives false.
        return false;
    }

    @Override
    public boolean openUri(@NonNull Uri uri, @NonNull Bundle bundle) {
        String host = uri.getHost();
        String path = uri.getPath();
        return openActivity(map.get(host + path), bundle);
    }

    public static boolean openHost(@NonNull String host) {
        return openHost(host, null);
    }

    public static boolean openHost(@NonNull String url, @Nullable Bundle bundle) {
        return handleUrl(PREFIX + url, bundle);
    }

    @Nullable
    public static <T> T parseParams(@Nullable Bundle bundle, @NonNull Class<T> clazz) {
        // A null bundle gives null rather than an empty object.
        if (bundle == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        Set<String> keySet = bundle.keySet();
        for (String key : keySet) {
            Object object = bundle.get(key);
            if (object instanceof String) {
                // Only strings beginning with "{" are tried as JSON; if parsing fails the original
                // string is kept.
                if (String.valueOf(object).startsWith("{")) {
                    try {
                        object = new JSONObject(String.valueOf(object));
                    } catch (Throwable ignored) {
                    }
                }
            }
            UGCJson.put(jsonObject, key, object);
        }
        // The assembled JSON text is converted to clazz by UGCJson.fromJson.
        return UGCJson.fromJson(jsonObject.toString(), clazz);
    }

    @Nullable
    public static <T> T parseParams(@Nullable Activity activity, @NonNull Class<T> clazz) {
        if (activity == null) {
            return null;
        }
        // Uses the launching intent's extras; an intent with no extras yields a null bundle and so
        // a null result.
        return parseParams(activity.getIntent().getExtras(), clazz);
    }
}

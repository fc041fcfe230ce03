/*
 * Shares one Gson instance and exposes it through ICommentGson, whose four methods delegate
 * straight to Gson; fromJson2 is a shortcut through that wrapper.
 */
package app.common.json;

import androidx.annotation.NonNull;

import com.bytedance.components.comment.util.ICommentGson;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonHolder {
    /**
     * The wrapper reads this static field on every call, so assigning a new Gson changes what the
     * wrapper uses.
     */
    public static Gson gson = new Gson();
    @NonNull
    public static ICommentGson gsonWrapper = new ICommentGson() {
        @Override
        public <T> T fromJson(String jsonString, Class<T> clazz) {
            return gson.fromJson(jsonString, clazz);
        }

        @Override
        public String toJson(Object obj) {
            return gson.toJson(obj);
        }

        @Override
        public <T> T fromJson(String jsonString, Type typeOfT) {
            return gson.fromJson(jsonString, typeOfT);
        }

        @Override
        public String toJson(Object obj, Type typeOfObj) {
            return gson.toJson(obj, typeOfObj);
        }
    };

    public static <T> T fromJson2(String jsonString, Class<T> clazz) {
        return gsonWrapper.fromJson(jsonString, clazz);
    }
}

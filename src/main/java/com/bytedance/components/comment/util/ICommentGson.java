package com.bytedance.components.comment.util;

import java.lang.reflect.Type;

/**
 * The JSON conversion the comment component parses and writes its models with.
 */
public interface ICommentGson {
    <T> T fromJson(String jsonString, Class<T> clazz);

    String toJson(Object obj);

    <T> T fromJson(String jsonString, Type typeOfT);

    String toJson(Object obj, Type typeOfObj);
}

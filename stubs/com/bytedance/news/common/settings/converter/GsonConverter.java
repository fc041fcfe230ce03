// Stand-in for the vendor's settings SDK: a converter that stores a setting model as Gson JSON.
package com.bytedance.news.common.settings.converter;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.google.gson.Gson;

public class GsonConverter implements ITypeConverter<Object> {
    private static final Gson GSON = new Gson();

    @Override
    public Object to(String value) {
        return GSON.fromJson(value, Object.class);
    }

    @Override
    public String from(Object value) {
        return GSON.toJson(value);
    }
}

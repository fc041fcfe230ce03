// Stand-in for the vendor's settings SDK: an older store whose values a settings interface takes over.
package com.bytedance.news.common.settings.api;

import java.util.Set;

public interface Migration {
    boolean contains(String key);

    boolean getBoolean(String key);

    float getFloat(String key);

    int getInt(String key);

    long getLong(String key);

    String getString(String key);

    Set<String> getStringSet(String key);
}

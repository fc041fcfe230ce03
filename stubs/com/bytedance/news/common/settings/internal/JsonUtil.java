// Stand-in for the vendor's settings SDK: reads a value from a migration source.
package com.bytedance.news.common.settings.internal;

import com.bytedance.news.common.settings.api.Migration;

public class JsonUtil {
    public static boolean optBoolean(Migration migration, String key) {
        return migration != null && migration.getBoolean(key);
    }
}

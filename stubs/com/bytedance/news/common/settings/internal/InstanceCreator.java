// Stand-in for the vendor's settings SDK: makes the converters and providers a generated settings class names.
package com.bytedance.news.common.settings.internal;

public interface InstanceCreator {
    <T> T create(Class<T> clazz);
}

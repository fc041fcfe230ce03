// Stand-in for the vendor's settings SDK: turns a stored setting string into its model and back.
package com.bytedance.news.common.settings.api.annotation;

public interface ITypeConverter<T> {
    T to(String value);

    String from(T value);
}

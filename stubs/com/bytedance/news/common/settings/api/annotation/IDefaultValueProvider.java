// Stand-in for the vendor's settings SDK: yields the value of a setting the server has not sent.
package com.bytedance.news.common.settings.api.annotation;

public interface IDefaultValueProvider<T> {
    T create();
}

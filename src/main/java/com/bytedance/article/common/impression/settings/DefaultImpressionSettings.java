package com.bytedance.article.common.impression.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

/**
 * The impression config used until the server sends one: events are not posted (usePostEvent 0).
 */
public class DefaultImpressionSettings implements IDefaultValueProvider {
    @Override
    public Object create() {
        return new ImpressionSettingConfig();
    }
}

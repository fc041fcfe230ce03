/*
 * Turns a settings JSON string into an AlignTextConfig, substituting a new default instance when
 * parsing yields null, and supplies that default through create; from returns an empty string.
 */
package app.search.config;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.serilization.JSONConverter;

public final class SettingsModelConverter implements ITypeConverter<AlignTextConfig>, IDefaultValueProvider<AlignTextConfig> {
    @Override
    public AlignTextConfig to(String json) {
        // Any null parse result falls back to a new instance, so callers never receive null.
        AlignTextConfig searchConfig = JSONConverter.fromJson(json, AlignTextConfig.class);
        if (null == searchConfig) {
            searchConfig = new AlignTextConfig();
        }
        return searchConfig;
    }

    @Override
    public String from(AlignTextConfig obj) {
        return "";
    }

    @Override
    public AlignTextConfig create() {
        return new AlignTextConfig();
    }
}

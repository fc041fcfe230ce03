package app.search.config;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.serilization.JSONConverter;

public final class SettingsModelConverter implements ITypeConverter<SearchConfigModel>, IDefaultValueProvider<SearchConfigModel> {
    @Override
    public SearchConfigModel to(String json) {
        // A null parse result is replaced by a default model, so callers never get null.
        SearchConfigModel searchConfig = JSONConverter.fromJson(json, SearchConfigModel.class);
        if (null == searchConfig) {
            searchConfig = new SearchConfigModel();
        }
        return searchConfig;
    }

    @Override
    public String from(SearchConfigModel obj) {
        // Serializing back always yields an empty string.
        return "";
    }

    @Override
    public SearchConfigModel create() {
        return new SearchConfigModel();
    }
}

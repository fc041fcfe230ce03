/*
 * Turns a settings JSON string into an EntityLabelConfig and supplies a fresh default instance for
 * the same settings framework. Parsing goes through JSONConverter. A null result is replaced by a
 * new instance, and each conversion logs at info or debug level depending on
 * SearchLogHelper.enabled. The reverse direction, from, returns an empty string for any input.
 */
package app.search.config;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.serilization.JSONConverter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import search.log.impl.SearchLogHelper;

public final class EntityLabelConfigConverter implements ITypeConverter<EntityLabelConfig>, IDefaultValueProvider<EntityLabelConfig> {
    @Override
    public String from(EntityLabelConfig obj) {
        return "";
    }

    @NotNull
    @Override
    public EntityLabelConfig to(@Nullable String json) {
        // A null result from parsing is replaced below, so to never returns null, which keeps the
        // @NotNull contract.
        EntityLabelConfig searchConfig = JSONConverter.fromJson(json, EntityLabelConfig.class);
        if (null == searchConfig) {
            searchConfig = new EntityLabelConfig();
        }
        // The same message is logged either way; the flag only picks the info or debug level.
        if (SearchLogHelper.enabled) {
            SearchLogHelper.searchLogApi.i(SearchLogHelper.searchKey("EntityLabelConfigProvider"), "EntityLabelConfigProvider json to entity success");
        } else {
            SearchLogHelper.searchLogApi.d(SearchLogHelper.searchKey("EntityLabelConfigProvider"), "EntityLabelConfigProvider json to entity success");
        }
        return searchConfig;
    }

    @Override
    public EntityLabelConfig create() {
        return new EntityLabelConfig();
    }
}

/*
 * Holds search URL options, read by hand from a JSON string with org.json in to rather than
 * through @SerializedName keys. Any key that is missing falls back to the constructor's value, and
 * create returns a default instance. toString prints three fields under labels that differ from
 * their field names.
 */
package app.search.config;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import java.util.Set;

public class SearchOptionsConfigModel implements ITypeConverter, IDefaultValueProvider {

    /**
     * Null by default. Only to sets it, and only when hist_source_excludes is a JSON array.
     */
    @SettingsField
    public Set<String> excludeSources;

    @SettingsField
    public int fetchByTtNet;

    @SettingsField
    public String searchDomain;

    @SettingsField
    public String searchPath;

    @SettingsField
    public String resultPath;

    @SettingsField
    public boolean enableTabletSearch;

    /**
     * excludeSources stays null and enableTabletSearch stays false here.
     */
    public SearchOptionsConfigModel() {
        this.fetchByTtNet = 1;
        this.searchDomain = "https://host.example";
        this.searchPath = "/search/";
        this.resultPath = "/s/pc_search/result/";
    }

    @Override
    public SearchOptionsConfigModel to(String value) {
        SearchOptionsConfigModel model = new SearchOptionsConfigModel();
        org.json.JSONObject json;
        try {
            // Unparsable input is logged through printStackTrace and yields the default model
            // instead of throwing.
            json = new org.json.JSONObject(value);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            return model;
        }
        try {
            // optJSONArray returns null for a missing or non-array value, which leaves
            // excludeSources null. Non-string elements are skipped and repeats collapse in the
            // HashSet, so ["a", 3, "a"] becomes {"a"}.
            org.json.JSONArray arr = json.optJSONArray("hist_source_excludes");
            if (arr != null) {
                model.excludeSources = new java.util.HashSet<>();
                int len = arr.length();
                for (int i = 0; i < len; i++) {
                    Object elem = arr.get(i);
                    if (elem instanceof String) {
                        model.excludeSources.add((String) elem);
                    }
                }
            }
        } catch (org.json.JSONException e) {
            // continue
        }
        // The fallbacks repeat the constructor defaults, so an absent key gives the same value as
        // a default instance. resultPath is read from the tablet_search_path key, and a missing
        // enable_tablet_search gives false.
        model.fetchByTtNet = json.optInt("fetch_by_ttnet", 1);
        model.searchDomain = json.optString("search_domain", "https://host.example");
        model.searchPath = json.optString("search_path", "/search/");
        model.resultPath = json.optString("tablet_search_path", "/s/pc_search/result/");
        model.enableTabletSearch = json.optBoolean("enable_tablet_search");
        return model;
    }

    @Override
    public String from(Object value) {
        SearchOptionsConfigModel model = (SearchOptionsConfigModel) value;
        return null;
    }

    @Override
    public Object create() {
        return new SearchOptionsConfigModel();
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder("SearchOptionsConfigModel{");
        builder.append("mExcludesSet=").append(excludeSources);
        builder.append(", mFetchByTTNet=").append(fetchByTtNet);
        builder.append(", mSearchTemplateDomain='").append(searchDomain).append('\'');
        builder.append('}');
        return builder.toString();
    }
}

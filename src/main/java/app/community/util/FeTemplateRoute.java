/*
 * Holds the search page URL template that callers fill with a source and a keyword, and builds it
 * from a JSON settings string. The converter's to() starts from the field defaults. Only a
 * non-empty "search" entry replaces the path, and then the full template is rebuilt from the
 * configured search domain. The default provider returns the plain defaults.
 */
package app.community.util;

import android.text.TextUtils;

import com.android.bytedance.search.dependapi.model.settings.SearchAppSettings;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class FeTemplateRoute {
    public String searchTemplatePath = "/api/2/wap/search/";
    /**
     * Format string whose %1$s and %2$s positions take the source and the keyword, in that order.
     */
    public String searchTemplate = "https://api.example/api/2/wap/search/?from=%1$s&keyword=%2$s";

    public static class FeTemplateRouteConverter implements ITypeConverter {
        public FeTemplateRouteConverter() {
        }

        public String from(Object value) {
            return null;
        }

        public FeTemplateRoute to(String data) {
            FeTemplateRoute routeModel =  new FeTemplateRoute();
            try {
                JSONObject json = new JSONObject(data);
                // An absent key gives null and an empty value is treated the same, so either one
                // keeps both defaults even when a search domain is configured.
                String searchTemplatePath = json.optString("search", null);
                if (!TextUtils.isEmpty(searchTemplatePath)) {
                    routeModel.searchTemplatePath = searchTemplatePath;

                    SearchAppSettings appSettings = SettingsManager.obtain(SearchAppSettings.class);
                    String domain = appSettings.getSearchOptionsConfig().searchDomain;
                    if (!TextUtils.isEmpty(domain) && !domain.startsWith("http")) {
                        domain = "https://" + domain;
                    }
                    // fall back to the default host when no search domain is configured
                    if (TextUtils.isEmpty(domain)) {
                        domain = "https://api.example";
                    }
                    routeModel.searchTemplate = domain + searchTemplatePath + "?from=%1$s&keyword=%2$s";
                }
            } catch (JSONException e) {
                // Malformed JSON leaves the defaults in place instead of failing the conversion.
                e.printStackTrace();
            }

            return routeModel;
        }
    }

    public static class FeTemplateRouteDefaultProvider implements IDefaultValueProvider {
        @Override
        public Object create() {
            return new FeTemplateRoute();
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FeTemplateRoute{");
        sb.append("searchTemplatePath='").append(searchTemplatePath).append('\'');
        sb.append(", searchTemplate='").append(searchTemplate).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

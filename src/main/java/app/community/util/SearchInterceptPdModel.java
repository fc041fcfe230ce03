/*
 * Settings model holding an on/off flag and a list of tab names, defaulted by its own provider and
 * parsed from JSON by its own converter. to() reads "enabled" and copies "tab_list" element by
 * element into a new list. create() gives an instance with enabled false and tabList null.
 */
package app.community.util;

import android.text.TextUtils;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchInterceptPdModel implements
        IDefaultValueProvider,
        ITypeConverter {

    @SettingsField
    public boolean enabled;
    @SettingsField
    public List<String> tabList;

    @Override
    public Object create() {
        return new SearchInterceptPdModel();
    }

    @Override
    public SearchInterceptPdModel to(String data) {
        // Empty data returns enabled false and a null tabList, so readers must handle a null list.
        SearchInterceptPdModel result = new SearchInterceptPdModel();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                result.enabled = json.optBoolean("enabled");
                JSONArray tabs = json.optJSONArray("tab_list");
                if (tabs != null) {
                    int tabLen = tabs.length();
                    List<String> tabLst = new ArrayList<>(tabLen);
                    for (int i = 0; i < tabLen; i++) {
                        // The cast throws for any non-string element. The catch then returns
                        // result with enabled already set but tabList still null, so ["a", 1]
                        // yields a null list.
                        String tab = (String) tabs.get(i);
                        tabLst.add(tab);
                    }
                    result.tabList = tabLst;
                }

            } catch (Exception ignored) {
            }
        }
        return result;
    }

    @Override
    public String from(Object data) {
        // Returns null for any input.
        return null;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SearchInterceptPdModel{");
        sb.append("tabList=").append(tabList);
        sb.append(", enabled=").append(enabled);
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Shows the cached "gecko_settings" string from FeedParamsProvider, parsed into
 * GlobalConfigSettings. It reserializes that object with the shared Gson and indents the result
 * with newlines and tabs. When nothing is cached, a fixed message is shown instead.
 */
package com.bytedance.geckox.debugtool.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.geckox.debugtool.R;
import com.bytedance.geckox.settings.model.GlobalConfigSettings;
import com.google.gson.Gson;

import app.common.json.GsonHolder;
import app.interceptor.gecko.storage.FeedParamsProvider;

public class GeckoGlobalSettingsActivity extends AppCompatActivity {
    public TextView settingsInfoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_settings);
        settingsInfoView = findViewById(R.id.settings_info);
        setTitle("Gecko Settings");
        // A null default means an absent key yields null, which takes the no-cache branch below.
        String value = FeedParamsProvider.getInstance().getString(this, "gecko_settings", null);

        GlobalConfigSettings settings = getGlobalConfigSetting(value);
        if (settings == null) {
            settingsInfoView.setText("本地settings缓存不存在");
        } else {
            /**
             * 对序列化数据插入规范性的换行和制表符
             */
            String settingsStr = GsonHolder.gson.toJson(settings);
            StringBuilder builder = new StringBuilder();
            String indentStr = "";
            // Example: {"a":1,"b":[2]} becomes "\n{\n\t" + "\"a\":1,\n\t\"b\":" +
            // "\n\t[\n\t\t2\n\t]" + "\n}", so the output starts with a newline.
            for (int i = 0; i < settingsStr.length(); i++) {
                char c = settingsStr.charAt(i);
                switch (c) {
                    case '{':
                    case '[':
                        // An opening bracket goes on its own line at the current indent; the
                        // indent then grows by one tab for what follows.
                        builder.append("\n" + indentStr + c + "\n");
                        indentStr += "\t";
                        builder.append(indentStr);
                        break;
                    case ',':
                        // A line break comes after each comma, so every member starts on a new
                        // line at the current indent.
                        builder.append(c + "\n" + indentStr);
                        break;
                    case '}':
                    case ']':
                        // One tab is dropped before a closing bracket is written; at zero indent,
                        // replaceFirst leaves the string unchanged.
                        indentStr = indentStr.replaceFirst("\t", "");
                        builder.append("\n" + indentStr + c);
                        break;
                    default:
                        builder.append(c);
                        break;
                }
            }

            settingsInfoView.setText(builder.toString());
        }


    }

    /**
     * Returns null for a null string without calling Gson; otherwise the result is whatever Gson
     * parses.
     */
    private GlobalConfigSettings getGlobalConfigSetting(String string) {
        if (string == null) {
            return null;
        }
        Gson gson = GsonHolder.gson;
        return gson.fromJson(string, GlobalConfigSettings.class);
    }
}

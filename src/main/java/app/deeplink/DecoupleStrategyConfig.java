/*
 * Holds three integer settings and serves as both their JSON converter and default provider:
 * create() gives a fresh instance with strategy 0, optimizationEnable 0 and count 1, and to(json)
 * parses a settings string into a new instance, using those same values for any missing key.
 */
package app.deeplink;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解耦方案相关配置
 */
public class DecoupleStrategyConfig implements ITypeConverter, IDefaultValueProvider {
    @SettingsField
    public int strategy = 0;
    @SettingsField
    public int optimizationEnable = 0;
    @SettingsField
    public int count = 1;

    @Override
    public DecoupleStrategyConfig to(String json) {
        DecoupleStrategyConfig model = new DecoupleStrategyConfig();
        JSONObject jsonObject = null;

        // A malformed string only prints its stack trace and leaves jsonObject null, so the
        // returned model keeps every field default instead of failing.
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject != null) {
            model.strategy = jsonObject.optInt("strategy", 0);
            model.optimizationEnable = jsonObject.optInt("optimization_enable", 0);
            model.count = jsonObject.optInt("count", 1);
        }
        return model;
    }

    @Override
    public String from(Object t) {
        return null;
    }

    @Override
    public Object create() {
        return new DecoupleStrategyConfig();
    }

    @Override
    public String toString() {
        return "TiktokDecoupleStrategyConfigModel{" +
                "mTtTiktokDecoupleStrategy=" + strategy +
                ", mOptimizationEnable=" + optimizationEnable +
                ", mCount=" + count +
                '}';
    }
}

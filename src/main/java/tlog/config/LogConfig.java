/*
 * Holds the TLog log settings (level, an optional force-close flag and a tag blacklist) and
 * converts them between JSON and object form for the settings framework. to() starts from the
 * defaults, and a null, empty or unparsable string returns them unchanged with rawJson null.
 * from() returns the stored JSON text, or an empty string when none was parsed.
 */
package tlog.config;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TLog log config
 */
public class LogConfig {

    /**
     * A null value means unset. It only becomes non-null when "force_close_alog" is present in
     * parsed JSON.
     */
    public Boolean forceCloseLog = null;
    public int logLevel = 4;
    public Set<String> logTagBlackListSet = new HashSet<>();

    public LogConfig(JSONObject object) {}

    public static class LogConfigConverter implements ITypeConverter<LogConfig> {
        @Override
        public LogConfig to(String json) {
            TLog.i("TLog:LogConfig", "[to] JSONObject String: " + json);
            LogConfig logConfig = new LogConfig(null);
            JSONObject jsonObject = null;
            if (json == null || json.isEmpty()) {
                return logConfig;
            }
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                TLog.e("TLog:LogConfig", "[to] JSONObject parse error.", e);
            }
            if (jsonObject != null) {
                logConfig.rawJson = jsonObject;
                // Unlike the other fields, this one is overwritten without a has() check. An
                // absent key gives -1 rather than the default 4, which survives only when parsing
                // does not happen.
                logConfig.logLevel = jsonObject.optInt("alog_log_level", -1);
                logConfig.forceCloseLog = jsonObject.has("force_close_alog") ? jsonObject.optBoolean("force_close_alog", false) : logConfig.forceCloseLog;
                if (jsonObject.has("log_tag_black_list")) {
                    // 即兼容Array类型，也兼容Single单个类型
                    // 单个类型 {"log_tag_black_list", "tlog"}
                    // Array类型 {"log_tag_black_list", ["aaa", "bbb"]}
                    JSONArray array = jsonObject.optJSONArray("log_tag_black_list");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            // Each array element is added as a string, and repeated tags collapse
                            // to one entry in the set.
                            logConfig.logTagBlackListSet.add(array.optString(i));
                        }
                    } else {
                        // A non-array value is taken in its string form, and an empty string adds
                        // nothing to the blacklist.
                        String tag = jsonObject.optString("log_tag_black_list");
                        if (tag != null && !tag.isEmpty()) {
                            logConfig.logTagBlackListSet.add(tag);
                        }
                    }
                }
            }
            return logConfig;
        }

        @Override
        public String from(LogConfig logConfig) {
            return logConfig.rawJson == null ? "" : logConfig.rawJson.toString();
        }
    }

    @Override
    public String toString() {
        return "LogConfig{" +
                "forceCloseLog=" + forceCloseLog +
                ", logLevel=" + logLevel +
                ", logTagBlackListSet=" + logTagBlackListSet +
                '}';
    }

    public JSONObject rawJson = null;
}

/*
 * Holds the TLog log-check settings and converts them between JSON and object form for the
 * settings framework. to() starts from the field defaults and overrides a field only when its key
 * is present, so a missing key keeps the default. A null, empty or unparsable string yields the
 * defaults with rawJson left null, and from() then returns an empty string. from() returns the
 * stored JSON text rather than the current field values.
 */
package tlog.config;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TLog log check config
 */
public class LogCheckConfig {
    public boolean checkSwitch = false;

    public int minLevel = 4;
    public int maxLevel = 7;

    public int reportIntervalByTime = 10;
    public int reportIntervalByLogCount = 500;

    public boolean stacktraceSwitch = true;

    public LogCheckConfig(JSONObject object) {}

    public static class LogCheckConfigConverter implements ITypeConverter<LogCheckConfig> {
        @Override
        public LogCheckConfig to(String json) {
            TLog.i("TLog:LogCheckConfig", "[to] JSONObject String: " + json);
            LogCheckConfig logCheckConfig = new LogCheckConfig(null);
            JSONObject jsonObject = null;
            if (json == null || json.isEmpty()) {
                return logCheckConfig;
            }

            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                TLog.e("TLog:LogCheckConfig", "[to] JSONObject parse error.", e);
            }
            if (jsonObject != null) {
                // The whole parsed object is kept, including unknown keys, so from() reproduces
                // the input's content.
                logCheckConfig.rawJson = jsonObject;
                // Because of the has() check, the fallback applies only when the key exists with a
                // non-numeric value. For example, "tlog_log_check_min_level":"x" gives 4, while an
                // absent key keeps the field value.
                logCheckConfig.minLevel = jsonObject.has("tlog_log_check_min_level") ? jsonObject.optInt("tlog_log_check_min_level", 4) : logCheckConfig.minLevel;
                // The fallback differs from the field default: a present but non-numeric max level
                // gives 6, while an absent key keeps 7.
                logCheckConfig.maxLevel = jsonObject.has("tlog_log_check_max_level") ? jsonObject.optInt("tlog_log_check_max_level", 6) : logCheckConfig.maxLevel;
                logCheckConfig.checkSwitch = jsonObject.has("tlog_log_check_switch") ? jsonObject.optBoolean("tlog_log_check_switch", false) : logCheckConfig.checkSwitch;
                logCheckConfig.stacktraceSwitch = jsonObject.has("tlog_log_check_stacktrace_switch") ? jsonObject.optBoolean("tlog_log_check_stacktrace_switch", true) : logCheckConfig.stacktraceSwitch;
                // A present but non-numeric count gives 1000, while an absent key keeps the
                // field's 500. The same pattern holds for the time below, which gives 30 in place
                // of 10.
                logCheckConfig.reportIntervalByLogCount = jsonObject.has("tlog_log_check_report_interval_log_count") ? jsonObject.optInt("tlog_log_check_report_interval_log_count", 1000) : logCheckConfig.reportIntervalByLogCount;
                logCheckConfig.reportIntervalByTime = jsonObject.has("tlog_log_check_report_interval_time") ? jsonObject.optInt("tlog_log_check_report_interval_time", 30) : logCheckConfig.reportIntervalByTime;
                // the speed threshold is read but not stored
                if (jsonObject.has("tlog_log_check_report_speed_threshold")) {
                    jsonObject.optInt("tlog_log_check_report_speed_threshold", 1000);
                }
            }
            return logCheckConfig;
        }

        @Override
        public String from(LogCheckConfig logCheckConfig) {
            return logCheckConfig.rawJson == null ? "" : logCheckConfig.rawJson.toString();
        }
    }

    @Override
    public String toString() {
        // rawJson is left out of this text.
        return "LogCheckConfig{" +
                "checkSwitch=" + checkSwitch +
                ", minLevel=" + minLevel +
                ", maxLevel=" + maxLevel +
                ", reportIntervalByTime=" + reportIntervalByTime +
                ", reportIntervalByLogCount=" + reportIntervalByLogCount +
                ", stacktraceSwitch=" + stacktraceSwitch +
                '}';
    }

    public JSONObject rawJson = null;
}

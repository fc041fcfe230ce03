/*
 * Counts tracker activity by event type and category through one shared static Monitor, whose
 * upload callback logs each report and resends it as an "applog_trace" event. reportEvent picks
 * the type from the event's class. reportPacks counts packs and unpacks the per-type counts stored
 * in each pack's JSON, choosing a finer network category from the pack's status code. The other
 * methods pass counts or durations straight through. reportMonitor, reportEvent, reportCount,
 * reportPacks and reportDuration do nothing while monitor is null.
 */
package app.monitor2;

import android.annotation.SuppressLint;
import android.util.Log;

import com.bytedance.applog.AppLog;

import app.util2.StringLogUtils;

import app.monitor.Monitor;
import app.monitor.MonitorCallback;
import app.monitor.MonitorReportData;
import app.event.BaseEvent;
import app.event.EventV1;
import app.event.EventV3;
import app.event.LaunchEvent;
import app.event.LogDataEvent;
import app.event.PackEvent;
import app.event.TerminateEvent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计的分发工具类
 * 根据传入的event类型，判定对应的统计类型
 */

public class MonitorDispatcher {

    // 统计工具类
    @SuppressLint("StaticFieldLeak")
    public static volatile Monitor monitor = new Monitor(
            null,
            new MonitorCallback() { // 回调，利用回调直接发送
                @Override
                public boolean onUpload(List<MonitorReportData> reports) {
                    // An empty batch returns false; otherwise null entries are skipped, every
                    // other report is logged and resent, and true is returned.
                    if (reports.size() == 0) {
                        return false;
                    }
                    for (MonitorReportData reportData : reports) {
                        if (reportData == null) {
                            continue;
                        }
                        Log.e(
                                "AppLogMonitor",StringLogUtils.createBuilderConcatThree("[onUpload]: reportData.event:", "applog_trace",",reportData.jsonObject:").append
                                        (reportData.jsonObject).toString()
                        );
                        AppLog.onEventV3("applog_trace", reportData.jsonObject);
                    }
                    return true;
                }
            },
            "bdtracker_");


    /**
     * 上报统计事件
     *
     * @param mType          类型
     * @param reportCategory 类别
     */
    public static void reportMonitor(final Monitor.MonitorType mType, final Monitor.ReportCategory reportCategory) {
        //监测工具不不能为空
        if (monitor == null) {
            return;
        }
        // 单个统计上报计数
        monitor.recordCount(mType, reportCategory, 1);
    }

    /**
     * 上报数据。
     *
     * @param event          数据内容
     * @param reportCategory 类别
     */
    public static void reportEvent(final BaseEvent event, final Monitor.ReportCategory reportCategory) {
        //监测工具不不能为空
        if (monitor == null) {
            return;
        }
        final Monitor.MonitorType mType;
        // 根据event的类型，来区分上报不同的event
        if (event == null) {
            mType = Monitor.MonitorType.monitor_default;
        } else {
            if (event instanceof EventV1) {
                mType = Monitor.MonitorType.event;

            } else if (event instanceof EventV3) {
                mType = Monitor.MonitorType.event_v3;

            } else if (event instanceof LogDataEvent) {
                mType = Monitor.MonitorType.log_data;
            } else if (event instanceof LaunchEvent) {
                mType = Monitor.MonitorType.launch;
            } else if (event instanceof TerminateEvent) {
                mType = Monitor.MonitorType.terminate;
            } else if (event instanceof PackEvent) {
                mType = Monitor.MonitorType.pack;
            } else {
                mType = Monitor.MonitorType.monitor_default;
            }
        }
        // 事件上报计数
        monitor.recordCount(mType, reportCategory, 1);
    }

    /**
     * 上报统计
     *
     * @param mType          类型
     * @param reportCategory 类别
     * @param count          计数
     */
    public static void reportCount(final Monitor.MonitorType mType, final Monitor.ReportCategory reportCategory, int count) {
        //监测工具不不能为空
        if (monitor == null) {
            return;
        }
        // count is recorded as given, unlike reportMonitor and reportEvent, which always add 1.
        monitor.recordCount(mType, reportCategory, count);
    }


    /**
     * 上报多个pack数据
     *
     * @param packEvents     pack数据
     * @param reportCategory 类别
     */
    public static void reportPacks(List<PackEvent> packEvents, final Monitor.ReportCategory reportCategory) {
        //监测工具不不能为空
        if (monitor == null) {
            return;
        }
        // A null or empty list counts nothing, not even the pack total.
        if (packEvents == null || packEvents.size() == 0) {
            return;
        }
        // The pack total is recorded once for the whole list before any pack is parsed; e.g. three
        // packs record a count of 3.
        monitor.recordCount(Monitor.MonitorType.pack, reportCategory, packEvents.size());
        for (PackEvent packEvent : packEvents) {
            String packConfig = packEvent.data;

            try {
                JSONObject bkData = new JSONObject(packConfig);
                // Each array holds the per-type counts for one pack; an absent key gives null,
                // which reportJsonArray skips.
                JSONArray launchCountArray = bkData.optJSONArray("JSON_PARAM_LAUNCH_COUNT");
                JSONArray terminateCountArray = bkData.optJSONArray("JSON_PARAM_TERMINATE_COUNT");
                JSONArray eventV1CountArray = bkData.optJSONArray("JSON_PARAM_EVENT_V1_COUNT");
                JSONArray eventV3CountArray = bkData.optJSONArray("JSON_PARAM_EVENT_V3_COUNT");
                JSONArray logDataCountArray = bkData.optJSONArray("JSON_PARAM_MISC_COUNT");
                JSONArray itemImpressionCountArray = bkData.optJSONArray("JSON_PARAM_IMPRESSION_COUNT");
                Monitor.ReportCategory netCategory = reportCategory;
                // Only the f_net category is refined by the pack's status code; any other category
                // is used as given.
                if (reportCategory == Monitor.ReportCategory.f_net) {
                    int response = packEvent.statusCode;
                    // E.g. -1 gives f_net_minus, 12 gives f_net_12, 7 or 150 give f_net_1xx, 404
                    // gives f_net_4xx; 600 or above keeps plain f_net.
                    if (response < 0) {
                        netCategory = Monitor.ReportCategory.f_net_minus;
                    } else if (response == 0) {
                        netCategory = Monitor.ReportCategory.f_net_zero;
                    } else if (response == 10) {
                        netCategory = Monitor.ReportCategory.f_net_10;
                    } else if (response == 11) {
                        netCategory = Monitor.ReportCategory.f_net_11;
                    } else if (response == 12) {
                        netCategory = Monitor.ReportCategory.f_net_12;
                    } else if (response == 13) {
                        netCategory = Monitor.ReportCategory.f_net_13;
                    } else if (response == 14) {
                        netCategory = Monitor.ReportCategory.f_net_14;
                    } else if (response < 200) {
                        netCategory = Monitor.ReportCategory.f_net_1xx;
                    } else if (response < 300) {
                        netCategory = Monitor.ReportCategory.f_net_2xx;
                    } else if (response < 400) {
                        netCategory = Monitor.ReportCategory.f_net_3xx;
                    } else if (response < 500) {
                        netCategory = Monitor.ReportCategory.f_net_4xx;
                    } else if (response < 600) {
                        netCategory = Monitor.ReportCategory.f_net_5xx;
                    }
                }
                // All six arrays share this pack's category, so each of a pack's per-type values
                // lands under the same status bucket.
                reportJsonArray(Monitor.MonitorType.launch, netCategory, launchCountArray);
                reportJsonArray(Monitor.MonitorType.terminate, netCategory, terminateCountArray);
                reportJsonArray(Monitor.MonitorType.event, netCategory, eventV1CountArray);
                reportJsonArray(Monitor.MonitorType.event_v3, netCategory, eventV3CountArray);
                reportJsonArray(Monitor.MonitorType.log_data, netCategory, logDataCountArray);
                reportJsonArray(Monitor.MonitorType.item_impression, netCategory, itemImpressionCountArray);
            } catch (Exception e) {
                // A failure in one pack is printed and the loop goes on to the next pack; counts
                // already recorded for that pack are kept.
                e.printStackTrace();
            }
        }
    }

    public static void reportJsonArray(final Monitor.MonitorType type,final Monitor.ReportCategory category,final JSONArray jsonArray) throws JSONException {
        // A null array, from an absent key, records nothing.
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // object将被强制类型转换
            Object object = jsonArray.get(i);
            // Only Long or Integer elements are recorded, each as one sample carrying its value.
            // Other element types are ignored.
            if (object instanceof Long || object instanceof Integer) {
                // The element is widened to long, so Integer and Long are handled alike; e.g. [3,
                // 5] records two samples valued 3 and 5.
                monitor.recordValue(type, category, 1, ((Number) object).longValue());
            }
        }
    }

    /**
     * 上报时长
     *
     * @param mType          类型
     * @param reportCategory 类别
     * @param duration       上报的耗时长
     */
    public static void reportDuration(final Monitor.MonitorType mType, final Monitor.ReportCategory reportCategory, final long duration) {
        //监测工具不不能为空
        if (monitor == null) {
            return;
        }
        // The duration is passed through as given; no unit conversion happens here.
        monitor.recordDuration(mType, reportCategory, duration);
    }


}

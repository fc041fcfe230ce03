package com.bytedance.components.comment.service;

import java.util.List;

import org.json.JSONObject;

/** Reports comment status codes and quality events to the app's monitor. */
public interface ICommentMonitorService {
    void onCommentCommonMonitor(String serviceName, int status, JSONObject extra);

    void onCommentCommonMetric(String serviceName, int duration, JSONObject extra);

    void onQualityMonitor(String scene, int status, List<Object> extra);
}

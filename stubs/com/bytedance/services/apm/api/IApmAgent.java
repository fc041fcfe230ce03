// Stand-in for the vendor's APM SDK: the monitoring service other modules report status rates to.
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

public interface IApmAgent extends IService {
    void monitorStatusRate(String serviceName, int status, JSONObject extra);
}

/*
 * Service contract the dislike and report features query for app context, debug mode, endpoint
 * URLs and report option settings, and for assembling a report payload from a request, the chosen
 * items, a source and extra text.
 */
package com.ss.android.article.dislike;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;
import com.ss.android.article.base.feature.report.model.ReportItem;

import deps.article.base.dislike.report.model.ReportInfo;
import deps.article.base.dislike.report.model.ReportRequest;

import java.util.List;

import org.json.JSONObject;

public interface IDislikeConfig extends IService {
    boolean isDebugMode();

    Context getAppContext();

    ReportInfo buildReport(ReportRequest reportRequest, List<ReportItem> reportItems, String reportSource, String extra);

    String getDislikeUrl();

    JSONObject getReportOptionSetting();

    String getReportUrl();
}

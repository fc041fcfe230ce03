/*
 * Service contract for making impression recorders from an int flag, a category name and a source
 * string, optionally with extra recorder options.
 */
package com.ss.android.action.impression.service;

import com.bytedance.news.common.service.manager.IService;

import shared.news.base.impression.recorder.ImpressionOptions;
import shared.news.base.impression.recorder.ImpressionRecorder;

public interface ImpressionRecoderService extends IService {
    ImpressionRecorder newImpressionRecorder(int adOrLive, String categoryName, String from);

    ImpressionRecorder newImpressionRecorder(int adOrLive, String categoryName, String from, ImpressionOptions options);
}

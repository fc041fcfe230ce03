package com.bytedance.article.common.ui.richtext.textwatcher;

import android.os.Bundle;

import com.bytedance.news.common.service.manager.IService;

/**
 * Opens the picker for a mention (type 1) or a topic (type 2); the result comes back as a
 * MentionResultEvent carrying selectPosition.
 */
public interface IMentionActivityService extends IService {
    void startMentionActivity(int type, int selectPosition, String sourceId, Bundle extras);
}

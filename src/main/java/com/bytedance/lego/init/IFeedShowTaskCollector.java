package com.bytedance.lego.init;

import com.bytedance.lego.init.model.FeedShowTaskInfo;

import java.util.List;

/**
 * Adds the feedshow tasks of one module to the list.
 */
public interface IFeedShowTaskCollector {
    void collectTask(List<FeedShowTaskInfo> list);
}

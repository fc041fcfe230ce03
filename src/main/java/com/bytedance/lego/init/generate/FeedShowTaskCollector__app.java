package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.IFeedShowTaskCollector;
import com.bytedance.lego.init.model.FeedShowTaskInfo;

import java.util.List;

/**
 * The app module's feedshow tasks: it declares none.
 */
public class FeedShowTaskCollector__app implements IFeedShowTaskCollector {
    @Override
    public void collectTask(List<FeedShowTaskInfo> list) {
    }
}

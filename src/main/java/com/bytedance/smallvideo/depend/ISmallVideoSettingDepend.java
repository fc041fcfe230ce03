/*
 * Service interface whose one method supplies the FeedStateQuery used for small-video settings.
 */
package com.bytedance.smallvideo.depend;

import com.bytedance.news.common.service.manager.IService;

import video.feed.api.FeedStateQuery;

public interface ISmallVideoSettingDepend extends IService {

    FeedStateQuery getSmallVideoSettingsService();
}

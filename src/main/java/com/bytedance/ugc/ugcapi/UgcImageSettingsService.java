package com.bytedance.ugc.ugcapi;

import com.bytedance.news.common.service.manager.IService;

/**
 * Image settings of UGC posts: whether to show the server's smart-cropped images, and whether a
 * failed smart crop may be retried with another one.
 */
public interface UgcImageSettingsService extends IService {
    boolean useSmartCrop();

    boolean canSmartCropRetry();
}

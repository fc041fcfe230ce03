package com.bytedance.article.common.utils;

import com.bytedance.news.common.service.manager.IService;

/**
 * The UI view module's settings, as ImageUtils reads them through ServiceManager.
 */
public interface IUIViewModuleService extends IService {

    /**
     * Image loads slower than this many milliseconds are reported by ImageLoadMonitor; zero or
     * less turns the monitor off.
     */
    int getImageLoadMonitorThreshold();
}

package com.ss.android.common.service;

import com.bytedance.news.common.service.manager.IService;

/**
 * Service that tells the ugc views which loading style to show.
 */
public interface IUgcLoadingService extends IService {

    /**
     * Whether the ugc loading and warning views use the new loading style.
     */
    boolean isUgcUseNewLoadingStyle();
}

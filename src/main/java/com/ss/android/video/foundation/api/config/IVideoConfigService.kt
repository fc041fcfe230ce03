/*
 * Declares a service that sets a get-info listener on a TTVideoEngine, which may be null.
 */
package com.ss.android.video.foundation.api.config

import com.bytedance.news.common.service.manager.IService
import com.ss.ttvideoengine.TTVideoEngine

interface IVideoConfigService : IService {
    /**
     * video engine setting
     */
    fun setVideoEngineGetInfoListener(engine: TTVideoEngine?)
}

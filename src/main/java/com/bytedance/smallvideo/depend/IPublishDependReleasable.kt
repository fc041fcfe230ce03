/*
 * Declares registration of any non-null object through regist, plus a release call that takes no
 * arguments.
 */
package com.bytedance.smallvideo.depend

import com.bytedance.news.common.service.manager.IService

interface IPublishDependReleasable : IService{
        fun regist(objects: Any)
        fun release()
}

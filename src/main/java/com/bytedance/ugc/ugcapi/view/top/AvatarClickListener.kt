/*
 * Avatar click listener that looks up the AppCommonContext service on each click and reads its
 * context, going on even when the service is absent.
 */
package com.bytedance.ugc.ugcapi.view.top

import android.view.View

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext

class AvatarClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        val appCommonContext: AppCommonContext? =
            ServiceManager.getService(AppCommonContext::class.java)
        appCommonContext?.context
        throw NullPointerException()
    }
}

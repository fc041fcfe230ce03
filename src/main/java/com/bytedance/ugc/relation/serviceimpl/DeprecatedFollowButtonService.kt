/*
 * Implements the follow-button service by returning a new FollowButton, built from the given
 * context and a true flag, on each call.
 */
package com.bytedance.ugc.relation.serviceimpl

import android.content.Context
import android.view.View
import com.bytedance.services.relation.api.IFollowButtonService
import com.bytedance.ugc.ugcapi.view.follow.FollowButton

@Deprecated("废弃标准关注按钮")
class DeprecatedFollowButtonService : IFollowButtonService {
    override fun createFollowButton(context: Context): View {
        return FollowButton(context, true)
    }

}

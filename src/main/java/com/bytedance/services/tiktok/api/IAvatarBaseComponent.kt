/*
 * Contract, marked as a ServiceMarker, for an avatar component exposing user clicks, an optional
 * follow button and its style, a nullable follow stub view, and follow notifications.
 */
package com.bytedance.services.tiktok.api

import android.view.View
import app.container.api.ServiceMarker
import com.bytedance.ugc.ugcapi.view.follow.FollowBtnStyleHelper
import com.bytedance.ugc.ugcapi.view.follow.FollowButton

interface IAvatarBaseComponent : ServiceMarker {
    fun setOnUserClickListener(listener: View.OnClickListener)
    fun getFollowButton(): FollowButton?
    fun setFollowButtonStyle(followBtnStyleHelper: FollowBtnStyleHelper)
    fun getFollowStubView(): View?
    fun notifyFollowAction(isFollow: Boolean)
}

/*
 * A LinearLayout holding late-bound references to its avatar, name, time, verification icon, more
 * icon and container child views. Each one must be assigned before it is first read, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package com.bytedance.ugc.ugcapi.view.top

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ss.android.article.common.NightModeAsyncImageView
import com.ss.android.common.view.UserAvatarLiveViewFitLargeFont

class CoterieTopOneLineLayout protected constructor() : LinearLayout(null) {

    lateinit var avatarLiveView: UserAvatarLiveViewFitLargeFont
    lateinit var nameText: TextView
    lateinit var timeText: TextView
    lateinit var verifyIconView: NightModeAsyncImageView
    lateinit var moreIcon: ImageView
    lateinit var container: LinearLayout
}

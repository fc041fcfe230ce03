/*
 * LinearLayout built with a null Context, exposing avatar, name and verify views as lateinit
 * fields that throw if read before assignment.
 */
package com.bytedance.ugc.ugcbase.common.view.innerlink

import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.common.view.UserAvatarView

internal class CommentRepostOriginUserInfoView protected constructor() : LinearLayout(null) {

    lateinit var avatarView: UserAvatarView
    lateinit var authorName: TextView
    lateinit var authorVerifyIcon: TextView
    lateinit var authorVerify: TextView
}

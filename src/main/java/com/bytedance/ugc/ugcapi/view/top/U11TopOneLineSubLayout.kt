/*
 * Compound row that inflates u11_top_one_line_sub_layout into itself. When that layout holds the
 * avatar view, it sets the avatar's circle, tip, stroke and inner text sizes, turns off the
 * scale-in animation and hides the line, and only then calls the avatar's init.
 */
package com.bytedance.ugc.ugcapi.view.top

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.bytedance.common.utility.UIUtils
import com.bytedance.ugc.view.R
import com.ss.android.common.view.UserAvatarLiveViewFitLargeFont

class U11TopOneLineSubLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    init {
        inflate(context, R.layout.u11_top_one_line_sub_layout, this)
        val liveAvatarView = findViewById<UserAvatarLiveViewFitLargeFont>(R.id.u11_avatar_view)
        // The null check lets a layout without u11_avatar_view inflate without configuring the
        // avatar.
        if (liveAvatarView != null) {
            // Each size is given in dp, converted to pixels for the screen density, then truncated
            // to whole pixels by toInt. The tip's Y translation on the line below is the one value
            // kept as a float.
            liveAvatarView.liveCircleHeight = UIUtils.dip2Px(context, 29f).toInt()
            liveAvatarView.liveCircleWidth = UIUtils.dip2Px(context, 29f).toInt()
            liveAvatarView.liveCircleStroke = UIUtils.dip2Px(context, 1.2f).toInt()
            liveAvatarView.liveAnimScaleIn = false
            liveAvatarView.liveTipHeight = UIUtils.dip2Px(context, 12f).toInt()
            liveAvatarView.liveTipWidth = UIUtils.dip2Px(context, 20f).toInt()
            liveAvatarView.liveTipTranslationY = UIUtils.dip2Px(context, 2.5f)
            liveAvatarView.setLiveLineVisibility(View.GONE)
            liveAvatarView.innerTextSize = UIUtils.dip2Px(context, 8f).toInt()
            // Called last, so every value above is already set when init runs.
            liveAvatarView.init(context)
        }


    }
}

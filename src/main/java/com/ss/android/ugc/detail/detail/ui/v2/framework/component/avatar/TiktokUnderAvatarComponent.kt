/*
 * Avatar bar variant that shows the author's nickname below the avatar and never uses the new
 * follow button. bindData lets the base class bind first and then fills in the nickname.
 * setOnUserClickListener makes nickname taps use the same listener as the avatar.
 */
package com.ss.android.ugc.detail.detail.ui.v2.framework.component.avatar

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.detail.control.DetailParams
import app.detail.tiktok.view.FollowButtonStyleHelper
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.model.Media

class TiktokUnderAvatarComponent(mRootView: View, mIsShowFollow: Boolean) : AbsAvatarComponent(mRootView, mIsShowFollow) {
    override fun isUseNewFollowBtn(): Boolean {
        return false
    }
    private var mNickNameLinearLayout: ViewGroup? = mRootView.findViewById(R.id.ll_nick);
    private var mNickName: TextView? = mRootView.findViewById(R.id.nick_name);
    /**
     * Runs after the nickname views are looked up, because Kotlin runs property initializers and
     * init blocks in declaration order.
     */
    init {
        val helper = FollowButtonStyleHelper(mContext)
        setFollowButtonStyle(helper)
    }

    override fun bindData(detailParams: DetailParams?) {
        super.bindData(detailParams)
        val media: Media? = detailParams?.media;
        // A null or empty user name hides the nickname; otherwise it shows as a single line ending
        // in an ellipsis.
        if (! TextUtils.isEmpty(media?.getUserName())) {
            mNickName?.setText(media?.getUserName())
            mNickName?.setEllipsize(TextUtils.TruncateAt.END)
            mNickName?.setLines(1)
            mNickName?.setVisibility(View.VISIBLE)
        } else {
            mNickName?.setVisibility(View.GONE)
        }
    }

    override fun setOnUserClickListener(listener: View.OnClickListener) {
        super.setOnUserClickListener(listener)
        mNickName?.setOnClickListener(listener)
    }

}

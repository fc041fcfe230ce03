/*
 * Lays out a group's avatar, with slightly rounded corners, beside the group's name, both centred
 * vertically, and lets a caller attach one click listener that serves both children.
 */
package app.feed.card.view2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import app.anim.config.Dimens

/**
 * 群组信息: 头像与名称左右排列, 点击时作为同一个按钮
 */
class GroupHeaderView(context: Context) :
        LinearLayout(context) {
    lateinit var groupAvatar: AsyncImageView
    lateinit var groupName: TextView

    init {
        groupAvatar = AsyncImageView(context).apply {
            setImageRadius(Dimens.smallGap.toFloat())
        }

        val groupLp = LayoutParams(Dimens.groupAvatarWidth, Dimens.itemSize).apply {
            gravity = Gravity.CENTER_VERTICAL
        }

        addView(groupAvatar, groupLp)

        groupName = TextView(context).apply {
            textSize = 14f
            setTextColor(Dimens.textColor)
        }

        val groupNameLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = Dimens.largeMargin
            gravity = Gravity.CENTER_VERTICAL
        }
        addView(groupName, groupNameLp)
    }

    /**
     * Sets the same listener on the avatar and on the name, so either one acts as the group
     * button. A later call replaces the listener on both. Taps on the margin between them land on
     * this layout, which gets no listener.
     */
    fun setGroupInfoOnClickListener(listener: View.OnClickListener) {
        groupAvatar.setOnClickListener(listener)
        groupName.setOnClickListener(listener)
    }
}

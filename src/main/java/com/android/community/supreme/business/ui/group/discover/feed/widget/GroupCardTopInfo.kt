/*
 * Builds the top row of a group card: the rounded avatar on the left, a stretching spacer, and the
 * join button at the right edge. render loads the avatar URL and picks the button's look from the
 * user's relation to the group. The join click listener is installed separately and puts the
 * button into loading before calling back.
 */
package com.android.community.supreme.business.ui.group.discover.feed.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.anim.config.Dimens
import com.android.community.supreme.business.ui.group.discover.feed.bean.GroupCardBean
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.generated.Common
import com.lorrarex.android.community.supreme.R

class GroupCardTopInfo(context: Context) : LinearLayout(context) {

    private lateinit var groupAvatar: AsyncImageView
    private lateinit var joinGroupButton: JoinGroupButton

    init {
        orientation = HORIZONTAL

        initGroupIcon()
        // The spacer sits between avatar and button; with zero width and weight 1 it takes all
        // leftover width, keeping the button at the right edge.
        initPlaceHolder()
        initJoinGroupButton()
    }


    private fun initGroupIcon(){
        groupAvatar = AsyncImageView(context)
        groupAvatar.apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageRadius(Dimens.smallSize.toFloat())
            setPlaceHolderImage(R.drawable.group_placeholder_avatar)

            addView(this, Dimens.avatarSize, Dimens.sizeMedium)
        }
    }

    private fun initJoinGroupButton(){
        joinGroupButton = JoinGroupButton(context)

        addView(joinGroupButton, Dimens.sizeMedium, Dimens.controlSize)
    }

    private fun initPlaceHolder(){
        val placeHolder = View(context)

        addView(placeHolder, LayoutParams(0, Dimens.spacingTiny).also {
            it.weight = 1f
        })
    }


    private fun renderJoinGroupButton(item: GroupCardBean){
        // Any relation other than Undefined shows the button disabled; only Undefined gets the
        // default join look.
        if (item.group.relationWithCurUser != Common.RoleType.Undefined) {
            joinGroupButton.toDisable()
        } else {
            joinGroupButton.toDefault()
        }
    }

    fun render(bean: GroupCardBean){
        groupAvatar.setImageURI(bean.group.avatar.url)

        renderJoinGroupButton(bean)
    }

    fun setOnJoinGroupBtnClickListener(listener: (()->Unit)?){
        // Each call replaces the button's previous listener, and loading starts before the
        // listener runs, even when listener is null.
        joinGroupButton.setOnClickListener {
            joinGroupButton.startLoading()
            listener?.invoke()
        }
    }
}

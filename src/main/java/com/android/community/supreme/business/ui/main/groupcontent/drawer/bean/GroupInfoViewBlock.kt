/*
 * Binds a GroupInfoBean onto a full-width GroupCardView2 in three steps. First it looks up a
 * cached copy of the group in UserService and, if one exists, rebuilds the bean's group with the
 * cached name and avatar. Then it sets the avatar, pin icon and name, plus an update hint tinted
 * from the group's avatar color scheme. Last, the selected flag picks one of two size and style
 * sets and can override the hint's visibility.
 */
package com.android.community.supreme.business.ui.main.groupcontent.drawer.bean

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef
import com.android.community.supreme.generated.GroupOuterClass
import com.lorrarex.android.community.supreme.R
import app.group.list.GroupInfo2
import account.login.UserService
import app.feed.impression.GroupCardView2
import app.anim.config.Dimens
import app.community.util.isPinned

@ViewBlockDef(GroupInfoBean::class)
class GroupInfoViewBlock(context: Context) : ViewBlock<GroupInfoBean>() {

    /**
     * One card view per block, reused on every bind.
     */
    val itemView = GroupCardView2(context)
        .apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

    override val view: View get() = itemView

    override fun onDataBind(data: GroupInfoBean) {
        // The name and avatar are refreshed when a locally cached copy of the group exists
        val localGroup = UserService.getInstance().getGroupInfo(data.group.id)
        // With no local copy the incoming group is bound as it is.
        if (localGroup != null) {
            // Copies the incoming proto, replaces its name and merges the cached avatar over the
            // existing one, so any avatar field the cache sets wins.
            val realGroup: GroupOuterClass.Group =
                data.group.group.toBuilder().setName(localGroup.name).mergeAvatar(localGroup.avatar)
                    .build()
            // Stored back into the bean, so later reads of data.group see the merged name and
            // avatar.
            data.group = GroupInfo2(realGroup)
        }
        run {
            // Read after the merge above, so this is the refreshed group whenever a cached copy
            // exists.
            val group = data.group

            itemView.let {
                it.groupAvatar.groupAvatar.setImageURI(group.avatar.url)
                // isInvisible hides the pin for unpinned groups but keeps its space in the layout.
                it.groupAvatar.groupPinIcon.isInvisible = !isPinned(group.group)
                it.groupName.text = group.name
                if (group.hasUpdatePost()) {
                    it.groupUpdateHintContainer.visibility = View.VISIBLE
                    // A non-blank scheme tints the hint; a blank one falls back to red, with the
                    // same corner radius in both cases.
                    if (!group.avatarColorScheme.isBlank()) {
                        // parseColor throws IllegalArgumentException for a string it cannot read
                        // as a color.
                        val backgroundColor: Int = Color.parseColor(group.avatarColorScheme)
                        val gradientDrawable = GradientDrawable()
                        gradientDrawable.shape = GradientDrawable.RECTANGLE
                        gradientDrawable.setColor(backgroundColor)
                        gradientDrawable.cornerRadius = Dimens.cornerRadius.toFloat()
                        it.groupUpdateHint.background = gradientDrawable
                    } else {
                        val gradientDrawable = GradientDrawable()
                        gradientDrawable.shape = GradientDrawable.RECTANGLE
                        gradientDrawable.setColor(Color.RED)
                        gradientDrawable.cornerRadius = Dimens.cornerRadius.toFloat()
                        it.groupUpdateHint.background = gradientDrawable
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the hint's space, so the card keeps its
                    // size without a hint.
                    it.groupUpdateHintContainer.visibility = View.INVISIBLE
                }

                // Must run after the hint logic, because a selected card hides the hint even when
                // the group has an update post.
                if (data.selected) {
                    it.groupUpdateHintContainer.visibility = View.INVISIBLE
                    // Layout params are edited in place; both branches set the same sizes,
                    // background and text color, so rebinding with the other selected state leaves
                    // nothing behind.
                    var params = it.container.layoutParams
                    params.width = GroupCardView2.groupNameTextSize
                    params.height = GroupCardView2.groupNameMarginTop
                    val avatarBackgroundLayoutParams = FrameLayout.LayoutParams(
                        GroupCardView2.groupNameTextSize,
                        GroupCardView2.groupNameMarginTop
                    )
                    // Selected cards drop the top margin the unselected branch gives the avatar
                    // background.
                    avatarBackgroundLayoutParams.topMargin = 0
                    it.groupAvatarBackground.setLayoutParams(avatarBackgroundLayoutParams)
                    params = it.groupAvatar.getLayoutParams()
                    params.width = GroupCardView2.updateHintSize
                    params.height = GroupCardView2.groupNameGravityMargin
                    it.groupAvatarBackground.setBackground(
                        ResourcesCompat.getDrawable(
                            it.context.resources,
                            R.drawable.gradient_bg,
                            null
                        )
                    )
                    it.groupName.setTextColor(Color.BLACK)
                } else {
                    var params = it.container.layoutParams
                    params.width = GroupCardView2.containerWidth
                    params.height = GroupCardView2.containerHeight
                    val avatarBackgroundLayoutParams = FrameLayout.LayoutParams(
                        GroupCardView2.avatarBackgroundWidth,
                        GroupCardView2.avatarBackgroundHeight
                    )
                    // The corner radius also serves as the top margin here; toInt drops any
                    // fraction.
                    avatarBackgroundLayoutParams.topMargin = Dimens.cornerRadius.toInt()
                    it.groupAvatarBackground.setLayoutParams(avatarBackgroundLayoutParams)
                    params = it.groupAvatar.getLayoutParams()
                    params.width = GroupCardView2.avatarBackgroundWidth
                    params.height = GroupCardView2.avatarBackgroundHeight
                    // A transparent drawable clears the gradient that an earlier selected bind may
                    // have set.
                    it.groupAvatarBackground.setBackground(ColorDrawable(Color.TRANSPARENT))
                    it.groupName.setTextColor(Dimens.groupNameColor)
                }
            }
        }
    }
}

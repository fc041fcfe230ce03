/*
 * Builds a vertical header that shows the current user's avatar above their display name. Both
 * values come from UserManagerImpl once, at construction, so the header shows later user changes
 * only if it is rebuilt. Callers attach an avatar tap handler through setOnClickAvatar.
 */
package app.group.logging

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import account.login.UserManagerImpl
import app.anim.config.Dimens
import app.community.util.setNoDoubleClickListener
import app.feed.impression.UserAvatarView2

class UserHeaderView(context: Context) : LinearLayout(context) {
    lateinit var userName : TextView
    lateinit var avatar: UserAvatarView2


    init {
        setBackgroundColor(Dimens.backgroundColor)
        orientation = VERTICAL

        // Added first so it sits above the name in the vertical layout, as a square sized by
        // Dimens.avatarSize.
        avatar = UserAvatarView2(context).apply {
            setUserAvatar(UserManagerImpl.user.user.avatarUrl())
        }

        addView(avatar,
                LinearLayout.LayoutParams(Dimens.avatarSize, Dimens.avatarSize).apply {
                    gravity = Gravity.CENTER
                    topMargin = Dimens.avatarTopMargin
                })

        userName = TextView(context).apply {
            // A single line with end ellipsis stops long names from wrapping and making the header
            // taller.
            maxLines = 1
            text = UserManagerImpl.user.user.displayName()
            textSize = 14f
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(Color.BLACK)
        }
        addView(userName,
                LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                    topMargin = Dimens.nameMargin
                    leftMargin = Dimens.nameMargin
                    rightMargin = Dimens.nameMargin
                })
    }

    /**
     * Adapts the receiver-style callback to the no-double-click listener, running it with the
     * tapped avatar view as receiver.
     */
    fun setOnClickAvatar(l : View.() -> Unit) {
        avatar.setNoDoubleClickListener(false) {
            l(it)
        }
    }
}

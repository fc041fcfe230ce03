/*
 * Builds one horizontal author line made of a name, an optional identity badge, a time, a flexible
 * spacer and a menu icon at the far end. The CommentScene fixes the name and time colors and the
 * menu drawable when the view is constructed. The init order sets the left-to-right order of the
 * children. render then updates only the three texts and the badge visibility.
 * setMenuClickListener attaches the menu tap handler.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget.comment

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.comment.scene.CommentScene
import com.lorrarex.android.community.supreme.R

class CommentUserInfoView(context: Context, private val style: CommentScene) : LinearLayout(context) {

    private lateinit var userName: TextView

    private lateinit var commentTime: TextView
    private lateinit var menuIcon: ImageView
    private lateinit var placeHolder: View
    private lateinit var identity: TextView

    /**
     * The spacer is created between the time and the menu icon, so it pushes the icon to the right
     * edge. Moving initPlaceHolder would move the gap.
     */
    init {
        initUserName()
        initIdentity()
        initCommentTime()
        initPlaceHolder()
        initMenuIcon()
    }

    private fun initCommentTime() {
        TextView(context).apply {
            textSize = 12f
            setTextColor(when (style) {
                CommentScene.NORMAL_COMMENT -> Dimens.secondaryTextColor
                CommentScene.POST_DETAIL_COMMENT -> Dimens.replySecondaryTextColor
            })
            commentTime = this
            addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                leftMargin = Dimens.itemMargin
                gravity = Gravity.CENTER_VERTICAL
            })
        }
    }

    private fun initIdentity() {
        TextView(context).apply {
            textSize = 9f
            // The badge background is a rounded rectangle drawn in code, with its fill color and
            // corner radius taken from Dimens.
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Dimens.identityBackgroundColor)
                cornerRadius = Dimens.identityCornerRadius
            }
            gravity = Gravity.CENTER
            // The badge starts as GONE, so it takes no room in the row until render receives a
            // non-blank identity.
            visibility = View.GONE
            paint.isFakeBoldText = true
            setTextColor(Dimens.identityTextColor)
            identity = this
            // The badge box has a fixed width and height, and its text is centered inside that
            // box.
            addView(this, LayoutParams(Dimens.identityWidth, Dimens.identityHeight).apply {
                leftMargin = Dimens.innerMargin
                gravity = Gravity.CENTER_VERTICAL
            })
        }
    }

    private fun initMenuIcon() {
        ImageView(context).apply {
            setImageResource(
                    when (style) {
                        CommentScene.NORMAL_COMMENT -> R.drawable.ic_grey_third_circle
                        CommentScene.POST_DETAIL_COMMENT -> R.drawable.ic_post_detail_comment_menu
                    }
            )
            menuIcon = this
            addView(this, Dimens.iconSize, Dimens.iconSize)
        }
    }

    private fun initPlaceHolder() {
        placeHolder = View(context)
        // A width of 0 with weight 1 gives the spacer all the width left over after the other
        // children. -0 is the same value as 0.
        addView(placeHolder, LayoutParams(-0, LayoutParams.MATCH_PARENT).apply {
            weight = 1f
        })
    }

    private fun initUserName() {
        TextView(context).apply {
            textSize = 12f
            setTextColor(when (style) {
                CommentScene.NORMAL_COMMENT -> Dimens.secondaryTextColor
                CommentScene.POST_DETAIL_COMMENT -> Dimens.replySecondaryTextColor
            })
            userName = this
            addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
            })
        }
    }

    fun render(userName: String,
               identity: String,
               commentTime: String) {
        this.userName.text = userName
        this.commentTime.text = commentTime
        // isNotBlank treats whitespace as empty, so an identity of " " hides the badge just like
        // "".
        if (identity.isNotBlank()) {
            this.identity.visibility = View.VISIBLE
            this.identity.text = identity
        } else {
            this.identity.visibility = View.GONE
            // The text is cleared as well as hidden, so a label from an earlier render does not
            // stay on the view.
            this.identity.text = ""
        }
    }

    fun setMenuClickListener(menuClickListener: () -> Unit) {
        // A View holds a single click listener, so each call replaces the previous handler. The
        // lambda is wrapped so it ignores the clicked View.
        menuIcon.setOnClickListener { menuClickListener.invoke() }
    }
}

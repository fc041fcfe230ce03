/*
 * Builds, in code, a white rounded card that shows one system notice. The card has a top area with
 * a circular avatar, a team name and a time, then HTML body text, a one-pixel divider and an
 * optional bottom bar with a hint and an arrow icon. The init block creates each child in a fixed
 * order. The avatar, name and time go into the top frame, and the hint and icon go into the bottom
 * frame, so each frame must exist before its children are added. The public setters only fill,
 * show or hide these views, and the card keeps no notice data of its own.
 */
package com.android.community.supreme.business.ui.user.profile.noticecenter.item

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.facebook.drawee.generic.RoundingParams
import com.lorrarex.android.community.supreme.R

class SystemNoticeItemView(context: Context) : LinearLayout(context) {
    /**
     * A FrameLayout that places avatar, name and time by gravity and margins rather than by a row
     * layout.
     */
    private lateinit var topFrameContainer: FrameLayout
    private lateinit var teamIcon: AsyncImageView
    private lateinit var teamName: TextView
    private lateinit var noticeTime: TextView
    private lateinit var contentText: TextView
    private lateinit var divideLine: View
    private lateinit var bottomIcon: ImageView
    private lateinit var bottomHint: TextView
    /**
     * The bottom bar frame. Its visibility is switched for each notice, and it carries the click
     * listener.
     */
    private lateinit var bottomFrameContainer: FrameLayout

    init {
        // Vertical orientation stacks the children in the order the init calls add them: top
        // frame, content, divider, bottom frame.
        orientation = LinearLayout.VERTICAL
        // White rounded-rectangle card background
        background = GradientDrawable().apply {
            setShape(GradientDrawable.RECTANGLE)
            setColor(Color.WHITE)
            setCornerRadius(Dimens.cornerRadius)
        }

        // topFrameContainer must be created before the three calls that add into it, because
        // reading the lateinit field earlier throws UninitializedPropertyAccessException.
        initTopFrameContainer()
        initAvatar()
        initTeamName()
        initTime()
        initContent()
        initDivideLine()
        // Same rule as the top frame: the hint and icon calls below add into this frame, so it
        // must exist first.
        initBottomFrameContainer()
        initLeftBottomText()
        initRightBottomIcon()
    }

    private fun initAvatar() {
        teamIcon = AsyncImageView(context).apply {
            // Fresco rounding clips the image to a circle, and the placeholder shows until
            // setTeamIcon supplies a url.
            hierarchy.roundingParams = RoundingParams().setRoundAsCircle(true)
            scaleType = ImageView.ScaleType.CENTER_CROP
            setPlaceHolderImage(R.drawable.supreme_notice_avatar)
        }

        topFrameContainer.addView(teamIcon, FrameLayout.LayoutParams(Dimens.avatarSize, Dimens.avatarSize).apply {
            gravity = Gravity.TOP or Gravity.START
            // Both margins equal the avatar size, so the avatar sits one avatar width in from the
            // card's top-left corner.
            leftMargin = Dimens.avatarSize
            topMargin = Dimens.avatarSize
        })
    }

    private fun initBottomFrameContainer() {
        bottomFrameContainer = FrameLayout(this.context).apply {
            // The same bottomPadding value pads below the bar's children and, as the top margin,
            // spaces the bar from the divider above.
            setPadding(0, 0, 0, Dimens.bottomPadding)
        }

        addView(bottomFrameContainer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = Dimens.bottomPadding
        })
    }

    private fun initContent() {
        contentText = TextView(context).apply {
            textSize = 15f
            setTextColor(Color.BLACK)
            // A multiplier of 1.2 with no extra add gives 20% taller lines when the notice wraps.
            setLineSpacing(0f, 1.2f)
            setPadding(Dimens.horizontalPadding, 0, Dimens.contentPaddingEnd, 0)
        }

        addView(contentText, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            topMargin = Dimens.contentTopMargin
        })
    }

    private fun initDivideLine() {
        divideLine = View(context).apply {
            setBackgroundColor(Dimens.dividerColor)
        }
        // A height of 1 pixel, not dp, draws a hairline, inset on both sides by the horizontal
        // padding.
        addView(divideLine, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1).apply {
            leftMargin = Dimens.horizontalPadding
            rightMargin = Dimens.horizontalPadding
            topMargin = Dimens.horizontalPadding
        })
    }

    private fun initLeftBottomText() {
        bottomHint = TextView(context).apply {
            textSize = 15f
            setTextColor(Color.BLACK)
        }
        // The hint sits at the start of the bottom frame and the arrow icon at its end, both
        // centred vertically.
        bottomFrameContainer.addView(bottomHint,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    leftMargin = Dimens.horizontalPadding
                }
        )
    }

    private fun initRightBottomIcon() {
        bottomIcon = ImageView(context).apply {
            setImageResource(R.drawable.ic_next_black)
        }
        bottomFrameContainer.addView(bottomIcon, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            rightMargin = Dimens.horizontalPadding
        })
    }

    private fun initTeamName() {
        teamName = TextView(context).apply {
            setTextColor(Dimens.secondaryTextColor)
            textSize = 14f
            // Placeholder text shown until setTitle is called.
            text = "示例团队"
        }

        topFrameContainer.addView(teamName, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP or Gravity.START
            leftMargin = Dimens.teamNameLeftMargin
            topMargin = Dimens.teamNameTopMargin
        })
    }

    private fun initTime() {
       noticeTime = TextView(context).apply {
            textSize = 10f
            setTextColor(Dimens.secondaryTextColor)
        }
        topFrameContainer.addView(noticeTime, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP or Gravity.END
            rightMargin = Dimens.horizontalPadding
            // This top margin matches the avatar's, so the time lines up with the avatar's top
            // edge on the opposite side.
            topMargin = Dimens.avatarSize
        })
    }

    private fun initTopFrameContainer() {
        topFrameContainer = FrameLayout(context)
        addView(topFrameContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setTitle(name: String) {
        teamName.text = name
    }

    fun setTeamIcon(url: String?) {
        // A null url is ignored, which leaves whatever the avatar already shows: the placeholder
        // or an earlier image.
        url?.let { teamIcon.setImageURI(it) }
    }

    fun setCreateTime(time: String) {
        noticeTime.text = time
    }

    fun setContent(content: String) {
        // The string is parsed as HTML, so tags become styled spans and entities are decoded
        // rather than shown literally.
        contentText.text = Html.fromHtml(content)
    }

    fun setBottomHint(hint: String) {
        // Visibility is restored here because hideBottomHintContainer may have set it to GONE on
        // an earlier use.
        bottomFrameContainer.visibility = View.VISIBLE
        bottomHint.text = hint
    }

    fun hideBottomHintContainer() {
        bottomFrameContainer.visibility = View.GONE
    }

    fun setOnBottomBarClickListener(l: (View) -> Unit) {
        // The listener goes on the whole bottom frame, not on the hint or the icon alone.
        bottomFrameContainer.setOnClickListener { l(it) }
    }

}

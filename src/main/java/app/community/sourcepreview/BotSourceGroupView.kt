/*
 * Builds a preview card in code. The top row has an avatar, a bold title, a description and a
 * trailing icon, linked by ConstraintLayout constraints anchored on the icon. Below it sits a
 * white rounded horizontal row that starts with an add button. The nullable group is assigned from
 * outside and must be set before taps on the card do anything. groupId is what the listeners pass
 * on.
 */
package app.community.sourcepreview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.anim.config.Dimens
import app.group.list.DetailedGroupInfo
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.lorrarex.android.community.supreme.R

class BotSourceGroupView(context: Context, val groupId: Long) : ConstraintLayout(context),
    PreviewViewProvider {
    override fun getView(): View = this

    lateinit var addSourceView: View
    lateinit var enterIcon: ImageView
    lateinit var robotAvatar: AsyncImageView
    lateinit var botText: TextView
    lateinit var botDescView: TextView
    lateinit var sourceListContainer: ViewGroup

    var group: DetailedGroupInfo? = null

    /**
     * This is how many square items fit in one row. n items need n*itemSize + (n-1)*spacing, so
     * one spacing is added back before dividing. For example, with width 1080, sideMargin 40,
     * padding 20, spacing 24 and itemSize 150: (1080-80-40+24)/174 = 984/174 = 5 by integer
     * division.
     */
    val columnCount: Int = (Dimens.screenWidth - Dimens.sideMargin * 2 - Dimens.padding * 2 + Dimens.spacing) / (Dimens.itemSize + Dimens.spacing)

    init {
        addSourceView = ImageView(context).apply { setImageResource(R.drawable.ic_add_source_preview) }
        //右侧的'>'
        enterIcon = ImageView(context).apply { setImageResource(R.drawable.ic_enter_black) }
        val enterIconpa = ConstraintLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // The id must be set before the later LayoutParams are built, because they copy the int
        // when assigned. An unset id would leave those constraints pointing at no view.
        enterIcon.id = View.generateViewId()
        addView(enterIcon, enterIconpa)

        //机器人头像
        val headPa = ConstraintLayout.LayoutParams(Dimens.robotAvatarSize, Dimens.robotAvatarSize).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            // Binding both top and bottom to the icon centers the avatar on the icon's row. The
            // title does the same.
            topToTop = enterIcon.id
            bottomToBottom = enterIcon.id
            setMarginStart(Dimens.sideMargin)
        }
        robotAvatar = AsyncImageView(context).apply { id = View.generateViewId() }
        addView(robotAvatar, headPa)
        //负责文本
        val textPa = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToEnd = robotAvatar.id
            topToTop = enterIcon.id
            bottomToBottom = enterIcon.id
            setMarginStart(Dimens.avatarGap)
        }
        botText = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.botTextSize.toFloat())
            setTextColor(Color.BLACK)
            text = "Bot 的订阅源"
            id = View.generateViewId()
            paint.isFakeBoldText = true
        }
        addView(botText, textPa)
        //协助描述文本
        val desc2Pa = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToEnd = botText.id
            // Only the top is tied, so the description lines up with the title's top edge rather
            // than its center.
            topToTop = botText.id
            setMarginStart(Dimens.botDescMargin)
        }
        botDescView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.spacing.toFloat())
            setTextColor(Color.BLACK)
        }
        addView(botDescView, desc2Pa)

        val contentLp =
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // The row spans the full width and hangs below the icon, with smallSpacing as the
                // gap.
                topToBottom = enterIcon.id
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

                topMargin = Dimens.smallSpacing
            }
        sourceListContainer = LinearLayout(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                cornerRadius = Dimens.smallSpacing.toFloat()
            }
            orientation = LinearLayout.HORIZONTAL
            setPadding(Dimens.padding, Dimens.padding, Dimens.padding, Dimens.padding)
        }

        // The add button is added first, so it stays the leftmost item in the row.
        addAddSourceButton()

        addView(sourceListContainer, contentLp)
        setOnClickListener(GroupPreviewClickListener(this))

        val pa = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = Dimens.padding
        }
        // The card gets a top margin of padding. These params apply when a parent adds the card
        // without passing its own.
        layoutParams = pa
    }

    /**
     * This adds addSourceView as an itemSize square at the end of the row. A view can have only
     * one parent, so a second call throws unless the view was removed first.
     */
    fun addAddSourceButton() {
        sourceListContainer.addView(
            addSourceView,
            LinearLayout.LayoutParams(Dimens.itemSize, Dimens.itemSize)
        )
    }
}

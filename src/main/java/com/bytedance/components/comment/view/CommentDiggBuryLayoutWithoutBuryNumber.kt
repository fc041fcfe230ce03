/*
 * Shows a comment's digg (like) control with its count next to a bury control that has no count,
 * with an optional divider between them. The count and state properties each call
 * updateViewState(false) when their value changes. updateViewState chooses which control is
 * selected, with bury taking precedence over digg, and then rewrites the digg count text. The init
 * block reads the styled attributes, inflates the layout, sizes the bury icon and prepares the
 * animations. It then passes this view to the click and animation listener objects.
 */
package com.bytedance.components.comment.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout

import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.article.common.ui.AnimationImageView
import com.bytedance.article.common.ui.DraweeDiggLayout
import com.bytedance.ugc.comment.R

import app.common.util.CommentUtils
import app.comment.tabs.PlainBuryClickListener
import app.comment.tabs.PlainBuryEndListener
import app.comment.tabs.PlainBuryStartListener
import app.comment.tabs.PlainDiggClickListener

class CommentDiggBuryLayoutWithoutBuryNumber @JvmOverloads constructor(context: Context,
                                                                       attrs: AttributeSet? = null) : RelativeLayout(context, attrs, 0) {

    /**
     * Java callers set this property through setId(long).
     */
    @set:JvmName("setId")
    var commentId: Long = 0
    var diggCount: Int = 0
        set(value) {
            val diggState = this.diggState
            if (value != field || diggState != this.diggState) {
                this.diggState = diggState
                field = value
                updateViewState(false)
            }
        }

    var buryCount: Int = 0
        set(value) {
            val buryState = this.buryState
            if (value != field || buryState != this.buryState) {
                this.buryState = buryState
                field = value
                updateViewState(false)
            }
        }

    var diggState = false
        set(value) {
            val diggCount = this.diggCount
            if (diggCount != this.diggCount || value != field) {
                field = value
                this.diggCount = diggCount
                updateViewState(false)
            }
        }

    var buryState = false
        set(value) {
            val buryCount = this.buryCount
            if (buryCount != this.buryCount || value != field) {
                field = value
                this.buryCount = buryCount
                updateViewState(false)
            }
        }

    /**
     * Holds a size in pixels, taken from the icon_size attribute or 24sp. It sets the bury icon's
     * width; the icon's height is this size plus 8sp.
     */
    var iconSize = 0f
    var needDivider = false

    var showDiggText = true
    var showBuryText = true

    lateinit var root: View
    lateinit var diggWrapper: View
    lateinit var diggLayout: DraweeDiggLayout
    lateinit var divider: View
    lateinit var buryWrapper: View
    lateinit var buryLayout: AnimationImageView

    /**
     * Pivot type 1 is Animation.RELATIVE_TO_SELF. The digg control tilts 20 degrees
     * counterclockwise around a point at -16% of its width and 66.6% of its height.
     */
    private var diggAnimation: RotateAnimation
    private val buryAnimation: TranslateAnimation
    @JvmField
    val diggUpAnimation: TranslateAnimation
    @JvmField
    val diggDownAnimation: TranslateAnimation

    var diggClickListener: DiggClickListener? = null
    var buryClickListener: BuryClickListener? = null

    init {
        diggAnimation = RotateAnimation(0f, -20f, 1, -0.16f, 1, 0.666f)
        RotateAnimation(-20f, 0f, 1, -0.16f, 1, 0.666f)
        // All offsets are 4dp, which is 8px at density 2. Bury lifts up 8px; diggUp moves from 8px
        // above to 8px below; diggDown returns from 8px below to rest.
        buryAnimation = TranslateAnimation(0f, 0f, 0f, -UIUtils.dip2Px(context, 4f))
        diggUpAnimation = TranslateAnimation(0f, 0f, -UIUtils.dip2Px(context, 4f), UIUtils.dip2Px(context, 4f))
        diggDownAnimation = TranslateAnimation(0f, 0f, UIUtils.dip2Px(context, 4f), 0f)
        gravity = Gravity.CENTER_VERTICAL
        var buryIconRes = R.drawable.ic_new_style_bury
        var buryPressIconRes = R.drawable.ic_new_style_bury_pressed
        var typedArray: TypedArray? = null
        // Attribute values are only read when attributes are supplied; the icon size defaults to 24sp
        iconSize = UIUtils.sp2px(context, 24f)
        // Without attrs the defaults stay in place: 24sp icon, no divider, both texts shown and
        // the default bury icons.
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewCommentDiggBuryLayout, 0, 0)
            // Defaults to 24sp.
            iconSize = typedArray?.getDimension(R.styleable.NewCommentDiggBuryLayout_icon_size, UIUtils.sp2px(context, 24f)) ?: UIUtils.sp2px(context, 24f)
            needDivider = typedArray?.getBoolean(R.styleable.NewCommentDiggBuryLayout_show_divider, false) ?: false
            showDiggText = typedArray?.getBoolean(R.styleable.NewCommentDiggBuryLayout_show_digg_text, true) ?: true
            showBuryText = typedArray?.getBoolean(R.styleable.NewCommentDiggBuryLayout_show_bury_text, true) ?: true
            buryIconRes = typedArray?.getResourceId(R.styleable.NewCommentDiggBuryLayout_bury_icon_res, buryIconRes) ?: buryIconRes
            buryPressIconRes = typedArray?.getResourceId(R.styleable.NewCommentDiggBuryLayout_bury_icon_res_press, buryPressIconRes) ?: buryPressIconRes
        }
        // Inflation must come after the attributes are read, and the lookups must follow it,
        // because the divider visibility, icon size and icons are applied to the inflated views.
        inflate(context, R.layout.comment_digg_bury_layout_without_bury_number, this)
        root = findViewById(R.id.root_without_bury_number)
        diggWrapper = findViewById(R.id.digg_wrapper_without_bury_number)
        diggLayout = findViewById(R.id.digg_layout_without_bury_number)
        divider = findViewById(R.id.divider_without_bury_number)
        buryWrapper = findViewById(R.id.bury_wrapper_without_bury_number)
        buryLayout = findViewById(R.id.bury_image_view_without_bury_number)
        // The pressed icon comes first and the normal icon second.
        buryLayout.setResource(buryPressIconRes, buryIconRes)
        divider.visibility = if (needDivider) View.VISIBLE else View.GONE
        (buryLayout.layoutParams as ViewGroup.MarginLayoutParams).width = iconSize.toInt()
        (buryLayout.layoutParams as ViewGroup.MarginLayoutParams).height = (iconSize + UIUtils.sp2px(context, 8f)).toInt()
        diggLayout.setDrawablePadding(com.bytedance.common.utility.UIUtils.dip2Px(context, 3f))
        diggLayout.enableReclick(true)
        diggLayout.setNeedUpdateContentDescription(false)
        // Recycled only after the last attribute read; when no attrs were given, typedArray stays
        // null and this call is skipped.
        typedArray?.recycle()
        buryAnimation.duration = 100L
        diggUpAnimation.duration = 200L
        diggDownAnimation.duration = 200L
        buryAnimation.interpolator = DecelerateInterpolator()
        diggUpAnimation.interpolator = AccelerateDecelerateInterpolator()
        diggDownAnimation.interpolator = AccelerateDecelerateInterpolator()
        // Each listener receives this view, so any reaction to clicks or animation ends works
        // through this instance.
        buryAnimation.setAnimationListener(PlainBuryStartListener(this))
        diggUpAnimation.setAnimationListener(PlainBuryEndListener(this))
        diggWrapper.setOnClickListener(PlainDiggClickListener(this))
        buryWrapper.setOnClickListener(PlainBuryClickListener(this))
    }

    fun updateViewState(withAnim: Boolean) {
        // Bury takes precedence: when both states are true, bury is selected, digg is deselected,
        // and only the bury animation can run. Animations play only when withAnim is true, and the
        // setters always pass false.
        if (buryState) {
            buryLayout.isSelected = true
            diggLayout.isSelected = false
            if (withAnim) {
                buryLayout.startAnimation(buryAnimation)
            }
        } else {
            buryLayout.isSelected = false
            if (diggState) {
                diggLayout.isSelected = true
                if (withAnim) {
                    diggLayout.startAnimation(diggAnimation)
                }
            } else {
                diggLayout.isSelected = false
            }
        }
        // The text and accessibility announcement are refreshed on every call, whether or not
        // anything animated.
        diggLayout.setText(CommentUtils.getDiggCountText(context, diggCount))
        diggLayout.announceForAccessibility(diggLayout.makeContentDescription())
    }

    /**
     * Callback contract for the digg and bury actions; the boolean carries the resulting state.
     */
    interface DiggClickListener {

        fun onDiggClick(isDigg: Boolean)
    }

    interface BuryClickListener {

        fun onBuryClick(isBury: Boolean)
    }
}

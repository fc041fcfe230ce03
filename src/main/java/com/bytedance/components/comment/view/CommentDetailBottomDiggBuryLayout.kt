/*
 * Shows a digg control and a bury control, with an optional divider and a bury label, styled from
 * NewCommentDiggBuryLayout attributes. The init block reads those attributes, inflates the layout,
 * and hands this view to the click and animation listener objects. Callers change counts and
 * states through the setters, which store the value and call refreshState without animation.
 * refreshState then applies selection, bury text colour and the bury label from the four state
 * fields, with bury taking precedence over digg.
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
import android.widget.TextView
import app.comment.tabs.DetailBuryClickListener
import app.comment.tabs.DetailBuryEndListener
import app.comment.tabs.DetailBuryStartListener
import app.comment.tabs.DetailDiggClickListener
import app.common.util.CommentUtils
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.article.common.ui.AnimationImageView
import com.bytedance.article.common.ui.DiggLayout
import com.bytedance.ugc.comment.R

/**
 * 点赞和点踩的按钮
 */
class CommentDetailBottomDiggBuryLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs, 0) {


    lateinit var root: View
    lateinit var diggLayout: DiggLayout
    @JvmField var diggCount: Int = 0
    @JvmField var buryCount: Int = 0
    @JvmField var diggState: Boolean = false
    @JvmField var buryState: Boolean = false

    lateinit var divider: View
    lateinit var buryWrapper: View
    lateinit var buryLayout: AnimationImageView
    lateinit var buryText: TextView
    /**
     * Set from attributes only when attrs is non-null; otherwise needDivider stays false and
     * iconSize stays 0.
     */
    var needDivider: Boolean = false
    var iconSize: Float = 0.toFloat()
    var showDiggText = true
    var showBuryText = true
    var id: Long = 0
    var diggClickListener: DiggClickListener? = null
    var buryClickListener: BuryClickListener? = null

    /**
     * Tilts the digg view 20 degrees counter-clockwise about a pivot at -16% of its width and
     * 66.6% of its height.
     */
    private var diggAnimation = RotateAnimation(0.0f, -20.0f, RotateAnimation.RELATIVE_TO_SELF, -0.16f, RotateAnimation.RELATIVE_TO_SELF,
        0.666f)
    private val unDiggAnimation = RotateAnimation(-20.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, -0.16f,
        RotateAnimation.RELATIVE_TO_SELF, 0.666f)
    /**
     * Lifts the bury icon 4dp, converted to pixels once at construction.
     */
    private val buryAnimation = TranslateAnimation(0f, 0f, 0f, -UIUtils.dip2Px(context, 4f))
    /**
     * Moves from 4dp above rest to 4dp below; diggTranslateBackAnimation then returns from 4dp
     * below to rest.
     */
    @JvmField val diggTranslateAnimation = TranslateAnimation(0f, 0f, -UIUtils.dip2Px(context, 4f), UIUtils.dip2Px(context, 4f))
    @JvmField val diggTranslateBackAnimation = TranslateAnimation(0f, 0f, UIUtils.dip2Px(context, 4f), 0f)

    init {
        // Stays null when there are no attrs, which is why recycle uses a safe call.
        var ta: TypedArray? = null
        gravity = Gravity.CENTER_VERTICAL

        var buryIconResId = R.drawable.ic_new_style_bury
        var buryIconPressResId = R.drawable.ic_new_style_bury_pressed
        if (attrs != null) {
            ta = context.obtainStyledAttributes(attrs, R.styleable.NewCommentDiggBuryLayout, 0, 0)
            // Falls back to 24sp when the attribute is absent.
            iconSize = ta?.getDimension(R.styleable.NewCommentDiggBuryLayout_icon_size, UIUtils.sp2px(context, 24f))
                ?: UIUtils.sp2px(context, 24f)
            needDivider = ta?.getBoolean(R.styleable.NewCommentDiggBuryLayout_show_divider, false) ?: false
            showDiggText = ta?.getBoolean(R.styleable.NewCommentDiggBuryLayout_show_digg_text, true) ?: true
            showBuryText = ta?.getBoolean(R.styleable.NewCommentDiggBuryLayout_show_bury_text, true) ?: true
            buryIconResId = ta?.getResourceId(R.styleable.NewCommentDiggBuryLayout_bury_icon_res, buryIconResId) ?: buryIconResId
            buryIconPressResId =
                ta?.getResourceId(R.styleable.NewCommentDiggBuryLayout_bury_icon_res_press, buryIconPressResId) ?: buryIconPressResId
        }

        // Inflation must come before the findViewById calls, or they would find nothing.
        inflate(context, R.layout.comment_detail_bottom_digg_bury_layout, this)

        root = findViewById(R.id.root_new)
        diggLayout = findViewById(R.id.digg_wrapper_2)
        divider = findViewById(R.id.divider_new)
        buryWrapper = findViewById(R.id.bury_wrapper_new)
        buryLayout = findViewById(R.id.bury_image_view_new)
        buryText = findViewById(R.id.bury_text_view_new)

        buryLayout.setResource(buryIconPressResId, buryIconResId)
        divider.visibility = if (needDivider) View.VISIBLE else View.GONE
        // Placeholder text only, since refreshState rewrites the label from buryCount.
        buryText.text = context.getString(R.string.already_bury_text_new)
        buryText.visibility = if (showBuryText) View.VISIBLE else View.GONE
        // With the default 24sp icon, the width is 24sp and the height is 24 + 8 = 32sp in pixels;
        // without attrs, iconSize is 0, so the width is 0 and the height is 8sp.
        val lp = buryLayout.layoutParams as ViewGroup.MarginLayoutParams
        lp.width = iconSize.toInt()
        lp.height = (iconSize + UIUtils.sp2px(context, 8f)).toInt()
        diggLayout.setDrawablePadding(com.bytedance.common.utility.UIUtils.dip2Px(context, 3F))
        diggLayout.enableReclick(true)
        diggLayout.setNeedUpdateContentDescription(false)

        // Recycled after the last attribute read; the array must not be touched afterwards.
        ta?.recycle()

        buryAnimation.duration = 100
        diggTranslateAnimation.duration = 200
        diggTranslateBackAnimation.duration = 200
        buryAnimation.interpolator = DecelerateInterpolator()
        diggTranslateAnimation.interpolator = AccelerateDecelerateInterpolator()
        diggTranslateBackAnimation.interpolator = AccelerateDecelerateInterpolator()
        // Each listener gets this layout, so it can reach the @JvmField state and animations.
        buryAnimation.setAnimationListener(DetailBuryStartListener(this@CommentDetailBottomDiggBuryLayout))
        diggTranslateAnimation.setAnimationListener(DetailBuryEndListener(this@CommentDetailBottomDiggBuryLayout))
        diggLayout.setOnClickListener(DetailDiggClickListener(this@CommentDetailBottomDiggBuryLayout))
        buryWrapper.setOnClickListener(DetailBuryClickListener(this@CommentDetailBottomDiggBuryLayout))

    }

    /**
     * The bury branch always deselects digg, so a stored diggState has no visual effect while
     * buryState is true. Animation runs only when hasAnimation is set, and the setters pass false.
     */
    fun refreshState(hasAnimation: Boolean) {
        if (buryState) {
            buryLayout.setSelected(true)
            diggLayout.setSelected(false)
            buryText.setTextColor(resources.getColor(R.color.color_brand_1))
            if (hasAnimation) {
                buryLayout.startAnimation(buryAnimation)
            }
        } else {
            buryLayout.setSelected(false)
            buryText.setTextColor(resources.getColor(R.color.color_grey_1))
            if (diggState) {
                diggLayout.setSelected(true)
                if (hasAnimation) {
                    diggLayout.startAnimation(diggAnimation)
                }
            } else {
                diggLayout.setSelected(false)
            }
        }

        // A buryCount of 0 or below shows the default bury string; any positive count is shown
        // through CommentUtils.formatCount.
        buryText.text = if (buryCount <= 0) context.resources.getString(R.string.already_bury_text_new) else CommentUtils.formatCount(buryCount)
    }

    /**
     * Stores count and redraws only when it differs from diggCount; an equal count leaves the view
     * as it is.
     */
    fun setDiggCount(count: Int) {
        val changed = count != diggCount || diggState != diggState
        if (changed) {
            diggState = diggState
            diggCount = count
            refreshState(false)
        }
    }

    fun setBuryCount(count: Int) {
        val changed = count != buryCount || buryState != buryState
        if (changed) {
            buryState = buryState
            buryCount = count
            refreshState(false)
        }
    }

    /**
     * Stores isDigg and redraws only when it differs from diggState.
     */
    fun setDiggState(isDigg: Boolean) {
        val changed = isDigg != diggState || diggCount != diggCount
        if (changed) {
            diggState = isDigg
            diggCount = diggCount
            refreshState(false)
        }
    }

    fun setBuryState(isBury: Boolean) {
        val changed = isBury != buryState || buryCount != buryCount
        if (changed) {
            buryState = isBury
            buryCount = buryCount
            refreshState(false)
        }
    }


    /**
     * Callback type carrying a digg state; the diggClickListener field holds one.
     */
    interface DiggClickListener {
        fun onClick(isDigg: Boolean)
    }

    /**
     * Marker type with no members; the buryClickListener field holds one.
     */
    interface BuryClickListener

}

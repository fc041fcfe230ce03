/*
 * A RelativeLayout that shows a like (digg) icon with a count label, a bury icon and an optional
 * divider, configured from XML attributes at construction. The init block builds the animations,
 * reads the attributes, inflates the child views, sizes the icons and attaches listener classes
 * that receive this layout. The isDigg, isBury and diggCount fields hold the state, and
 * updateState copies it onto the views. The public setters go through updateDigg or setBuryState,
 * which refresh only when a value changes and never animate. Bury takes precedence over digg when
 * both flags are true.
 */
package com.bytedance.components.comment.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import android.widget.TextView

import app.common.util.CommentUtils
import app.comment.tabs.CommentBuryClickListener
import app.comment.tabs.CommentBuryEndListener
import app.comment.tabs.CommentBuryStartListener
import app.comment.tabs.CommentDiggAnimListener
import app.comment.tabs.CommentDiggClickListener
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.article.common.ui.AnimationImageView
import com.bytedance.ugc.comment.R
import android.view.animation.OvershootInterpolator

/**
 * 评论点赞踩布局
 */
class CommentDiggBuryLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs, 0) {

    /**
     * Shown as the label text; zero or any negative value shows the placeholder string instead of
     * a number.
     */
    @JvmField
    var diggCount = 0

    /**
     * 用户是否点赞
     */
    @JvmField
    var isDigg = false

    /**
     * When true, updateState deselects the digg icon and greys the label even if isDigg is also
     * true.
     */
    @JvmField
    var isBury = false

    lateinit var root: View
    lateinit var diggWrapper: View
    lateinit var diggLayout: AnimationImageView
    lateinit var diggText: TextView
    lateinit var buryWrapper: View
    lateinit var buryLayout: AnimationImageView
    lateinit var divider: View

    /**
     * Both rotations pivot at -0.16 of the width and 0.666 of the height of the icon. The in
     * rotation turns to -20 degrees and the out rotation turns from -20 back to 0.
     */
    @JvmField
    var diggRotateIn: RotateAnimation //逆时针
    @JvmField
    val diggRotateOut: RotateAnimation //回弹

    /**
     * The offsets are 4dp converted to pixels. The up move goes 0 to -4dp, the down move covers
     * 8dp from -4dp to +4dp, and the back move returns +4dp to 0.
     */
    @JvmField
    val buryTranslateUp: TranslateAnimation //向上移动
    @JvmField
    val diggTranslateDown: TranslateAnimation //向下移动
    @JvmField
    val diggTranslateBack: TranslateAnimation //回到原位

    /**
     * Filled from the icon_size attribute, with 24sp as the fallback when attrs are passed but
     * omit it.
     */
    var iconSize = 0f

    /**
     * Java callers set this through setId(long), which does not clash with View.setId(int) because
     * the parameter type differs.
     */
    @set:JvmName("setId")
    var commentId: Long = 0

    var diggClickListener: DiggClickListener? = null

    var buryClickListener: BuryClickListener? = null

    var needDivider = false

    var showDiggText: Boolean = true

    init {
        // The animations are created first so the val fields are assigned before anything below
        // configures them.
        diggRotateIn = RotateAnimation(0f, -20f, Animation.RELATIVE_TO_SELF, -0.16f, Animation.RELATIVE_TO_SELF, 0.666f)
        diggRotateOut = RotateAnimation(-20f, 0f, Animation.RELATIVE_TO_SELF, -0.16f, Animation.RELATIVE_TO_SELF, 0.666f)

        buryTranslateUp = TranslateAnimation(0f, 0f, 0f, -UIUtils.dip2Px(context, 4f))
        diggTranslateDown = TranslateAnimation(0f, 0f, -UIUtils.dip2Px(context, 4f), UIUtils.dip2Px(context, 4f))
        diggTranslateBack = TranslateAnimation(0f, 0f, UIUtils.dip2Px(context, 4f), 0f)

        gravity = Gravity.CENTER_VERTICAL
        var bothIconRes = R.drawable.ic_new_style_like_svg
        var bothIconResPress = R.drawable.ic_new_style_like_pressed_svg
        var buryIconRes = R.drawable.ic_new_style_bury
        var buryIconResPress = R.drawable.ic_new_style_bury_pressed
        var typedArray: TypedArray? = null
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommentDiggBuryLayout, 0, 0)
            // For example, with icon_size absent the icon box becomes 24sp wide and 32sp tall (24
            // plus 8).
            iconSize = typedArray?.getDimension(R.styleable.CommentDiggBuryLayout_icon_size, UIUtils.sp2px(context, 24f))
                ?: UIUtils.sp2px(context, 24f)

            needDivider = typedArray?.getBoolean(R.styleable.CommentDiggBuryLayout_show_divider, false) ?: false

            showDiggText = typedArray?.getBoolean(R.styleable.CommentDiggBuryLayout_show_digg_text, true) ?: true

            bothIconRes =
                    typedArray?.getResourceId(R.styleable.CommentDiggBuryLayout_digg_icon_res, bothIconRes)
                            ?: bothIconRes
            bothIconResPress =
                    typedArray?.getResourceId(R.styleable.CommentDiggBuryLayout_digg_icon_res_press, bothIconResPress)
                            ?: bothIconResPress
            buryIconRes =
                    typedArray?.getResourceId(R.styleable.CommentDiggBuryLayout_bury_icon_res, buryIconRes)
                            ?: buryIconRes
            buryIconResPress =
                    typedArray?.getResourceId(R.styleable.CommentDiggBuryLayout_bury_icon_res_press, buryIconResPress)
                            ?: buryIconResPress
        }

        // Inflating into this view must come before the findViewById calls, or they would find
        // nothing.
        inflate(context, R.layout.digg_bury_layout_comment, this)

        root = findViewById(R.id.root)
        diggWrapper = findViewById(R.id.digg_wrapper)
        diggLayout = findViewById(R.id.digg_image_view)
        diggText = findViewById(R.id.digg_text_view)
        divider = findViewById(R.id.divider)
        buryWrapper = findViewById(R.id.bury_wrapper)
        buryLayout = findViewById(R.id.bury_image_view)

        // The pressed resource is passed first and the normal one second, the same order used for
        // the bury icon; updateState switches between the icons through isSelected.
        diggLayout.setResource(bothIconResPress, bothIconRes)
        buryLayout.setResource(buryIconResPress, buryIconRes)

        // The placeholder text stays until updateState writes the real count.
        diggText.text = context.getString(R.string.already_digg_text)
        diggText.visibility = if (showDiggText) View.VISIBLE else View.GONE

        divider.visibility = if (needDivider) View.VISIBLE else View.GONE

        //设置大小
        (diggLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The cast requires the inflated layout to give the icons margin layout params. The
            // height adds 8sp to the icon size.
            width = iconSize.toInt()
            height = (iconSize + UIUtils.sp2px(context,8f)).toInt()
        }

        (buryLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = iconSize.toInt()
            height = (iconSize + UIUtils.sp2px(context,8f)).toInt()
        }


        // Recycled only after every attribute read; the array must not be read after this call.
        typedArray?.recycle()


        // The rotation in lasts 200ms and decelerates. The rotation back lasts 679ms and
        // overshoots with tension 0.614.
        diggRotateIn.duration = 200
        diggRotateOut.duration = 679
        diggRotateIn.interpolator = DecelerateInterpolator(1.5f)
        diggRotateOut.interpolator = OvershootInterpolator(0.614f)
        // Only the rotation in gets a listener here. This class never starts diggRotateOut or
        // diggTranslateBack itself.
        diggRotateIn.setAnimationListener(CommentDiggAnimListener(this))

        buryTranslateUp.duration = 100
        diggTranslateDown.duration = 200
        diggTranslateBack.duration = 200
        buryTranslateUp.interpolator = DecelerateInterpolator()
        diggTranslateDown.interpolator = AccelerateDecelerateInterpolator()
        diggTranslateBack.interpolator = AccelerateDecelerateInterpolator()

        // diggTranslateDown is never started in this class, so its end listener fires only when
        // other code runs that animation.
        buryTranslateUp.setAnimationListener(CommentBuryStartListener(this))
        diggTranslateDown.setAnimationListener(CommentBuryEndListener(this))

        // Clicks on the wrappers, not the icons, go to listener classes built with this layout.
        // The diggClickListener and buryClickListener fields are not called from this class.
        diggWrapper.setOnClickListener(CommentDiggClickListener(this))
        buryWrapper.setOnClickListener(CommentBuryClickListener(this))


    }

    /**
     * Pushes the fields onto the views. The animate flag only adds the bury lift or the digg
     * rotation on top of the selection change.
     */
    fun updateState(animate: Boolean) {
        if (isBury) {
            buryLayout.isSelected = true
            diggLayout.isSelected = false
            diggText.setTextColor(resources.getColor(R.color.color_grey_1))
            if (animate) {
                buryLayout.startAnimation(buryTranslateUp)
            }
        } else {
            buryLayout.isSelected = false
            diggText.setTextColor(resources.getColor(if (isDigg) R.color.color_brand_1 else R.color.color_grey_1))
            if (isDigg) {
                diggLayout.isSelected = true
                if (animate) {
                    diggLayout.startAnimation(diggRotateIn)
                }
            } else {
                diggLayout.isSelected = false
            }
        }
        // For example, a diggCount of 0 shows the placeholder, while 1200 shows
        // CommentUtils.formatCount(1200).
        diggText.text = if (diggCount <= 0) context.resources.getString(R.string.already_digg_text) else CommentUtils.formatCount(diggCount)
    }

    /**
     * Repeated calls with the same values do nothing, and a real change refreshes the views
     * without animation.
     */
    fun updateDigg(newDiggCount: Int, isDigg: Boolean) {
        if (newDiggCount != this.diggCount || isDigg != this.isDigg) {
            this.isDigg = isDigg
            this.diggCount = newDiggCount
            updateState(false)
        }
    }

    fun setBuryPadding(paddingLeft: Int) {
        buryWrapper.setPadding(paddingLeft, 0, 0, 0)
    }

    /**
     * Same change-only rule as updateDigg; the bury lift animation runs only through
     * updateState(true).
     */
    fun setBuryState(isBury: Boolean) {
        if (isBury != this.isBury) {
            this.isBury = isBury
            updateState(false)
        }
    }

    /**
     * Keeps the current count and changes only the flag.
     */
    fun setDiggState(isDigg: Boolean) {
        updateDigg(diggCount, isDigg)
    }

    /**
     * Keeps the current flag and changes only the count.
     */
    fun setDiggCount(newDiggCount: Int) {
        updateDigg(newDiggCount, isDigg)
    }

    /**
     * A minimum width keeps the icon position steady as the count text changes length.
     */
    fun setDiggTextMinWidth(minWidth: Int){
        diggText.minWidth = minWidth
    }

    /**
     * 评论点赞点击监听
     *
     */
    interface DiggClickListener {
        /**
         * Receives a flag for the digg state.
         */
        fun onDiggClick(isDigged: Boolean)
    }

    interface BuryClickListener {
        fun onBuryClick(isBuryed: Boolean)
    }
}

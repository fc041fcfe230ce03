/*
 * Renders a digg icon with a count text and a bury icon, and keeps the two selections from both
 * being on through taps. The init block reads optional styled attributes, inflates the child
 * layout, sizes the icons and wires animations and debounced click handlers. A tap flips the local
 * state, adjusts diggCount, redraws with animation through refreshState, then tells the listener
 * the new state. Outside callers push state through updateDigg, setBuryState, setDiggCount and
 * setDiggState, which redraw without animation and only when a value changed.
 */
package com.bytedance.ugc.dockerview.coterie

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import android.widget.TextView

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.article.common.ui.AnimationImageView
import com.bytedance.ugc.dockerview.R
import com.ss.android.account.utils.DebouncingOnClickListener

import shared.common.base.ui.anim.interpolator.ReboundInterpolator
import shared.common.text.format.formatViewCount

import kotlin.math.max

class DiggBuryLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs, 0){

    lateinit var root: View
    lateinit var diggWrapper: View
    lateinit var diggLayout: AnimationImageView
    lateinit var diggText: TextView
    lateinit var divider: View
    lateinit var buryWrapper: View
    lateinit var buryLayout: AnimationImageView

    var diggClickListener: IDiggClickListener? = null
        set(value) {
            field = value
        }

    var buryClickListener: IBuryClickListener? = null
        set(value) {
            field = value
        }

    /**
     * Taps keep this at zero or above through max(0, ...); updateDigg stores whatever it is given.
     */
    private var diggCount: Int = 0

    /**
     * Taps never leave this and diggState both true, but updateDigg and setBuryState set each one
     * alone, so both can be true; refreshState then draws the bury branch.
     */
    private var buryState: Boolean = false

    private var diggState: Boolean = false

    var id: Long = 0

    var showDiggText: Boolean = true

    /**
     * Pivot lies at -0.16 of the icon's width and 0.666 of its height; the icon tilts to -20
     * degrees and diggResetAnimation brings it back to 0.
     */
    private var diggAnimation =
        RotateAnimation(0f, -20f, RotateAnimation.RELATIVE_TO_SELF, -0.16f, RotateAnimation.RELATIVE_TO_SELF, 0.666f)
    private val diggResetAnimation =
        RotateAnimation(-20f, 0f, RotateAnimation.RELATIVE_TO_SELF, -0.16f, RotateAnimation.RELATIVE_TO_SELF, 0.666f)
    /**
     * Bury motion: up 4dp over 100ms, then from 4dp above to 4dp below over 200ms, then back to
     * rest over 200ms, about 500ms in all.
     */
    private val buryTranslateAnimation =
        TranslateAnimation(0f, 0f, 0f, -UIUtils.dip2Px(context, 4F))
    private val buryBounceUpAnimation =
        TranslateAnimation(0f, 0f, -UIUtils.dip2Px(context, 4F), UIUtils.dip2Px(context, 4F))
    private val buryBounceDownAnimation =
        TranslateAnimation(0f, 0f, UIUtils.dip2Px(context, 4F), 0f)

    private var iconSize = 0f
    private var needDivider = false

    init {
        gravity = CENTER_VERTICAL

        var iconResId = R.drawable.ic_new_style_like_svg
        var iconResPressId = R.drawable.ic_new_style_like_pressed_svg
        var buryIconResId = R.drawable.ic_new_style_bury
        var buryIconResPressId = R.drawable.ic_new_style_bury_pressed
        // Used when no attrs are given or they do not set icon_size.
        val defaultSize = UIUtils.sp2px(context, 24F)
        iconSize = defaultSize

        var typedArray: TypedArray? = null
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.DiggBuryLayout, 0, 0)
            iconSize = typedArray?.getDimension(R.styleable.DiggBuryLayout_icon_size, defaultSize) ?: defaultSize
            showDiggText = typedArray?.getBoolean(R.styleable.DiggBuryLayout_show_digg_text, true) ?: true
            needDivider = typedArray?.getBoolean(R.styleable.DiggBuryLayout_show_divider, true) ?: true
            iconResId =
                typedArray?.getResourceId(R.styleable.DiggBuryLayout_digg_icon_res, iconResId) ?: iconResId
            iconResPressId = typedArray?.getResourceId(R.styleable.DiggBuryLayout_digg_icon_res_press, iconResPressId)
                ?: iconResPressId
            buryIconResId =
                typedArray?.getResourceId(R.styleable.DiggBuryLayout_bury_icon_res, buryIconResId) ?: buryIconResId
            buryIconResPressId = typedArray?.getResourceId(R.styleable.DiggBuryLayout_bury_icon_res_press, buryIconResPressId)
                ?: buryIconResPressId
        }
        Logger.i("coterie","attrs array value iconSize = $iconSize needDivider = $needDivider showDiggText = $showDiggText")
        // inflate adds the layout as children of this view, so the findViewById calls below find
        // them; each !! throws if the layout lacks that id.
        inflate(context, R.layout.digg_bury_layout, this)

        root = findViewById<View>(R.id.root)!!
        diggWrapper = findViewById<View>(R.id.digg_wrapper)!!
        diggLayout = findViewById<AnimationImageView>(R.id.digg_image_view)!!
        diggText = findViewById<TextView>(R.id.digg_text_view)!!
        divider = findViewById<View>(R.id.divider)!!
        buryWrapper = findViewById<View>(R.id.bury_wrapper)!!
        buryLayout = findViewById<AnimationImageView>(R.id.bury_image_view)!!

        // Both calls pass the pressed resource first and the normal one second.
        diggLayout.setResource(iconResPressId, iconResId)
        buryLayout.setResource(buryIconResPressId, buryIconResId)
        // Same placeholder text refreshState shows whenever diggCount is 0 or less.
        diggText.text = context.getString(R.string.already_digg_text)

        updateNeedDivider(needDivider)
        diggText.visibility = if (showDiggText) View.VISIBLE else View.GONE

        divider.visibility = if (needDivider) View.VISIBLE else View.GONE

        // Has to run after inflate, because it edits the layout params of the inflated icons.
        updateIconSize(iconSize)

        // Recycled only after every attribute read; typedArray stays null when no attrs were
        // given.
        typedArray?.recycle()

        diggAnimation.duration = 200L
        diggResetAnimation.duration = 679L
        diggAnimation.interpolator = DecelerateInterpolator(1.5f)
        diggResetAnimation.interpolator = ReboundInterpolator(0.614f)
        // When the tilt ends, the listener starts the reset, which swings back over 679ms with a
        // rebound, so the digg motion lasts about 879ms.
        diggAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                diggLayout.startAnimation(diggResetAnimation)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })

        buryTranslateAnimation.duration = 100L
        buryBounceUpAnimation.duration = 200L
        buryBounceDownAnimation.duration = 200L
        buryTranslateAnimation.interpolator = DecelerateInterpolator()
        buryBounceUpAnimation.interpolator = AccelerateDecelerateInterpolator()
        buryBounceDownAnimation.interpolator = AccelerateDecelerateInterpolator()
        // Each stage's end listener starts the next: translate, then bounce up, then bounce down.
        buryTranslateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                buryLayout.startAnimation(buryBounceUpAnimation)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
        buryBounceUpAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                buryLayout.startAnimation(buryBounceDownAnimation)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
        // Example: count 5, not digged; a tap sets diggState true, clears bury and makes 6; a
        // second tap makes 5. The view redraws before the listener runs, and the listener gets the
        // new state.
        diggWrapper.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View?) {
                diggState = !diggState
                if (diggState) {
                    buryState = false
                    diggCount++
                } else {
                    diggCount = max(0, diggCount - 1)
                }
                refreshState(true)
                diggClickListener?.onDiggClick(diggState)
            }
        })
        // Turning bury on while digged drops the digg and one count, e.g. 6 digged becomes 5 with
        // bury on. Turning bury off leaves digg alone.
        buryWrapper.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View?) {
                buryState = !buryState
                if (buryState && diggState) {
                    diggState = false
                    diggCount = max(0, diggCount - 1)
                }
                refreshState(true)
                buryClickListener?.onBuryClick(buryState)
            }
        })

    }

    /**
     * With the divider, the digg side gets 12dp left padding, the bury side 10dp left and 12dp
     * right, plus the background drawable. Without it, only the 10dp gap before bury stays and the
     * background is transparent.
     */
    private fun updateNeedDivider(needDivider: Boolean) {
        this.needDivider = needDivider
        if (this.needDivider) {
            divider.visibility = View.VISIBLE
            diggWrapper.setPadding(UIUtils.dip2Px(context,12F).toInt(), 0, 0, 0)
            buryWrapper.setPadding(UIUtils.dip2Px(context,10F).toInt(), 0, UIUtils.dip2Px(context,12F).toInt(), 0)
            root.setBackgroundResource(R.drawable.digg_bury_bg)
        } else {
            divider.visibility = View.GONE
            diggWrapper.setPadding(0, 0, 0, 0)
            buryWrapper.setPadding(UIUtils.dip2Px(context,10F).toInt(), 0, 0, 0)
            root.setBackgroundColor(resources.getColor(R.color.transparent))
        }
        Logger.i("coterie","DiggBuryLayout updateNeedDivider needDivider = $needDivider")
    }

    /**
     * Each icon is as wide as iconSize and 8sp taller. With the 24sp default that is 24sp wide and
     * 32sp high, converted to pixels and truncated.
     */
    private fun updateIconSize(iconSize: Float) {
        this.iconSize = iconSize
        var lp = diggLayout.layoutParams as ViewGroup.MarginLayoutParams
        lp.width = this.iconSize.toInt()
        lp.height = (this.iconSize + UIUtils.sp2px(context, 8F)).toInt()
        lp = buryLayout.layoutParams as ViewGroup.MarginLayoutParams
        lp.width = this.iconSize.toInt()
        lp.height = (this.iconSize + UIUtils.sp2px(context, 8F)).toInt()
        Logger.i("coterie","DiggBuryLayout updateIconSize iconSize = $iconSize")
    }

    /**
     * Bury wins over digg: while buryState is true, the digg icon is unselected and the text is
     * grey even if diggState is set. Animations start only when hasAnimate is true, which only the
     * click handlers pass.
     */
    fun refreshState(hasAnimate: Boolean) {
        if (buryState) {
            buryLayout.isSelected = true
            diggLayout.isSelected = false
            diggText.setTextColor(resources.getColor(R.color.color_grey_1))
            if (hasAnimate) {
                buryLayout.startAnimation(buryTranslateAnimation)
            }
        } else {
            buryLayout.isSelected = false
            diggText.setTextColor(
                resources.getColor(if (diggState) R.color.color_brand_1 else R.color.color_grey_1)
            )
            if (diggState) {
                diggLayout.isSelected = true
                if (hasAnimate) {
                    diggLayout.startAnimation(diggAnimation)
                }
            } else {
                diggLayout.isSelected = false
            }
        }
        val count = diggCount
        // Example: count 0 or negative shows the placeholder string, and any positive count goes
        // through formatViewCount.
        val text = if (count <= 0) {
            context.resources.getString(R.string.already_digg_text)
        } else {
            (count.formatViewCount(context))
        }

        diggText.text = text
    }

    /**
     * Redraws only when the count or state differs, and never animates. buryState is left as it
     * is, so passing isDigg true while buried still draws the bury branch.
     */
    fun updateDigg(diggCount: Int, isDigg: Boolean) {
        if (diggCount != this.diggCount || isDigg != this.diggState) {
            this.diggState = isDigg
            this.diggCount = diggCount
            refreshState(false)
        }
    }

    /**
     * Unlike a bury tap, this does not clear diggState or change the count.
     */
    fun setBuryState(isBury: Boolean) {
        if (isBury != this.buryState) {
            this.buryState = isBury
            refreshState(false)

        }
    }

    /**
     * Keeps the current diggState and so goes through updateDigg's change check.
     */
    fun setDiggCount(diggCount: Int) {
        updateDigg(diggCount, this.diggState)
    }

    /**
     * Keeps the current count and so goes through updateDigg's change check.
     */
    fun setDiggState(isDigg: Boolean) {
        updateDigg(this.diggCount, isDigg)
    }

    /**
     * TextView.setMinWidth takes pixels.
     */
    fun setDiggTextMinWidth(value: Int) {
        diggText.minWidth = value
    }

    /**
     * Called after the state change and redraw, with the new digg state.
     */
    interface IDiggClickListener {
        fun onDiggClick(isDigg: Boolean)
    }

    /**
     * Called after the state change and redraw, with the new bury state.
     */
    interface IBuryClickListener {
        fun onBuryClick(isBury: Boolean)
    }
}

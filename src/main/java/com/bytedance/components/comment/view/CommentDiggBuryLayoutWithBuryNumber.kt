/*
 * A RelativeLayout that inflates a like ("digg") control and a "bury" control with its own count
 * text, and styles them from XML attributes. It keeps the counts and selected states in public
 * fields. All setters funnel through updateBury/updateDigg, which call refreshUi only when a value
 * actually changes. refreshUi then sets the selected flags, the text colour, the optional
 * animation and both count texts. Click handling and bury animation callbacks live in external
 * listener classes that receive this instance, which is why several members are exposed as Java
 * fields.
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

import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.article.common.ui.AnimationImageView
import com.bytedance.article.common.ui.DraweeDiggLayout
import com.bytedance.ugc.comment.R

import app.common.util.CommentUtils
import app.comment.tabs.NumberBuryAnimListener
import app.comment.tabs.NumberBuryClickListener
import app.comment.tabs.NumberDiggAnimListener
import app.comment.tabs.NumberDiggClickListener

class CommentDiggBuryLayoutWithBuryNumber @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    /**
     * Both listeners are nullable and unset by default; nothing in this class invokes them.
     */
    var diggClickListener: DiggClickListener? = null
    var buryClickListener: BuryClickListener? = null
    /**
     * These four fields are plain Java fields, so writing them directly skips the change check and
     * refreshUi; use the setters to keep the UI in sync.
     */
    @JvmField
    var diggCount = 0
    @JvmField
    var buryCount = 0
    @JvmField
    var buryState: Boolean = false
    @JvmField
    var diggState: Boolean = false
    var id = 0L
    var showDiggText: Boolean = true
    var showBuryText: Boolean = true

    //关于动画的属性
    private var diggAnim = RotateAnimation(0f, -20f, Animation.RELATIVE_TO_SELF, -0.16f, Animation.RELATIVE_TO_SELF, 0.666f)
    private var digAnim2 = RotateAnimation(-20f, 0f, Animation.RELATIVE_TO_SELF, -0.16f, Animation.RELATIVE_TO_SELF, 0.666f)
    /**
     * The three bury offsets chain: press lifts the icon to -4dp, bounce runs from -4dp to +4dp,
     * and return brings it from +4dp back to 0.
     */
    private val buryPressAnim = TranslateAnimation(0f, 0f, 0f, -UIUtils.dip2Px(context, 4f).toFloat())
    /**
     * Exposed so the external listeners can start the later steps of the bury sequence.
     */
    @JvmField
    val buryBounceAnim = TranslateAnimation(0f, 0f, -UIUtils.dip2Px(context, 4f).toFloat(), UIUtils.dip2Px(context, 4f).toFloat())
    @JvmField
    val buryReturnAnim = TranslateAnimation(0f, 0f, UIUtils.dip2Px(context, 4f).toFloat(), 0f)

    public var iconSize: Float = 0F
    public var needDivider: Boolean = false

    public lateinit var root:View
    public lateinit var diggWrapper: View
    public lateinit var diggLayout: DraweeDiggLayout
    public lateinit var divider: View
    public lateinit var buryWrapper: View
    public lateinit var buryLayout: AnimationImageView
    public lateinit var buryText: TextView

    /**
     * Without attrs, iconSize stays 0F, so the bury icon gets width 0 and height of only 8sp; the
     * text flags keep their true defaults.
     */
    init {
        var typeArr: TypedArray? = null
        var buryIconRes = R.drawable.ic_new_style_bury
        var buryIconPressRes = R.drawable.ic_new_style_bury_pressed
        gravity = Gravity.CENTER_VERTICAL
        if (attrs != null) {
            typeArr = context.obtainStyledAttributes(attrs, R.styleable.NewCommentDiggBuryLayout, 0, 0)
            // Falls back to 24sp when the attribute is absent.
            iconSize = typeArr?.getDimension(R.styleable.NewCommentDiggBuryLayout_icon_size,
                    UIUtils.sp2px(context, 24f).toFloat())
                    ?: UIUtils.sp2px(context, 24f).toFloat()

            needDivider = typeArr?.getBoolean(R.styleable.NewCommentDiggBuryLayout_show_divider, false) ?: false
            showDiggText = typeArr?.getBoolean(R.styleable.NewCommentDiggBuryLayout_show_digg_text, true) ?: true
            showBuryText = typeArr?.getBoolean(R.styleable.NewCommentDiggBuryLayout_show_bury_text, true) ?: true
            if(typeArr != null){
                buryIconRes = typeArr.getResourceId(R.styleable.NewCommentDiggBuryLayout_bury_icon_res,buryIconRes)
            }
            if(typeArr != null){
                buryIconPressRes = typeArr.getResourceId(R.styleable.NewCommentDiggBuryLayout_bury_icon_res_press,buryIconPressRes)
            }
        }
        // Must run before the lookups below; touching any lateinit view before this line throws.
        inflate(context, R.layout.comment_digg_bury_layout_with_bury_number, this)
        root = findViewById(R.id.root_new)
        diggWrapper = findViewById(R.id.digg_wrapper_new)
        diggLayout = findViewById(R.id.digg_wrapper_1)
        divider = findViewById(R.id.divider_new)
        buryWrapper = findViewById(R.id.bury_wrapper_new)
        buryLayout = findViewById(R.id.bury_image_view_new)
        buryText = findViewById(R.id.bury_text_view_new)

        //设置图标资源
        buryLayout.setResource(buryIconPressRes,buryIconRes)
        //设置分割线是否显示
        divider.visibility = if (needDivider) VISIBLE else GONE
        buryText.text = context.getString(R.string.already_bury_text_new)
        buryText.visibility = if(showBuryText) VISIBLE else GONE
        //设置图标大小
        val buryParam = buryLayout.layoutParams as ViewGroup.MarginLayoutParams
        buryParam.width = iconSize.toInt()
        buryParam.height = (UIUtils.sp2px(context, 8f) + iconSize).toInt()

        //设置文本和图标之间的距离
        diggLayout.setDrawablePadding(com.bytedance.common.utility.UIUtils.dip2Px(context, 3f))
        diggLayout.enableReclick(true)
        diggLayout.setNeedUpdateContentDescription(false)

        // Recycled only after the last attribute read above.
        typeArr?.recycle()

        //设置动画时长
        buryPressAnim.setDuration(100)
        buryBounceAnim.setDuration(200)
        buryReturnAnim.setDuration(200)
        //设置插值器
        buryPressAnim.interpolator = DecelerateInterpolator()
        buryBounceAnim.interpolator = AccelerateDecelerateInterpolator()
        buryReturnAnim.interpolator = AccelerateDecelerateInterpolator()

        //监听
        buryPressAnim.setAnimationListener(NumberDiggAnimListener(this))
        buryBounceAnim.setAnimationListener(NumberBuryAnimListener(this))


        //设置点击
        diggWrapper.setOnClickListener(NumberDiggClickListener(this))
        buryWrapper.setOnClickListener(NumberBuryClickListener(this))
    }

    /**
     * Bury takes priority: when buryState is true, digg is deselected even if diggState is also
     * true. Texts and the accessibility announcement are refreshed on every call.
     */
    fun refreshUi(withAnim: Boolean) {
        if (buryState) {
            buryLayout.isSelected = true
            diggLayout.isSelected = false
            buryText.setTextColor(resources.getColor(R.color.color_brand_1))
            if (withAnim) {
                buryLayout.startAnimation(buryPressAnim)
            }
        } else {
            buryLayout.isSelected = false
            buryText.setTextColor(resources.getColor(R.color.color_grey_1))
            if (diggState) {
                diggLayout.isSelected = true
                if (withAnim) {
                    diggLayout.startAnimation(diggAnim)
                }
            } else {
                diggLayout.isSelected = false
            }
        }
        diggLayout.text = CommentUtils.getDiggCountText(context, diggCount)
        diggLayout.announceForAccessibility(diggLayout.makeContentDescription())

        // A count of zero or below shows the label string instead of a number, so 0 shows the
        // label and 1200 shows formatCount(1200).
        buryText.text = if (buryCount <= 0) {
            context.resources.getString(R.string.already_bury_text_new)
        } else {
            CommentUtils.formatCount(buryCount)
        }
    }


    fun getBuryCount(): Int {
        return buryCount
    }

    fun isBury(): Boolean {
        return buryState
    }

    /**
     * Both fields are written before refreshUi so the redraw sees the new pair. Equal input is a
     * no-op, so no redundant redraw or spoken announcement occurs.
     */
    fun updateBury(buryCount: Int, isBury: Boolean) {
        val oldBury = this.buryState
        var oldCount = this.buryCount
        if (buryCount != oldCount || isBury != oldBury) {
            this.buryState = isBury
            this.buryCount = buryCount
            refreshUi(false)
        }
    }

    /**
     * Changes only the count and keeps the current state.
     */
    fun setBuryCount(buryCount: Int) {
        this.updateBury(buryCount, this.buryState)
    }

    /**
     * Changes only the state and keeps the current count.
     */
    fun setBuryState(isBury: Boolean) {
        this.updateBury(this.buryCount, isBury)
    }


    fun getDiggCount(): Int {
        return this.diggCount
    }

    fun isDigg(): Boolean {
        return this.diggState
    }

    /**
     * Mirrors updateBury and always redraws without animation.
     */
    private fun updateDigg(diggCount: Int, isDigg: Boolean) {
        if (diggCount != this.diggCount || isDigg != this.diggState) {
            this.diggState = isDigg
            this.diggCount = diggCount
            refreshUi(false)
        }
    }

    fun setDiggCount(diggCount: Int) {
        this.updateDigg(diggCount, this.diggState)
    }

    fun setDiggState(isDigg: Boolean) {
        this.updateDigg(this.diggCount, isDigg)
    }

    public interface DiggClickListener {
        fun onDiggClick(boolean: Boolean)
    }

    interface BuryClickListener {
        fun onBuryClick(boolean: Boolean)
    }

}

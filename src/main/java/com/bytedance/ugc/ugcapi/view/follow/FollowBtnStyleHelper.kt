/*
 * Styles a follow button's TextView from a numeric style code and a followed flag. A caller
 * supplies a context and a TextView, through the full constructor or through bindView. It then
 * sets style and, if needed, user, the text presenters or commonStyle, and calls applyStyle.
 * applyStyle sets the text color, typeface, gravity and layout size for the style and calls
 * updateText to choose the label. It then lets commonStyle override the text color and finally
 * sets the view background from resolveBackground. The template type, read from the follow button
 * settings at construction, chooses the default drawable and the default text color.
 */
package com.bytedance.ugc.ugcapi.view.follow

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.services.relation.followbutton.IFollowButton
import com.bytedance.ugc.followrelation.R
import com.bytedance.ugc.followrelation.utils.UGCRelationFontUtils
import com.bytedance.ugc.glue.UGCTools
import com.bytedance.ugc.glue.settings.UGCSettingsItem
import com.bytedance.ugc.ugcapi.view.follow.settings.FollowButtonSettings
import com.ss.android.account.model.SpipeUser

/**
 * The open methods can be overridden. applyStyle reads every field when it runs, so a change to
 * style, user, commonStyle or the presenters shows only after the next applyStyle.
 */
open class FollowBtnStyleHelper {
    @JvmField var context: Context? = null
    /**
     * Must be set before applyStyle; with it null, every applyStyle branch throws.
     */
    @JvmField var textView: TextView? = null
    /**
     * Fallback size in pixels for the minimum-size clamps: it is used only when it reaches the
     * minimum, and otherwise the minimum itself is used.
     */
    @JvmField var originalWidth = 0f
    @JvmField var originalHeight = 0f
    /**
     * Minimums in dp, passed through UIUtils.dip2Px before comparison; the defaults equal what the
     * scaling constructor computes at font scale 1.0 (8 + 20 = 28 and 30 + 28 = 58).
     */
    var minHeight = 28
    var minWidth = 58
    /**
     * The regular minimums are read only by style 111 when not followed; the default width 26 + 28
     * = 54 is 4 dp narrower than minWidth.
     */
    var regularMinHeight = 28
    var regularMinWidth = 54

    /**
     * Chooses the default drawable and default text color; it is copied from settings in the
     * constructors and not re-read later.
     */
    @JvmField var templateType = 0
    /**
     * Selects a branch in applyStyle and in resolveBackground. Codes not listed in applyStyle fall
     * back to applyDefaultStyle, and codes not listed in resolveBackground get a null background.
     */
    @JvmField var style = 0

    /**
     * Optional; without it both text presenters are skipped, the unblock label never shows and
     * style 2000 leaves the background alpha untouched.
     */
    @JvmField var user: SpipeUser? =null
    /**
     * When true and user is blocking, updateText shows the unblock label instead of the follow
     * text.
     */
    @JvmField var checkBlocking = false
    /**
     * Holds the last drawable chosen by resolveBackground.
     */
    var background: Drawable? = null
    /**
     * Read only by style 1000, which copies it to the paint's fake-bold flag.
     */
    @JvmField var fakeBold = false
    /**
     * Supplies a String label; it is consulted only when user is set and is used only if
     * textListener gave nothing.
     */
    @JvmField var textPresenter: IFollowButton.FollowBtnTextPresenter? = null
    @JvmField var textListener: IFollowButton.FollowCharSequencePresenter? = null
    /**
     * When set, its text colors replace the per-style color. Its backgrounds replace
     * resolveBackground's choice only when both are present.
     */
    @JvmField var commonStyle: FollowButton.CommonStyle? = null

    /**
     * Full setup: binds the view and the fallback size. With scaleSize and a context, it
     * recomputes all four minimums from UGCRelationFontUtils.getFontScale and passes each through
     * UGCTools.round. At scale 1.5 that gives minHeight 8 + 30 = 38, minWidth 30 + 42 = 72,
     * regularMinHeight 38 and regularMinWidth 26 + 42 = 68.
     */
    constructor(context: Context?, textView: TextView?, originalWidth: Float, originalHeight: Float, scaleSize: Boolean) {
        this.context = context
        this.textView = textView
        this.originalWidth = originalWidth
        this.originalHeight = originalHeight
        templateType =
            FollowButtonSettings.followButtonTemplate.value.colorStyleCode
        // Without scaleSize or a context, the minimums keep their fixed defaults.
        if (scaleSize && context != null) {
            val scale = UGCRelationFontUtils.getFontScale(context)
            minHeight = UGCTools.round((8.0f + 20.0f * scale).toDouble())
            regularMinHeight = UGCTools.round((8.0f + 20.0f * scale).toDouble())
            regularMinWidth = UGCTools.round((26.0f + 28.0f * scale).toDouble())
            minWidth = UGCTools.round((30.0f + 28.0f * scale).toDouble())
        }
    }

    /**
     * Context-only setup: textView stays null and the fallback sizes stay 0 until bindView runs,
     * and the minimums are never font-scaled on this path.
     */
    constructor(context: Context?) {
        this.context = context
        templateType =
            FollowButtonSettings.followButtonTemplate.value.colorStyleCode
    }

    /**
     * Attaches or replaces the view and the fallback size. It neither rescales the minimums nor
     * reapplies the style, so applyStyle must follow.
     */
    open fun bindView(textView: TextView?, originalWidth: Float, originalHeight: Float) {
        this.textView = textView
        this.originalWidth = originalWidth
        this.originalHeight = originalHeight
    }

    /**
     * Returns the background for the current style and also stores it in background. applyStyle
     * assigns the result to the view, so a null result removes any earlier background.
     */
    open fun resolveBackground(followed: Boolean): Drawable? {
        val commonStyle = commonStyle
        // commonStyle wins only when both drawables are set: followed maps to normalBackground,
        // and not followed maps to selectedBackground.
        if (commonStyle != null && commonStyle.normalBackground != null && commonStyle.selectedBackground != null) {
            background =
                if (followed) commonStyle.normalBackground else commonStyle.selectedBackground
            return background
        }
        // Style 0 has no case here, so it reaches else and gets no background.
        when (style) {
            1 -> {
                if (followed) {
                    val followButtonTemplate: UGCSettingsItem<*> =
                        FollowButtonSettings.followButtonTemplate
                }
                // Style 1 ends with the template default drawable whatever followed is.
                background = defaultDrawable
            }
            2 -> background = defaultDrawable
            101 -> background = defaultDrawable
            104 -> background = defaultDrawable
            103 -> background =
                defaultDrawable
            // Style 2000 sets the alpha from user.isFollowing rather than from followed: 0x80 of
            // 255 when following, full 0xFF otherwise. With no user the drawable's own alpha is
            // kept.
            2000 -> {
                background = defaultDrawable
                if (user != null) {
                    if (user!!.isFollowing) {
                        background?.setAlpha(0x80)
                    } else {
                        background?.setAlpha(0xFF)
                    }
                }
            }
            106 -> background =
                defaultDrawable
            // Followed gives no background at all. Otherwise it uses the feed drawable, and
            // context!! throws if there is no context.
            111 -> background = if (followed) {
                null
            } else {
                context!!.resources.getDrawable(R.drawable.follow_button_feed_simple_bg)
            }
            // With a null context the safe calls yield a null background, as they do in style 107.
            108 -> if (followed) {
                background = context?.resources?.getDrawable(R.drawable.follow_button_comment_night_style_bg)
            } else {
                background = context?.resources?.getDrawable(R.drawable.follow_button_red_style_bg_topic)
            }
            // Builds a GradientDrawable in code rather than loading a resource. Its color is
            // color_grey_8 when followed and color_brand_1 otherwise, its stroke has zero width,
            // and its corner radius comes from new_style_follow_button_radius.
            3 -> {
                val mainColor = if (followed) R.color.color_grey_8 else R.color.color_brand_1
                // The trailing !! throws when context is null, so the radius fallback to 0 only
                // covers a missing dimension result.
                val followbtnColor: Int = context?.resources?.getColor(mainColor)!!
                val radius = context?.resources?.getDimensionPixelSize(R.dimen.new_style_follow_button_radius)
                val mNormalDrawable = GradientDrawable()
                mNormalDrawable.setColor(followbtnColor)
                mNormalDrawable.setStroke(0, 0)
                mNormalDrawable.cornerRadius = (radius ?: 0).toFloat()
                background = mNormalDrawable
            }

            107 -> background = if (followed) {
                // 已关注
                context?.resources
                    ?.getDrawable(R.drawable.follow_button_topic_transparent_white_border_bg)
            } else {
                // 关注
                context?.resources
                    ?.getDrawable(R.drawable.follow_button_red_style_bg_topic_white_bottom_2)
            }

            else -> background = null
        }
        return background
    }

    /**
     * Resolves a drawable on each access, first by templateType and then by style inside templates
     * 0 and 1. For example, template 1 with style 104 gives profile_follow_button_red_style_bg,
     * and template 1 with style 3 gives follow_button_red_style_bg. It throws when context is
     * null.
     */
    val defaultDrawable: Drawable?
        get() {
            when (templateType) {
                0 -> return if (style == 2) {
                    context!!.resources.getDrawable(R.drawable.follow_button_blue_style_bg_topic)
                } else {
                    context!!.resources.getDrawable(R.drawable.follow_button_blue_style_bg)
                }
                1 -> return if (style == 2) {
                    context!!.resources.getDrawable(R.drawable.follow_button_red_style_bg_topic)
                } else if (style == 104) {
                    context!!.resources.getDrawable(R.drawable.profile_follow_button_red_style_bg)
                } else {
                    context!!.resources.getDrawable(R.drawable.follow_button_red_style_bg)
                }
                // Template 2000 ignores style; any template not listed falls through to the blue
                // drawable below.
                2000 -> return context!!.resources.getDrawable(R.drawable.follow_button_pic_style_bg)
            }
            return context!!.resources.getDrawable(R.drawable.follow_button_blue_style_bg)
        }

    /**
     * Template 1 gives color_brand_1, and template 0 and every other template give ssxinzi6. The
     * default, 1000 and 1002 styles use it for unfollowed text.
     */
    val defaultTextColor: Int
        get() {
            when (templateType) {
                0 -> return context!!.resources.getColor(R.color.ssxinzi6)
                1 -> return context!!.resources.getColor(R.color.color_brand_1)
            }
            return context!!.resources.getColor(R.color.ssxinzi6)
        }

    /**
     * Removes all four compound drawables. textView!! makes this throw when no view is bound, and
     * every applyStyle path reaches it or an earlier cast that throws.
     */
    open fun clearCompoundDrawables() {
        if (textView!!.compoundDrawables != null && textView!!.compoundDrawables.size > 0) {
            textView!!.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Sets both dimensions to WRAP_CONTENT and returns quietly when no view is bound. The cast
     * throws if the view's params are not RelativeLayout.LayoutParams.
     */
    fun wrapContentSize() {
        if (textView == null) {
            return
        }
        var layoutChanged = false
        val layoutParams = textView!!.layoutParams as RelativeLayout.LayoutParams
        if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            layoutChanged = true
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            layoutChanged = true
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // The params are written back only when a dimension changed, because assigning
        // layoutParams requests a new layout.
        if (layoutChanged) {
            textView!!.layoutParams = layoutParams
        }
    }

    // 非特殊布局的默认实现
    fun applyDefaultStyle(followed: Boolean) {
        // Unfollowed text takes the template default color; followed text takes ssxinzi3.
        if (!followed) {
            textView?.setTextColor(defaultTextColor)
        } else {
            textView?.setTextColor(context!!.resources.getColor(R.color.ssxinzi3))
        }
        // Bold marks the unfollowed state, but when the regular-text setting is true the next call
        // forces normal weight. The order of these two calls therefore matters.
        textView?.setTypeface(null, if (followed) Typeface.NORMAL else Typeface.BOLD)
        if ((FollowButtonSettings.followButtonTextRegularStyle.value as Boolean)) {
            textView?.setTypeface(null, Typeface.NORMAL)
        }
        // Right gravity with a wrap-content size lets the button hug its text; updateText runs
        // last so the label matches followed.
        textView?.gravity = Gravity.RIGHT
        clearCompoundDrawables()
        wrapContentSize()
        updateText(followed)
    }

    /**
     * Applies only when both colors exist: followed takes normalTextColor and not followed takes
     * selectedTextColor. applyStyle calls it after the style branch, so it overrides that branch's
     * color.
     */
    open fun applyCommonStyleTextColor(followed: Boolean) {
        if (commonStyle != null) {
            val normalColor = commonStyle?.normalTextColor
            val selectedColor = commonStyle?.selectedTextColor
            if (normalColor != null && selectedColor != null) {
                textView?.setTextColor((if (followed) normalColor else selectedColor).toInt())
            }
        }
    }

    /**
     * Each branch handles one style code, setting the text color, weight, gravity, size and label.
     * Afterwards commonStyle may replace the color, and the background is always reassigned. Codes
     * not listed, such as 0, use applyDefaultStyle.
     */
    open fun applyStyle(followed: Boolean) {

        when (style) {
            0 -> applyDefaultStyle(followed)

            3 -> {
                if (!followed) {
                    textView?.setTextColor(context!!.resources.getColor(R.color.white))
                } else {
                    textView?.setTextColor(context!!.resources.getColor(R.color.color_grey_4))
                }
                textView?.gravity = Gravity.CENTER
                clearCompoundDrawables()
                // The cast throws when textView is null or its params are not
                // RelativeLayout.LayoutParams.
                val layoutParams = textView?.layoutParams as RelativeLayout.LayoutParams
                //最小宽度限制
                if (layoutParams.width < UIUtils.dip2Px(context!!, minWidth.toFloat())) {
                    // Clamp rule shared by styles 1, 2, 3, 108 and 2000: a width below the pixel
                    // minimum becomes originalWidth if that reaches the minimum, and otherwise the
                    // minimum. WRAP_CONTENT (-2) and MATCH_PARENT (-1) are negative, so they are
                    // always replaced. Example: if dip2Px(58) is 116, an originalWidth of 100
                    // gives 116, 150.7 gives 150 after toInt, and a current width of 200 is left
                    // alone.
                    if (originalWidth < UIUtils.dip2Px(context!!, minWidth.toFloat())) {
                        var width = UIUtils.dip2Px(context!!, minWidth.toFloat())
                        layoutParams.width = width.toInt()
                    } else {
                        layoutParams.width = originalWidth.toInt()
                    }
                }
                //最小高度限制
                if (layoutParams.height < UIUtils.dip2Px(context!!, minHeight.toFloat())) {
                    // Height follows the same rule with minHeight and originalHeight.
                    if (originalHeight < UIUtils.dip2Px(context!!, minHeight.toFloat())) {
                        layoutParams.height = UIUtils.dip2Px(context!!, minHeight.toFloat()).toInt()
                    } else {
                        layoutParams.height = originalHeight.toInt()
                    }
                }
                // Writing the params back is what applies the clamped size.
                textView?.layoutParams = layoutParams
                updateText(followed)
            }

            // Style 1 never sets alpha, so an alpha left on the same view by style 2 or 2000
            // remains; style 2 sets alpha in both states.
            1, 2 -> {
                if (!followed) {
                    textView?.setTextColor(context!!.resources.getColor(R.color.ssxinzi12))
                    if (style == 2) {
                        textView?.alpha = 1.0f
                    }
                } else {
                    if (style == 2) {
                        // Followed style 2 keeps the unfollowed text color and shows its state
                        // through half alpha instead.
                        textView?.alpha = 0.5f
                        textView?.setTextColor(context!!.resources.getColor(R.color.ssxinzi12))
                    } else {
                        textView?.setTextColor(context!!.resources.getColor(R.color.ssxinzi3))
                    }
                }
                textView?.setTypeface(null, Typeface.NORMAL)
                textView?.gravity = Gravity.CENTER
                clearCompoundDrawables()
                val layoutParams = textView?.layoutParams as RelativeLayout.LayoutParams
                //最小宽度限制
                if (layoutParams.width < UIUtils.dip2Px(context!!, minWidth.toFloat())) {
                    if (originalWidth < UIUtils.dip2Px(context!!, minWidth.toFloat())) {
                        layoutParams.width = UIUtils.dip2Px(context!!, minWidth.toFloat()).toInt()
                    } else {
                        layoutParams.width = originalWidth.toInt()
                    }
                }
                //最小高度限制
                if (layoutParams.height < UIUtils.dip2Px(context!!, minHeight.toFloat())) {
                    if (originalHeight < UIUtils.dip2Px(context!!, minHeight.toFloat())) {
                        layoutParams.height = UIUtils.dip2Px(context!!, minHeight.toFloat()).toInt()
                    } else {
                        layoutParams.height = originalHeight.toInt()
                    }
                }
                textView?.layoutParams = layoutParams
                updateText(followed)
            }

            109 -> {
                if (!followed) {
                    textView?.setTextColor(context!!.resources.getColor(R.color.ssxinzi4))
                } else {
                    // Followed text uses a literal ARGB color int instead of a resource.
                    textView?.setTextColor(-0x5e5e5f)
                }
                textView?.setTypeface(null, Typeface.NORMAL)
                textView?.gravity = Gravity.RIGHT
                clearCompoundDrawables()
                wrapContentSize()
                updateText(followed)
            }

            110 -> {
                if (!followed) {
                    textView?.setTextColor(context!!.resources.getColor(R.color.ssxinzi4))
                } else {
                    textView?.setTextColor(-0x5e5e5f)
                }
                textView?.setTypeface(null, Typeface.NORMAL)
                textView?.gravity = Gravity.RIGHT
                // The only difference from style 109: it resets the view's minimum width to 0 so
                // wrap-content is not held at a larger minimum.
                textView?.minWidth = 0
                clearCompoundDrawables()
                wrapContentSize()
                updateText(followed)
            }

            104 -> {
                if (!followed) {
                    textView?.setTextColor(context!!.resources.getColor(R.color.ssxinzi12))
                } else {
                    // Followed text uses ssxinzi1; unfollowed text uses ssxinzi12.
                    val textColor = context!!.resources.getColor(R.color.ssxinzi1)
                    textView?.setTextColor(textColor)
                }
                textView?.setTypeface(null, Typeface.NORMAL)
                textView?.gravity = Gravity.CENTER
                clearCompoundDrawables()
                val layoutParams = textView?.layoutParams as RelativeLayout.LayoutParams
                // The button fills its parent, so originalWidth and the minimums play no part in
                // this style.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                textView?.layoutParams = layoutParams
                updateText(followed)
            }

            // Text color is the same in both states. Followed shows only through half text alpha,
            // and, when user is following, through the half-alpha background from
            // resolveBackground.
            2000 -> {
                // 关注或已关注
                textView?.setTextColor(context!!.resources.getColor(R.color.ssxinzi12))
                textView?.setTypeface(null, Typeface.NORMAL)
                textView?.gravity = Gravity.CENTER
                clearCompoundDrawables()
                val layoutParams = textView?.layoutParams as RelativeLayout.LayoutParams
                //最小宽度限制
                if (layoutParams.width < UIUtils.dip2Px(context!!, minWidth.toFloat())) {
                    if (originalWidth < UIUtils.dip2Px(context!!, minWidth.toFloat())) {
                        var width = UIUtils.dip2Px(context!!, minWidth.toFloat())
                        layoutParams.width = width.toInt()
                    } else {
                        layoutParams.width = originalWidth.toInt()
                    }
                }
                //最小高度限制
                if (layoutParams.height < UIUtils.dip2Px(context!!, minHeight.toFloat())) {
                    if (originalHeight < UIUtils.dip2Px(context!!, minHeight.toFloat())) {
                        layoutParams.height = UIUtils.dip2Px(context!!, minHeight.toFloat()).toInt()
                    } else {
                        layoutParams.height = originalHeight.toInt()
                    }
                }
                if (followed) {
                    textView?.alpha = 0.5f
                } else {
                    textView?.alpha = 1.0f
                }
                textView?.layoutParams = layoutParams
                updateText(followed)
            }

            // Followed switches to right-aligned wrap-content text. Unfollowed stays centered and
            // is clamped with regularMinWidth and regularMinHeight instead of minWidth and
            // minHeight.
            111 -> {
                if (!followed) {
                    textView?.setTextColor(context!!.resources.getColor(R.color.ssxinzi1))
                } else {
                    textView?.setTextColor(context!!.resources.getColor(R.color.ssxinzi3))
                }
                // The weight rule matches applyDefaultStyle: bold when unfollowed, unless the
                // regular-text setting forces normal.
                textView?.setTypeface(null, if (followed) Typeface.NORMAL else Typeface.BOLD)
                if ((FollowButtonSettings.followButtonTextRegularStyle.value as Boolean)) {
                    textView?.setTypeface(null, Typeface.NORMAL)
                }
                if (followed) {
                    textView?.gravity = Gravity.RIGHT
                    // Wrap-content replaces any clamped size left from an earlier unfollowed call.
                    wrapContentSize()
                } else {
                    textView?.gravity = Gravity.CENTER
                    val layoutParams = textView?.layoutParams as RelativeLayout.LayoutParams
                    //最小宽度限制
                    if (layoutParams.width < UIUtils.dip2Px(context!!, regularMinWidth.toFloat())) {
                        if (originalWidth < UIUtils.dip2Px(context!!, regularMinWidth.toFloat())) {
                            var width = UIUtils.dip2Px(context!!, regularMinWidth.toFloat())
                            layoutParams.width = width.toInt()
                        } else {
                            layoutParams.width = originalWidth.toInt()
                        }
                    }
                    //最小高度限制
                    if (layoutParams.height < UIUtils.dip2Px(context!!, regularMinHeight.toFloat())) {
                        if (originalHeight < UIUtils.dip2Px(context!!, regularMinHeight.toFloat())) {
                            layoutParams.height = UIUtils.dip2Px(context!!, regularMinHeight.toFloat()).toInt()
                        } else {
                            layoutParams.height = originalHeight.toInt()
                        }
                    }
                    textView?.layoutParams = layoutParams
                }
                clearCompoundDrawables()
                updateText(followed)
            }

            // No typeface is set here, so the weight comes from the view's earlier typeface plus
            // the fakeBold paint flag.
            1000 -> {
                if (!followed) {
                    // 非特殊布局的文字默认颜色
                    textView?.setTextColor(defaultTextColor)
                } else {
                    textView?.setTextColor(context!!.resources.getColor(R.color.ssxinzi3))
                }
                // Left gravity here, whereas the default style uses right.
                textView?.gravity = Gravity.LEFT
                textView?.paint?.setFakeBoldText(fakeBold)
                clearCompoundDrawables()
                wrapContentSize()
                updateText(followed)
            }

            // Both colors are literal ARGB ints, and the weight is forced to normal.
            1001 -> {
                if (!followed) {
                    textView?.setTextColor(-0x7a6a7)
                } else {
                    textView?.setTextColor(-1)
                }
                textView?.setTypeface(null, Typeface.NORMAL)
                textView?.gravity = Gravity.CENTER
                clearCompoundDrawables()
                wrapContentSize()
                updateText(followed)
            }

            // Boldness comes from the paint's fake-bold flag, which is on when unfollowed and off
            // when followed, rather than from the typeface.
            1002 -> {
                if (!followed) {
                    textView?.setTextColor(defaultTextColor)
                    textView?.paint?.setFakeBoldText(true)
                } else {
                    textView?.setTextColor(context!!.resources.getColor(R.color.ssxinzi3))
                    textView?.paint?.setFakeBoldText(false)
                }
                textView?.gravity = Gravity.CENTER
                clearCompoundDrawables()
                wrapContentSize()
                updateText(followed)
            }

            // Forces a single line and one text color for both states and leaves the size alone;
            // textView!! throws when no view is bound.
            105 -> {
                textView!!.setLines(1)
                textView!!.isSingleLine = true
                textView!!.setTextColor(context!!.resources.getColor(R.color.ssxinzi12))
                textView!!.setTypeface(null, Typeface.NORMAL)
                textView!!.gravity = Gravity.CENTER
                clearCompoundDrawables()
                updateText(followed)
            }

            // Unfollowed uses textView!!, followed uses a safe call, and the size then follows the
            // minWidth and minHeight clamp.
            108 -> {
                if (!followed) {
                    textView!!.setTextColor(context!!.resources.getColor(R.color.ssxinzi12))
                } else {
                    val textColor = context!!.resources.getColor(R.color.comment_text_night)
                    textView?.setTextColor(textColor)
                }
                textView?.setTypeface(null, Typeface.NORMAL)
                textView?.gravity = Gravity.CENTER
                clearCompoundDrawables()

                // 关注或已关注
                val layoutParams = textView?.layoutParams as RelativeLayout.LayoutParams
                //最小宽度限制
                if (layoutParams.width < UIUtils.dip2Px(context!!, minWidth.toFloat())) {
                    if (originalWidth < UIUtils.dip2Px(context!!, minWidth.toFloat())) {
                        var width = UIUtils.dip2Px(context!!, minWidth.toFloat())
                        layoutParams.width = width.toInt()
                    } else {
                        layoutParams.width = originalWidth.toInt()
                    }
                }
                //最小高度限制
                if (layoutParams.height < UIUtils.dip2Px(context!!, minHeight.toFloat())) {
                    if (originalHeight < UIUtils.dip2Px(context!!, minHeight.toFloat())) {
                        layoutParams.height = UIUtils.dip2Px(context!!, minHeight.toFloat()).toInt()
                    } else {
                        layoutParams.height = originalHeight.toInt()
                    }
                }
                textView?.layoutParams = layoutParams

                updateText(followed)
            }

            // Like style 104, it fills the parent; the text colors come from ssxinzi4 and
            // ssxinzi7.
            107 -> {
                // 关注或已关注
                if (!followed) {
                    textView?.setTextColor(context!!.resources.getColor(R.color.ssxinzi4))
                } else {
                    textView?.setTextColor(context!!.resources.getColor(R.color.ssxinzi7))
                }
                textView?.setTypeface(null, Typeface.NORMAL)
                textView?.gravity = Gravity.CENTER
                clearCompoundDrawables()

                val layoutParams = textView?.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                textView?.layoutParams = layoutParams

                updateText(followed)
            }

            else -> applyDefaultStyle(followed)
        }
        // The local copy gives a stable value for the null check. The common-style color is
        // applied after the branch so that it replaces the branch's color.
        val commonStyle = commonStyle
        if (commonStyle != null) {
            applyCommonStyleTextColor(followed)
        }
        // Set last so that every style, including unlisted ones, takes its background from
        // resolveBackground; a null result clears the old background.
        textView?.background = resolveBackground(followed)
    }

    /**
     * Label precedence: first a non-empty CharSequence from textListener, then a non-empty String
     * from textPresenter, then the unblock label when checkBlocking is on and user.isBlocking, and
     * otherwise the follow or followed string resource.
     */
    open fun updateText(followed: Boolean) {
        var customText: CharSequence? = null
        var customTextCompat: String? = null
        // Both presenters receive user, followed and style, so one presenter can vary its text by
        // style. Each is asked whenever user is set, even when an earlier answer wins.
        if (textListener != null && user != null) {
            customText = textListener!!.onGetFollowBtnText(user, followed, style)
        }
        if (textPresenter != null && user != null) {
            customTextCompat = textPresenter!!.onGetFollowBtnText(user, followed, style)
        }
        if (!TextUtils.isEmpty(customText)) {
            textView?.text = customText
        } else if (!StringUtils.isEmpty(customTextCompat)) {
            textView?.text = customTextCompat
        } else if (checkBlocking && user != null && user!!.isBlocking) {
            // Hard-coded label rather than a string resource, reached only with checkBlocking on.
            textView?.text = "解除拉黑"
        } else {
            // context!! throws here when no context is set and nothing earlier supplied text.
            val base: String = if (followed) context!!.resources.getString(R.string.pgc_followed)
            else context!!.resources.getString(R.string.pgc_follow)
            textView?.text = base
        }
    }
}

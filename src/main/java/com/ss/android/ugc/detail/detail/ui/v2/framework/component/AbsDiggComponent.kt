/*
 * Drives a like button in a detail view. init stores the root view, context and click handler,
 * inflates the like stub once, and picks a count formatter from the media type. Subclasses supply
 * the pressed and normal drawables through setLikeIcon(), which bindView triggers. updateState
 * then pushes count text, selected icon, text color and accessibility label into the inflated
 * views. init must run before updateState, because mContext is lateinit and the formatters and
 * labels read it.
 */
package com.ss.android.ugc.detail.detail.ui.v2.framework.component

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewStub

import com.bytedance.article.common.ui.DiggAnimationView
import com.bytedance.common.utility.UIUtils
import com.bytedance.services.tiktok.api.IDiggComponentClickInterface
import com.bytedance.services.tiktok.api.IDiggUpdateComponent
import com.ss.android.article.base.ui.dorvetia.OnDorveTiaClickListener
import com.ss.android.article.base.utils.TouchDelegateHelper
import com.ss.android.ugc.detail.R

import app.detail.control.DetailParams
import app.settings.SmallVideoSettings
import app.util2.StringLogUtils
import com.bytedance.article.common.utils.ViewBaseUtils

abstract class AbsDiggComponent : IDiggUpdateComponent {
    
    /**
     * Receives like toggles and multi-tap events; while it is null, taps do nothing and multi-tap
     * support reports disabled.
     */
    private var iDiggClickHandler: IDiggComponentClickInterface? = null
    /**
     * Stays null until bindLikeIcon inflates the stub, so subclasses may read it only after
     * super.bindView().
     */
    var mDiggIcon: ImageView? = null
    private var mDiggNum: TextView? = null
    private var mRootView: View? = null
    private lateinit var mContext: Context
    private var mDiggBarrierWrapper: ViewGroup? = null
    private var isExternalWebVideo = false
    var fromPage: String? = ""

    private var fadeBoldText = false

    private var mDiggPressResId: Int? = null
    private var mDiggNormalId: Int? = null

    private val defaultDiggCountFunc = {
        num: Int ->
        var formatNum = Math.max(0, num)
        ViewBaseUtils.getDisplayCount(formatNum.toString(), mContext)
    }
    private var mDiggCountFormatter: (Int) -> String = defaultDiggCountFunc

    /**
     * 一万及以上的数字以“万”为单位显示，保留一位小数
     */
    internal class DiggCountFormatter : (Int) -> String {
        /**
         * Example: 12345 gives 1.2345, formatted as "1.2", giving "1.2万". 20000 gives "2.0"; when
         * charFromEnd reports '0', the last two characters are cut, giving "2万". Counts below
         * 10000 stay plain digits, and negatives become "0".
         */
        override fun invoke(count: Int): String {
            var formatNum = Math.max(0, count)
            return if (formatNum >= 10000) {
                val angeNum = formatNum / 10000.0
                var preNum = String.format("%.1f", angeNum)
                when (StringLogUtils.charFromEnd(preNum, 1)) {
                    '0' -> preNum.substring(0, preNum.length - 2) + "万"
                    else -> StringLogUtils.concatStrings(preNum, "万")
                }
            } else {
                formatNum.toString()
            }
        }

        companion object {
            /**
             * Shared stateless instance, reused by every middle-video component.
             */
            val instance = DiggCountFormatter()
        }
    }

    var isDig: Boolean? = false

    /**
     * Touch listener for the wrapper: clicks count only when they land on the wrapper itself, and
     * multi-tap handling is left to the click handler.
     */
    private val mOnDorveTiaListener: OnDorveTiaClickListener = object : OnDorveTiaClickListener() {
        override fun doClick(v: View) {
            if (v == mDiggBarrierWrapper) {
                iDiggClickHandler?.handleToggleLike(mDiggBarrierWrapper);
            }
        }

        override fun isDorveTiaEnable(): Boolean {
            return iDiggClickHandler != null && iDiggClickHandler!!.isDorveTiaEnable()
        }

        override fun onMultiClick(view: View, event: MotionEvent): Boolean {
            return iDiggClickHandler != null && iDiggClickHandler!!.handleDorveTia(view, event)
        }
    }

    fun getDiggWrapper(): View? {
        return mDiggBarrierWrapper;
    }

    /**
     * The stub is inflated only while the wrapper is still null, because a ViewStub can be
     * inflated once. Icon and number are hidden from accessibility, so the wrapper's content
     * description is read instead.
     */
    private fun bindLikeIcon() {
        if (mDiggBarrierWrapper == null) {
            var diggStub: ViewStub? = null
            diggStub = mRootView?.findViewById(R.id.ll_digg_icon_stub)
            val diggView = diggStub?.inflate()
            mDiggBarrierWrapper = diggView?.findViewById(R.id.ll_digg_icon)
            mDiggIcon = diggView?.findViewById(R.id.digg_icon)
            mDiggNum = diggView?.findViewById(R.id.digg_num)
            mDiggNum?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            mDiggIcon?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            mDiggBarrierWrapper?.isClickable = true
            mDiggBarrierWrapper?.setOnTouchListener(mOnDorveTiaListener)
            mDiggBarrierWrapper?.setOnClickListener(View.OnClickListener {
                iDiggClickHandler?.handleToggleLike(mDiggBarrierWrapper);
            })
        }

        // Runs on every bind, so the subclass can re-apply its pressed and normal ids even when
        // the views already exist.
        setLikeIcon()
    }

    private fun bindViewForExternalView(rootView: View?) {
        // For external web videos the like button is hidden unless the isDemandOptionQ setting is
        // on.
        if (!SmallVideoSettings.instance.isDemandOptionQ) {
            UIUtils.setViewVisibility(getDiggWrapper(), View.GONE)
        }
    }

    private fun initDiggCountFormatter(detailParams: DetailParams?) {
        val media = detailParams?.media
        this.mDiggCountFormatter =
            when {
                // Only middle videos get the 万 formatter; a null DetailParams or media falls back
                // to the default.
                detailParams != null && media != null && media.isMiddleVideo() -> DiggCountFormatter.instance
                else -> defaultDiggCountFunc
            }
    }

    fun bindData(detailParams: DetailParams?) {
        initDiggCountFormatter(detailParams)
    }

    /**
     * Order matters: the stub must be inflated before bolding or touch delegation can reach
     * mDiggNum and mDiggIcon.
     */
    open fun bindView() {
        bindLikeIcon()
        if (fadeBoldText) {
            makeTextBold()
        }
        resetDelegate()
    }

    open fun delegateViewClick(targetView: View?) {
        if (targetView == null) {
            return
        }

        val parent = targetView.parent
        if (parent is View) {
            // Passes 20f for two of the four sides to TouchDelegateHelper on the parent; a view
            // without a View parent is left as it is.
            TouchDelegateHelper.getInstance(targetView, parent).delegate(0f, 20f, 0f, 20f)
        }
    }

    abstract fun getViewStubId(): Int

    abstract fun setLikeIcon()

    private fun resetDelegate() {
        delegateViewClick(mDiggIcon)
        delegateViewClick(mDiggNum)
    }

    private fun setLikeNum(num: Int) {
        if (mDiggNum == null) {
            return
        }

        // A zero or negative count shows the localized like label instead of a number.
        val likeNum = if (num > 0) {
            mDiggCountFormatter.invoke(num)
        } else {
            mContext.resources.getString(R.string.smallvideo_digg_lable)
        }

        mDiggNum?.text = likeNum
    }

    private fun updateDiggContentDescription(isSelect: Boolean, count: Int) {
        val descriptionStr =
            if (isSelect) mContext.resources.getString(R.string.smallvideo_content_description_already_digg) else mContext.resources.getString(
                R.string.smallvideo_content_description_digg
            )
        // The raw count is appended, not the formatted text: the label followed by 12345, not
        // 1.2万.
        val contentDescriptionStr = descriptionStr + count
        mDiggBarrierWrapper?.contentDescription = contentDescriptionStr
    }

    open fun init(detailParams: DetailParams?, fromPage: String?, fadeBoldText: Boolean, isExternalWebVideo: Boolean, mRootView: View, iDiggClickHandler: IDiggComponentClickInterface) {
        this.mContext = mRootView.context
        this.fromPage = fromPage
        this.fadeBoldText = fadeBoldText
        this.isExternalWebVideo = isExternalWebVideo
        this.mRootView = mRootView
        this.iDiggClickHandler = iDiggClickHandler
        // Runs after the context, root view and handler are stored, since inflation and the
        // listeners use them. The formatter is chosen only after binding.
        bindView()
        if (isExternalWebVideo) {
            bindViewForExternalView(mRootView)
        }

        initDiggCountFormatter(detailParams)
    }

    open fun makeTextBold() {
        mDiggNum?.paint?.setFakeBoldText(true)
    }

    open fun reset() {
        this.resetDelegate()
    }

    /**
     * 设置赞的Icon，这里要区分press和normal两种状态
     */
    fun setLikeIcon(pressedId: Int, normalId: Int) {
        mDiggPressResId = pressedId
        mDiggNormalId = normalId
    }

    fun setLikeSelected(isSelect: Boolean, useAnimation: Boolean) {
        // Does nothing until both drawables are configured through setLikeIcon(pressedId,
        // normalId).
        val normalId = mDiggNormalId ?: return
        val pressId = mDiggPressResId ?: return
        mDiggIcon?.setImageResource(if (isSelect) pressId else normalId)
        val colorId = if (isSelect) R.color.ssxinmian7_day else R.color.ssxinzi12_day
        mDiggNum?.setTextColor(mContext.resources.getColor(colorId))
    }

    override fun updateState(isDig: Boolean, digNum: Int, useAnimation: Boolean) {
        // Example: updateState(true, 0, ...) shows the like label, the pressed icon and color, and
        // a description ending in 0.
        setLikeNum(digNum)
        this.isDig = isDig
        setLikeSelected(isDig, useAnimation)
        updateDiggContentDescription(isDig, digNum)
    }

    open fun setDiggAnimationView(diggAnimationView: DiggAnimationView) {
    }
}

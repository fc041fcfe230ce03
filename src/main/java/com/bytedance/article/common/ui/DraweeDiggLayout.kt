/*
 * Extends DiggLayout so that, once iconResModel is set, an AsyncImageView showing a local icon
 * file takes the place of animationImageView among the children. The iconResModel setter swaps the
 * two views and refreshes the theme. refreshDiggView then colors the text from the model and loads
 * the icon file; if the file is missing, it clears iconResModel so the default view comes back.
 * While a model is set, handleClick does nothing, and OnDorveTiaClickListener touch listeners are
 * wrapped so the model's dorveTia flag can block multi-clicks.
 */
package com.bytedance.article.common.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import com.bytedance.article.common.model.digg.DynamicIconResModel
import com.bytedance.common.utility.io.FileUtils
import com.ss.android.article.base.ui.dorvetia.OnDorveTiaClickListener
import com.ss.android.image.AsyncImageView
import com.ss.android.night.NightModeManager

import java.io.File

/**
 * 点赞布局：设置 iconResModel 后改用 AsyncImageView 展示本地的动态点赞图标
 */
open class DraweeDiggLayout : DiggLayout {
    var diggDraweeView: AsyncImageView? = null
    /**
     * When this is true and the view is selected, the text takes the model's imgBrowserColor ahead
     * of the day or night color.
     */
    var thumbPreview = false
    var iconResModel : DynamicIconResModel? = null
    set(value) {
        field = value
        val waitRemoveImageView : ImageView?
        val waitAddImageView : ImageView?
        if (value != null){
            // With a model set, the drawee view replaces the animation view; without one, the
            // animation view replaces the drawee view.
            waitRemoveImageView = animationImageView
            waitAddImageView = diggDraweeView
        }else{
            waitRemoveImageView = diggDraweeView
            waitAddImageView = animationImageView
        }
        val removeIndex = indexOfChild(waitRemoveImageView)
        val addIndex = indexOfChild(waitAddImageView)
        // Nothing is swapped if the outgoing view is not a child; the incoming view is inserted at
        // the outgoing view's index only when it is not already present, which keeps the child
        // order.
        if (removeIndex != -1) {
            removeView(waitRemoveImageView)
            if (addIndex == -1) {
                addView(waitAddImageView, removeIndex, imageLayoutParams)
                //assigned ImageView width and height when parent measured, but if not, must do it manually
                measureDiggView(imageWidth, imageHeight)
            }
        }
        // The newly shown view takes on the layout's current selected state.
        waitAddImageView?.isSelected = isSelected
        tryRefreshTheme(NightModeManager.isNightMode())
    }

    /**
     * This is passed to getIconPath, together with night mode and selection, to pick the icon
     * file.
     */
    var size = 48

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr)


    override fun getDiggView(): ImageView? {
        return if (iconResModel != null) diggDraweeView else super.getDiggView()
    }

    /**
     * While a dynamic icon is set, clicks fall through without the base handling.
     */
    override fun handleClick(refView: View, x: Float, y: Float) {
        if (iconResModel == null) {
            super.handleClick(refView, x, y)
        }
    }

    override fun initDiggView(context: Context, isInNightMode: Boolean) {
        super.initDiggView(context, isInNightMode)
        diggDraweeView = AsyncImageView(context)
        diggDraweeView?.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun refreshDiggView(isInNightMode: Boolean) {
        if (iconResModel == null) {
            super.refreshDiggView(isInNightMode)
            return
        }
        // An unselected view always uses the day unselected text color, even at night; a null
        // model color leaves textPaint unchanged.
        val colorDigg = when {
            !isSelected -> res.getColor(textColorDayUnselected)
            thumbPreview -> iconResModel?.dynamicDiggModel?.imgBrowserColor?.toInt()
            isInNightMode -> iconResModel?.dynamicDiggModel?.nightColor?.toInt()
            else -> iconResModel?.dynamicDiggModel?.dayColor?.toInt()
        }
        if (colorDigg != null) {
            textPaint.color = colorDigg
        }

        val path = iconResModel?.getIconPath(isInNightMode, isSelected, size)
        //if not exists,fallback
        if (!FileUtils.exists(path)) {
            // Clearing the model runs its setter, which swaps animationImageView back in.
            iconResModel = null
        } else {
            diggDraweeView?.setImageURI(Uri.fromFile(File(path)), null)
        }
    }

    override fun setOnDorveTiaClickListener(clickListener: OnDorveTiaClickListener?) {
        mDorveTiaListener = object : OnDorveTiaClickListener() {
            override fun isDorveTiaEnable(): Boolean {
                // Multi-digg is blocked only when a dynamic icon sets dorveTia to 0. A null
                // dynamicDiggModel also passes this check, because null != 0.
                if (iconResModel == null || iconResModel?.dynamicDiggModel?.dorveTia != 0)
                    // A null wrapped listener yields false.
                    return clickListener?.isDorveTiaEnable() ?: false
                return false
            }

            override fun onMultiClick(v: View?, event: MotionEvent?): Boolean {
                if (iconResModel == null || iconResModel?.dynamicDiggModel?.dorveTia != 0)
                    return clickListener?.onMultiClick(v, event) ?: false
                return false
            }

            override fun clickIntervalEnable(): Boolean {
                if (iconResModel == null || iconResModel?.dynamicDiggModel?.dorveTia != 0)
                    return clickListener?.clickIntervalEnable() ?: false
                return false
            }

            // Plain clicks are always forwarded, whatever the icon's dorveTia flag.
            override fun doClick(v: View?) {
                clickListener?.doClick(v)
            }
        }
    }

    override fun setOnTouchListener(l: View.OnTouchListener?) {
        // The wrapper must be built before it is installed, so mDorveTiaListener is set first.
        if (l is OnDorveTiaClickListener) {
            setOnDorveTiaClickListener(l)
            super.setOnTouchListener(mDorveTiaListener)
        } else
            super.setOnTouchListener(l)
    }

}

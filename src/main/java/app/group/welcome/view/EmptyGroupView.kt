/*
 * Builds, entirely in code, a placeholder FrameLayout. It holds a centered vertical column with an
 * error icon, a message and a rounded white button, plus a drawer action bar at the top below the
 * status bar. The button opens group discovery through UnfollowClickListener. The listener passed
 * to the constructor goes only to the action bar. Sizes and colors come from Dimens.
 */
package app.group.welcome.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.cache.image.ResourceUris
import app.feed.drawer.DrawerActionBar
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.lorrarex.android.community.supreme.R

/**
 * 空组视图
 * 当用户没有关注任何组时显示的占位视图
 */
class EmptyGroupView(
    context: Context,
    listener: View.OnClickListener
) : FrameLayout(context) {
    
    /**
     * Assigned at the start of init before anything reads it, so this lateinit never throws; it is
     * public, so callers can reach the column.
     */
    lateinit var container: LinearLayout
    
    init {
        container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        
        // 设置容器
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params.gravity = 17 // center
        addView(container, params)
        
        // 添加图标
        val iconView = AsyncImageView(context).apply {
            setImageURI(ResourceUris.getResourceUri(R.drawable.unknown_error))
        }
        val iconSize = Dimens.iconSize
        val iconParams = LinearLayout.LayoutParams(iconSize, iconSize).apply {
            gravity = 1 // center horizontal
        }
        container.addView(iconView, iconParams)
        
        // 添加文本
        val textView = TextView(context).apply {
            text = "你还没有加入任何识区"
            textSize = 14f
            gravity = 17 // center
            setTextColor(Dimens.emptyTextColor)
            val height = Dimens.emptyTextHeight
            val textParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                height
            ).apply {
                topMargin = Dimens.titleTopMargin
                gravity = 1 // center horizontal
            }
            // The text view adds itself to the column inside apply, so it sits after the icon and
            // before the button.
            container.addView(this, textParams)
        }
        
        // 添加按钮
        val buttonView = TextView(context).apply {
            val cornerRadius = Dimens.buttonCornerRadius
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(-1) // white
                setCornerRadius(cornerRadius)
            }
            text = "发现更多识区"
            textSize = 16f
            // 16 is vertical-only centering, so the button label starts at the left padding rather
            // than being centered horizontally.
            gravity = 16
            setTextColor(-16777216) // black
            val padding = Dimens.buttonHorizontalPadding
            setPadding(padding, 0, padding, 0)
            // The listener is given the button itself and takes its navigation context from it.
            setOnClickListener(UnfollowClickListener(this))
        }
        val buttonHeight = Dimens.buttonHeight
        val buttonParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            buttonHeight
        ).apply {
            gravity = 1 // center horizontal
            topMargin = Dimens.buttonTopMargin
        }
        container.addView(buttonView, buttonParams)
        
        // 添加抽屉动作栏
        val actionBar = DrawerActionBar(context, listener, true).apply {
            // Only the action bar's right-side container is hidden; the rest of the bar stays
            // visible.
            rightContainer.visibility = View.GONE
        }
        // The action bar's height is the button height from Dimens.
        val actionBarParams = LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight)
        
        // 顶部留出状态栏高度
        actionBarParams.topMargin = try {
            val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        
        // Added after the centered column, so the bar draws on top of it wherever they overlap.
        addView(actionBar, actionBarParams)
    }
}

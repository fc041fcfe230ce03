/*
 * Builds an empty-state page, centered in StateContainer's vertical container, with an icon above
 * a text. The icon comes from emptyImgId, defaulting to empty_page_error, and the text starts as
 * emptyHint. setErrorText can replace the text later, while the icon stays as built.
 */
package app.feed.list2

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.lorrarex.android.community.supreme.R
import app.anim.config.Dimens
import app.cache.image.ResourceUris

/**
 * 空态View
 */
open class EmptyStateView(
    context: Context,
    private val emptyHint: String,
    private var emptyImgId: Int = R.drawable.empty_page_error  // 支持自定义图标
) : StateContainer(context) {

    /**
     * 空态图标
     */
    var emptyImg = AsyncImageView(context).apply {
        val image = ResourceUris.resourceUri(emptyImgId)
        setImageURI(image)
    }

    /**
     * 错误信息TextView
     */
    var errorText: TextView = TextView(context).apply {
        text = emptyHint
        textSize = 14f  // 设置文本大小
        gravity = Gravity.CENTER  // 文本居中
        setTextColor(Color.BLACK)  // 设置文本颜色为黑色
    }

    init {
        // StateContainer's init has already created container. Adding the icon first places it
        // above the text in the vertical layout.
        container.addView(emptyImg, LinearLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })

        // 增加空页面的文本
        container.addView(errorText, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The top margin separates the text from the icon above it.
            topMargin = Dimens.textTopMargin // 设置上边距
            gravity = Gravity.CENTER_HORIZONTAL  // 设置居中
        })
    }

    // 支持动态更新文本，如需要在其他地方修改
    fun setErrorText(text: String) {
        // Changes only the label; the icon and the layout are left as they are.
        errorText?.text = text
    }
}

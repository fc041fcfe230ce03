package app.album.ui.select

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens

/**
 * 图片网格顶部的拍照入口；filterView 在已选满时盖住入口
 */
class CameraCellView(context: Context) : FrameLayout(context) {

    val filterView = View(context).apply {
        setBackgroundColor(0x99FFFFFF.toInt())
        visibility = View.GONE
    }

    init {
        setBackgroundColor(Dimens.backgroundColor)
        addView(TextView(context).apply { text = "拍照" }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(filterView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    // 正方形格子
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = super.onMeasure(widthMeasureSpec, widthMeasureSpec)
}

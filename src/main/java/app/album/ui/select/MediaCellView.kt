package app.album.ui.select

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.media.MediaInfo
import com.facebook.drawee.view.SimpleDraweeView
import com.lorrarex.android.community.supreme.R
import java.io.File

/**
 * 图片网格中的一格：缩略图、达到上限时的遮罩、右上角带选择序号的选择按钮
 */
class MediaCellView(context: Context) : FrameLayout(context) {

    private val image = SimpleDraweeView(context)
    private val filterView = View(context).apply { setBackgroundColor(0x99FFFFFF.toInt()) }
    private val selectIcon = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setOnClickListener(SelectClickHandler(this@MediaCellView))
    }
    private var onSelectClick: (() -> Unit)? = null

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(filterView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(selectIcon, LayoutParams(Dimens.selectIconSize, Dimens.selectIconSize, Gravity.TOP or Gravity.RIGHT))
        setFilterVisible(false)
    }

    // 正方形格子
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = super.onMeasure(widthMeasureSpec, widthMeasureSpec)

    fun getOnSelectClickListener(): (() -> Unit)? = onSelectClick

    fun setOnSelectClickListener(listener: (() -> Unit)?) {
        onSelectClick = listener
    }

    /** index 为从 1 开始的选择序号 */
    fun showChecked(item: MediaInfo, index: Int) {
        image.setImageURI(Uri.fromFile(File(item.path ?: "")))
        selectIcon.setBackgroundResource(R.drawable.supreme_media_chooser_select)
        selectIcon.text = index.toString()
    }

    fun showUnchecked(item: MediaInfo) {
        image.setImageURI(Uri.fromFile(File(item.path ?: "")))
        selectIcon.setBackgroundResource(R.drawable.supreme_media_chooser_un_select)
        selectIcon.text = ""
    }

    fun setFilterVisible(visible: Boolean) {
        filterView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

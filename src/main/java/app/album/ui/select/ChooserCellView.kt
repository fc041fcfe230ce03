package app.album.ui.select

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.lorrarex.android.community.supreme.R

/**
 * 相册列表中的一行：封面、相册名与数量、当前相册的选中标记
 */
class ChooserCellView(context: Context) : LinearLayout(context) {

    val imageSize = (56 * resources.displayMetrics.density + 0.5f).toInt()
    // 封面按正方形解码
    val defaultSize = imageSize

    val image = SimpleDraweeView(context)
    val infoPanel = InfoPanel(context)
    val selectIcon = ImageView(context).apply {
        setImageResource(R.drawable.supreme_media_chooser_select)
        visibility = View.GONE
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(image, LayoutParams(imageSize, imageSize))
        addView(infoPanel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(selectIcon, LayoutParams(imageSize / 3, imageSize / 3))
    }

    class InfoPanel(context: Context) : LinearLayout(context) {
        val nameView = TextView(context).apply { setTextColor(Color.BLACK) }
        val countView = TextView(context).apply { setTextColor(Color.GRAY) }

        init {
            orientation = VERTICAL
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, 0, padding, 0)
            addView(nameView)
            addView(countView)
        }
    }
}

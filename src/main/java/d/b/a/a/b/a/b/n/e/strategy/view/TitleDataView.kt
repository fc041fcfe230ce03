/*
 * Shows a TitleData as a horizontal row. On the left is a square, rounded AsyncImageView that
 * loads sourceUrl. On the right is a column with a bold single-line title above a smaller
 * single-line source name. All views are built in init, and the data is read only once there.
 */
package d.b.a.a.b.a.b.n.e.strategy.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.feed.data.model.TitleData
import com.android.community.supreme.common.infrastruct.image.AsyncImageView

class TitleDataView(context: Context, val data: TitleData) : LinearLayout(context) {

    /**
     * All three lateinit fields are assigned in init, so reading them after construction cannot
     * throw.
     */
    lateinit var icon: AsyncImageView
    lateinit var title: TextView
    lateinit var sourceName: TextView

    init {
        orientation = HORIZONTAL
        // 构建内容
        icon = AsyncImageView(context).apply {
            setImageRadius(Dimens.iconRadius.toFloat())
            setUrl(data.sourceUrl)
        }
        // The same value is used for width and height, so the icon is square.
        val iconSize = Dimens.largeSize
        addView(icon, LayoutParams(iconSize, iconSize).apply {
            gravity = Gravity.CENTER_VERTICAL
        })
        // apply sets the column's orientation, then also fills it, with it being the column; title
        // and sourceName are assigned inside this block.
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
        }.also {
            title = TextView(context).apply {
                text = data.title
                textSize = 14F
                setTextColor(Color.BLACK)
                paint.isFakeBoldText = true
                // One line with an end ellipsis keeps long titles from making the row taller.
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
            it.addView(title, LayoutParams(-1, -2))
            sourceName = TextView(context).apply {
                text = data.sourceName
                textSize = 12F
                setTextColor(Dimens.sourceTextColor)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
            it.addView(sourceName, LayoutParams(-1, -2).apply {
                topMargin = Dimens.sourceTopMargin
            })
        }, LayoutParams(-1, -2).apply {
            leftMargin = Dimens.smallSpacing
        })
    }
}

package app.feed.article.item

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * Footer at the end of a feed: shows its hint ("no more content" unless a list sets its own)
 * centred in grey.
 */
class NoMoreContentView(context: Context) : AppCompatTextView(context) {
    init {
        gravity = Gravity.CENTER
        textSize = 13f
        setHintTextColor(Color.parseColor("#999999"))
        val padding = (20 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        hint = "没有更多内容了"
    }
}

/*
 * A row that shows a user name and a time in 12sp text of the shared color. The name sits at the
 * frame's default top-left and the time at its right edge; setUserInfo fills both.
 */
package app.notice.item

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens

class UserTimeView(context: Context) : FrameLayout(context) {
    lateinit var time: TextView
    lateinit var userName: TextView

    init {
        userName = TextView(context).also {
            it.textSize = 12f
            it.setTextColor(Dimens.textColor)
        }
        addView(userName, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ))

        time = TextView(context).also {
            it.textSize = 12f
            it.setTextColor(Dimens.textColor)
            it.gravity = Gravity.CENTER
        }
        // Right gravity is the only thing separating the time from the name, so long texts overlap
        // in the shared frame.
        addView(time, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.RIGHT })
    }

    fun setUserInfo(userName: String, time: String) {
        this.userName.text = userName
        this.time.text = time
    }
}

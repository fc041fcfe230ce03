/*
 * An image view that consumes a touch only when its raw screen Y lies above Dimens.touchTopLimit
 * or below screenHeight minus touchBottomOffset. Touches in between are left unconsumed.
 */
package app.bot.lite.header

import android.content.Context
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import app.anim.config.Dimens

class TouchFilterImageView(context: Context) : AppCompatImageView(context) {

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // 拦截搜索头部区域外的点击
        return ev.rawY < Dimens.touchTopLimit ||
            ev.rawY > Dimens.screenHeight - Dimens.touchBottomOffset
    }
}

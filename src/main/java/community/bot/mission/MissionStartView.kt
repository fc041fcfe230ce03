/*
 * Builds the mission start screen in code as a vertical LinearLayout. It stacks an icon, a bold
 * title, a centered hint and a start button. Kotlin runs the init block and property initializers
 * in declaration order. So orientation is set first, and each child is added as its property is
 * initialized, which fixes the top-to-bottom order. Every child is centered horizontally and
 * spaced by a top margin taken from Dimens.
 */
package community.bot.mission

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.ui.subscribe.SubscribeButton
import com.lorrarex.android.community.supreme.R

class MissionStartView(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
    }

    val icon = ImageView(context).apply {
        setImageResource(R.drawable.icon_mission_start)
    }.also { addView(it, LayoutParams(Dimens.iconWidth, Dimens.iconHeight).also {
        it.gravity = Gravity.CENTER_HORIZONTAL
        it.topMargin = Dimens.largeSize
    }) }

    val title = TextView(context).apply { text = "配置识区 Bot 的订阅源和筛选规则 " }.apply {
        textSize = 16f
        setTextColor(Color.BLACK)
        paint.isFakeBoldText = true
    }.also { addView(it, LayoutParams(-2, -2).also {
        it.gravity = Gravity.CENTER_HORIZONTAL
        it.topMargin = Dimens.titleMargin
    }) }

    val hint = TextView(context).apply { text = "识区 Bot 是帮助识区管理内容的特殊成员，让你\n重拾对阅读的主动权。" }.apply {
        textSize = 14f
        // This centers the text lines inside the hint, while the layout gravity below centers the
        // view itself.
        gravity = Gravity.CENTER_HORIZONTAL
    }.also { addView(it, LayoutParams(-2, -2).also {
        it.gravity = Gravity.CENTER_HORIZONTAL
        it.topMargin = Dimens.hintMargin
    }) }

    val startSubscribeMissionBtn = SubscribeButton(context).apply { setText("开始配置") }.apply {
        toDefault()
    }.also { addView(it, LayoutParams(Dimens.largeSize, Dimens.buttonHeight).also {
        it.gravity = Gravity.CENTER_HORIZONTAL
        it.topMargin = Dimens.buttonMargin
    }) }

    /**
     * Routes button clicks to the caller's lambda; calling this again replaces the earlier
     * listener.
     */
    fun setOnClickStartMissionListener(l: (View) -> Unit) {
        startSubscribeMissionBtn.setOnClickListener(ClickCallbackListener(l))
    }
}

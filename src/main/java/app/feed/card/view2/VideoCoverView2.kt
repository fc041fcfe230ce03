/*
 * Stacks a cover image, a centred play icon and a bottom-centred duration label in a frame. bind
 * sets the cover URL, switches the icon between audio and video, and hides or formats the
 * duration. It sets every part on each call, so a reused view shows only the latest call's data.
 */
package app.feed.card.view2

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorrarex.android.community.supreme.R
import app.anim.config.Dimens
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class VideoCoverView2(context: Context) : FrameLayout(context) {
    lateinit var cover: SubCardImageView
    lateinit var playIcon: ImageView
    lateinit var duration: TextView

    init {
        cover = SubCardImageView(context)
        addView(cover, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        playIcon = ImageView(context).apply { setImageResource(R.drawable.icon_video_play) }
        val playIconLp = LayoutParams(Dimens.playIconSize, Dimens.playIconSize)
        playIconLp.gravity = Gravity.CENTER
        addView(playIcon, playIconLp)

        duration = TextView(context).apply {
            textSize = 12f;maxLines = 1;
            setTextColor(Color.WHITE)
            setShadowLayer(1f, 0f, Dimens.shadowOffsetY.toFloat(), Dimens.backgroundColor)
        }
        val durationLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        durationLp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        durationLp.bottomMargin = Dimens.margin
        addView(duration, durationLp)
    }

    fun bind(coverUrl: String, audio: Boolean, durationTime: Long) {
        cover.setUrl(coverUrl)
        playIcon.setImageResource(if (audio) R.drawable.icon_audio_play else R.drawable.icon_video_play)
        // A zero duration hides the label. The else branch restores visibility, which a reused
        // view needs if an earlier zero call hid it.
        if (durationTime == 0L) duration.visibility = View.GONE
        else {
            duration.visibility = View.VISIBLE
            // "mm:ss" keeps only minutes within the hour: 75 s shows "01:15"; whole hours are
            // prefixed separately, so 3725 s shows "1:02:05".
            val sdf = SimpleDateFormat("mm:ss", Locale.getDefault())
            // a duration, not a clock time: no time zone offset
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            // The input is in seconds and the formatter needs milliseconds, so 75 becomes 75,000.
            val duration = TimeUnit.SECONDS.toMillis(durationTime);
            // Hours come from integer division, so 7200 s gives "2:" before "00:00". Under 3600 s,
            // only the minutes and seconds appear.
            this.duration.text = if (durationTime >= 3600L) "${durationTime / 3600L}:${sdf.format(duration)}" else sdf.format(duration)
        }
    }
}

/*
 * Builds a vertical block shown while a post is publishing: a fixed title above a full-width
 * progress bar whose progress is set from outside, for example by ProgressUpdateListener.
 */
package app.feed.click

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class PublishingView(context: Context) : LinearLayout(context) {
    lateinit var progressBar: ProgressBar

    init {
        orientation = VERTICAL
        val titleView = TextView(context)
        titleView.text = "正在发布"
        titleView.textSize = 14f
        titleView.setTextColor(Color.BLACK)

        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, Dimens.textHeight).apply {
            topMargin = Dimens.topMargin
            leftMargin = Dimens.margin
        })

        // Inflated with attachToRoot false so it can be added below with its own layout params;
        // its height and top margin both use Dimens.progressMargin.
        progressBar = LayoutInflater.from(context).inflate(R.layout.publish_progressbar, this, false) as ProgressBar
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, Dimens.progressMargin).apply {
            topMargin = Dimens.progressMargin
            leftMargin = Dimens.margin
            rightMargin = Dimens.margin
        })
    }

}

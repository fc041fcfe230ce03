/*
 * Shows a source's platform, update info and description as three stacked text views.
 * bindSourceInfo takes a result bean, keeps it and highlights its query in the description;
 * bindSource shows a plain Source. Both go through showContent, which hides the update line when
 * it is empty and puts a placeholder in place of a blank description.
 */
package app.subscribe.classify.view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.cache.image.HighlightUtils
import app.community.util.createSubscribeUpdateInfo
import app.community.util.isToVerify
import app.util2.StringLogUtils
import com.android.community.supreme.business.ui.subscribe.search.bean.BaseSourceInfo
import com.android.community.supreme.generated.SourceOuterClass.Source

class SourceInfoView @JvmOverloads constructor(context: Context) : LinearLayout(context) {
    /**
     * Set only by bindSourceInfo; bindSource leaves the previous value in place.
     */
    var sourceInfo: BaseSourceInfo? = null

    private lateinit var platformText: TextView

    private lateinit var updateInfoText: TextView

    lateinit var descText: TextView

    fun bindSourceInfo(sourceInfo: BaseSourceInfo) {
        val source = sourceInfo.source
        this.sourceInfo = sourceInfo
        // Sources for which isToVerify holds pass empty update info, which hides that line.
        showContent(
            source.platform,
            if (source.isToVerify) "" else source.createSubscribeUpdateInfo(),
            HighlightUtils.highlight(sourceInfo.query, source.desc, Dimens.highlightColor)
        )
    }

    fun bindSource(source: Source) {
        showContent(
            source.platform,
            if (source.isToVerify) "" else source.createSubscribeUpdateInfo(),
            source.desc
        )
    }

    fun showContent(
        platform: String,
        updateInfo: String,
        desc: CharSequence
    ) {
        platformText.text = platform

        if (updateInfo.isEmpty()) {
            // GONE rather than INVISIBLE, so the line takes no space and the description moves up.
            updateInfoText.visibility = View.GONE
        } else {
            updateInfoText.visibility = View.VISIBLE
            updateInfoText.text = updateInfo
        }

        // A blank description, including one made only of spaces, shows the fixed placeholder text
        // instead.
        descText.text = if (desc.isBlank()) {
            "暂无简介"
        } else {
            desc
        }

        // Queued on the view's message queue, so it runs after this call returns; it is given the
        // original desc, not the placeholder.
        post(SourceTextUpdater(this, desc))
    }

    init {
        orientation = VERTICAL

        platformText = TextView(context).apply {
            StringLogUtils.styleTextView(this, Dimens.infoTextColor, 10f, 1)
            ellipsize = TextUtils.TruncateAt.END
            setLineSpacing(Dimens.infoLineSpacing.toFloat(), 1f)
        }
        var layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(platformText, layoutParams)
        updateInfoText = TextView(context).apply {
            setTextColor(Dimens.infoTextColor)
            textSize = 10f
            setLineSpacing(Dimens.infoLineSpacing.toFloat(), 1f)
        }
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = Dimens.smallMargin
        addView(updateInfoText, layoutParams)

        descText = TextView(context).apply {
            StringLogUtils.styleTextView(this, Dimens.descTextColor, 12f, 2)
            ellipsize = TextUtils.TruncateAt.END
            // Both spacing values are added as extra pixels between lines, with the multiplier
            // left at 1.
            setLineSpacing((Dimens.descLineSpacing + Dimens.descLineSpacingExtra).toFloat(), 1f)
        }
        var layoutParams2 = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams2.gravity = Gravity.CENTER
        // Keeps descTopMargin between the description and the lines above it.
        layoutParams2.topMargin = Dimens.descTopMargin
        addView(descText, layoutParams2)
    }
}

/*
 * Builds a guide view whose text comes from the comment settings and whose layout is inflated into
 * this LinearLayout. The container is shifted up by the height passed in, and checkbox clicks go
 * to a CheckBoxClickListener built around this view. checkBoxClickListener stays null until a
 * caller assigns it.
 */
package app.comment.input

import android.content.Context
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bytedance.components.comment.settings.CommentSettingsManager
import com.bytedance.ugc.comment.R

class ForwardGuideView @JvmOverloads constructor(currentH: Int, context: Context)
    : LinearLayout(context, null, 0) {

    private var forwardGuideText: String
    private var forwardGuideContainer: RelativeLayout
    var forwardChk: CheckBox
    private var forwardGuideTextView: TextView

    var checkBoxClickListener: OnClickListener? = null

    init {
        val commentSettings = CommentSettingsManager.instance()
        forwardGuideText = commentSettings.commentSettingData.forwardGuideText
        LayoutInflater.from(context).inflate(R.layout.comment_forward_guide_layout, this)
        // requireViewById throws if the inflated layout lacks the id, so a missing view fails at
        // construction rather than later.
        forwardGuideContainer = requireViewById<RelativeLayout>(R.id.forward_guide_container)
        val forwardGuideDeleteView: ImageView = requireViewById<ImageView>(R.id.forward_guide_delete)
        forwardChk = requireViewById<CheckBox>(R.id.forward_guide_chk)
        forwardGuideTextView = requireViewById<TextView>(R.id.forward_guide_text)
        // A negative y moves the container up by currentH pixels; for example, currentH = 120
        // places its top at -120f relative to the parent.
        forwardGuideContainer.y = -currentH.toFloat()
        forwardGuideTextView.text = forwardGuideText
        forwardChk.buttonDrawable =
            context.resources.getDrawable(R.drawable.comment_ic_select_svg)
        forwardChk.setOnClickListener(CheckBoxClickListener(this))
    }
}

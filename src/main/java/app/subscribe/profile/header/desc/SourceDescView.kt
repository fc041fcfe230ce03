/*
 * Inflates the source description layout into a vertical LinearLayout and exposes its platform,
 * short message and expandable description views. It implements a by holding a c value, which
 * starts at c.STATUS_EXPAND and is read and replaced through getStatus and setStatus.
 */
package app.subscribe.profile.header.desc

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.lorrarex.android.community.supreme.R
import d.f.a.e.c
import d.f.a.f.a

class SourceDescView: LinearLayout, a {
    val platformView: TextView
    val shortMessageView: TextView
    val descView: ExpandableTextView
    private var expandStatus: c = c.STATUS_EXPAND

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layer_source_profile_desc, this)
        platformView = findViewById(R.id.source_platform)
        shortMessageView = findViewById(R.id.source_short_message)
        descView = findViewById(R.id.source_desc)
        descView.run {
            // The description shows a fixed placeholder text until other content is set.
            setContent("暂无描述")
            setExpandString("  ")
            setContractString("  ")
            // This view is handed to descView through d_5.
            d_5 = this@SourceDescView
        }
        // Only the bottom padding is set, and the other sides stay zero.
        setPadding(0, 0, 0, Dimens.descBottomPadding)
    }

    override fun getStatus(): c {
        return expandStatus
    }

    override fun setStatus(status: c) {
        expandStatus = status
    }
}

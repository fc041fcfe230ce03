/*
 * On tap, opens the card's group through SourceBucketManager. It is ignored while group is null,
 * and the cast requires the card's context to be an Activity.
 */
package app.community.sourcepreview

import android.app.Activity
import android.view.View
import app.opml.source.SourceBucketManager

class SourceDeleteClickListener(private val view: BotSourceGroupView) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.group?.let { SourceBucketManager.openMixGroup(it, view.context as Activity) }
    }
}

/*
 * Sets needsRefresh on its SourceBucketView when detached, which stops ScrollListener from
 * submitting snapshots afterwards.
 */
package app.opml.source

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

class SourceRecyclerView(
        private val binder: SourceBucketView,
        context: Context
) : RecyclerView(context) {


    override fun onDetachedFromWindow() {
        binder.needsRefresh = true
        super.onDetachedFromWindow()
    }

}

/*
 * Closes the hosting activity when the feed model's list is empty, reaching it through the feed
 * view's context.
 */
package app.light.detail.feed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper

class FinishEmptyPageAction(val feedView: LightDetailFeedView):()->Unit {
    override fun invoke() {
        if(feedView.lightDetailFeedModel.dataList.size == 0) {
            var context: Context = feedView.context
            // One non-theme wrapper layer is peeled off; if the result is not an Activity, the !!
            // throws.
            if (context is ContextWrapper && context !is ContextThemeWrapper) {
                context = context.baseContext
            }
            val activity = (context as? Activity)!!
            activity.finish()
        }
    }

}

/*
 * Bundles the arguments for a source feed (start index, page size, source, category and subscribed
 * flag), and supplies the host Activity through ActivityProvider.
 */
package app.source.feed

import android.app.Activity
import app.feed.host.ActivityProvider
import com.android.community.supreme.generated.SourceOuterClass.Category
import com.android.community.supreme.generated.SourceOuterClass.Source

class SourceFeedParams(
    private val activity: Activity,
    val startIndex: Int,
    val pageSize: Int,
    val source: Source,
    val category: Category,
    val isSubscribed: Boolean
) : ActivityProvider {
    override fun getActivity(): Activity = activity
}

/*
 * Builds a SourceRequest for photo picking. Every argument has a default except activity, delta
 * and source.
 */
package app.imagepick

import android.app.Activity
import app.data.idset.SourceRequest
import app.group.list.GroupInfo2
import com.android.community.supreme.generated.SourceOuterClass

object ImagePickFactory {

    fun newPhotoRequest(
        activity: Activity,
        groupInfo: GroupInfo2? = null,
        groupId: Long = -1,
        delta: Int,
        requestCode: Int = 0,
        source: SourceOuterClass.Source,
        result: Int = 0,
        resultStep: String = "",
        category: String = "",
        isJoinFeedFlow: Boolean = false
    ): SourceRequest {
        // Arguments are passed by position in the constructor's order, which differs from this
        // function's parameter order. A new parameter must be placed by position here.
        return SourceRequest(activity, delta, requestCode, groupInfo, groupId, result, resultStep, category, source, isJoinFeedFlow)
    }
}

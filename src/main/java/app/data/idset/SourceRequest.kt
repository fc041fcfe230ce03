/*
 * Bundles the arguments for opening a screen about one source. Most go straight to ActivityParams,
 * while variant, source and isSelf also stay readable as properties.
 */
package app.data.idset

import android.app.Activity
import app.feed.host.ActivityParams
import app.group.list.GroupInfo2
import com.android.community.supreme.generated.SourceOuterClass

class SourceRequest(
    activity: Activity,
    rank: Int,
    val variant: Int,
    group: GroupInfo2?,
    activityId: Long,
    extra: Int,
    resultStep: String,
    category: String,
    val source: SourceOuterClass.Source,
    val isSelf: Boolean,
) : ActivityParams(
    activity,
    activityId,
    rank,
    variant,
    extra,
    resultStep,
    category,
    group,
)

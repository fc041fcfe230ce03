/*
 * Bundles every input a GroupGenerator needs to build its preview filters: profile, user actions,
 * sources, rules and two counts.
 */
package app.bot.lite.preview

import com.android.community.supreme.generated.Event
import com.android.community.supreme.generated.Filter
import com.android.community.supreme.generated.Profile
import com.android.community.supreme.generated.SourceOuterClass

/**
 * GroupGenerator reads all fields except the two counts. Its default instance uses the default
 * profile, zero counts and empty lists.
 */
data class GenerateGroupData(
    val lorrarexProfile: Profile.LorrarexProfile,
    val userActions: List<Event.UserAction>,
    val sourceList: List<SourceOuterClass.Source>,
    val graphNodesCount: Int,
    val selectedCount: Int,
    val ruleData: List<Filter.FilterRule>,
)

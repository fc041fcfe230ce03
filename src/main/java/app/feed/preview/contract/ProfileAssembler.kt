/*
 * Builds a new profile from the given one, adding the provider's filter rules and the ids of the
 * subscription provider's sources.
 */
package app.feed.preview.contract

import com.android.community.supreme.generated.Profile

class ProfileAssembler(
    private val profile: Profile.LorrarexProfile,
    private val ruleManager: FilterRuleProvider,
    private val subscribeManager: SourceAndActionProvider
) {
    fun buildProfile(): Profile.LorrarexProfile =
        profile.toBuilder()
            .addAllFilterRules(ruleManager.getFilterRules())
            .addAllSourceIds(subscribeManager.getSources().map { it.id })
            .build()
}

/*
 * Builds the preview's filter and tracker objects from one GenerateGroupData and publishes the
 * newest GroupGenerator through a shared static instance. Callers read filters through
 * GroupGenerator.instance and reset it by assigning a fresh createDefault() result.
 */
package app.bot.lite.preview

import app.feed.dislike.preview.DislikeRecorder
import app.feed.preview.contract.FeedActionBuilder
import app.feed.preview.contract.FilterRuleList
import app.feed.preview.contract.ProfileAssembler
import app.feed.preview.contract.SourceListManager
import com.android.community.supreme.generated.Profile

class GroupGenerator(val generateGroupData: GenerateGroupData) {

    companion object {
        @JvmStatic
        var instance: GroupGenerator = createDefault()

        @JvmStatic
        fun createDefault(): GroupGenerator {
            val data = GenerateGroupData(
                lorrarexProfile = Profile.LorrarexProfile.getDefaultInstance(),
                userActions = emptyList(),
                sourceList = emptyList(),
                graphNodesCount = 0,
                selectedCount = 0,
                ruleData = emptyList()
            )
            return GroupGenerator(data)
        }
    }

    val sourceFilter = SourceListManager(generateGroupData.sourceList)
    val ruleFilter = FilterRuleList(generateGroupData.ruleData)
    /**
     * Property initializers run top to bottom, so ruleFilter and sourceFilter must stay declared
     * above this line.
     */
    val profileFilter = ProfileAssembler(generateGroupData.lorrarexProfile, ruleFilter, sourceFilter)
    val actionTracker = DislikeRecorder()
    /**
     * Shares the same sourceFilter object that profileFilter uses.
     */
    val relateController =
        FeedActionBuilder(generateGroupData.userActions, actionTracker, sourceFilter)


    init {
        // Runs after all property initializers, so every constructed generator, even a throwaway
        // one, replaces the shared instance.
        instance = this
    }
}

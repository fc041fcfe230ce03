package app.mission.log

import com.android.community.supreme.generated.SourceOuterClass

/**
 * True for a source whose id is among the target sources. Sources it rejects are the ones the
 * bot drops, which MissionEventLogger.logAutoSourceUnfollow reports.
 */
class SourceIdMatcher(private val targetSources: List<SourceOuterClass.Source>) :
    (SourceOuterClass.Source) -> Boolean {
    override fun invoke(source: SourceOuterClass.Source): Boolean {
        return targetSources.any { it.id == source.id }
    }
}

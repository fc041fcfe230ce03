/*
 * Hosts the mission start screen and wires its start button to the follow-up steps. On click, the
 * read-config report runs in a coroutine tied to this presenter's lifecycle. The screen also shows
 * the bottom view, logs the click with the group, opens that group and notifies MissionTracker.
 * Navigation does not wait for the report to finish.
 */
package community.bot.mission

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.feed.refresh.prefetch.MissionTracker
import app.mvp.base.BasePresenter
import app.opml.source.SourceBucketManager
import com.android.community.supreme.generated.GroupOuterClass.Group
import app.mission.log.MissionEventLogger
import router.NavigationHelper

class BotSettingPage(context: Context) : BasePresenter(context) {
    val missionView = MissionStartView(context)
    /**
     * Built during construction, so the "group" argument must already be present; a missing or
     * non-Group value makes the cast throw.
     */
    val reporter = ConfigBotReporter(arguments.getSerializable("group") as Group)
    override fun getView(): View {
        return missionView
    }

    override fun onCreate() {
        super.onCreate()
        missionView.setOnClickStartMissionListener {
            // launchWhenCreated holds the report until the lifecycle is at least CREATED; the
            // suspend call needs this coroutine.
            lifecycleScope.launchWhenCreated {
                reporter.reportConfigRead()
            }
            SourceBucketManager.showBottomView(context)
            MissionEventLogger.reportMissionStartClick(
                activityPageInfo,
                reporter.group
            )
            NavigationHelper.openGroup(context, reporter.group.id, true)
            MissionTracker.onUserStart()
        }
    }

}

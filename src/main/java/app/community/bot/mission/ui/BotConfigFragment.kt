/*
 * Presents the bot configuration complete screen for one group and reacts to its two controls. The
 * button closes the stacked subpage activities, then posts a GroupTaskFinishEvent and logs the
 * finish, both using the checkbox state read at that moment. The hint icon opens an explanatory
 * dialog.
 */
package app.community.bot.mission.ui

import android.view.View
import android.content.Context
import app.mvp.base.BasePresenter
import app.activity.ActivityMonitor
import app.mission.log.MissionEventLogger
import app.subpage.SubpageActivity
import app.share.dialog.SupremeDialog
import com.android.community.supreme.common.event.GroupTaskFinishEvent
import com.android.community.supreme.generated.GroupOuterClass
import com.ss.android.messagebus.MessageBus

class BotConfigFragment(
    context: Context,
) : BasePresenter(context) {
    private val configView = BotConfigCompleteView(context)
    override fun getView(): View = configView

    /**
     * Read at construction, so arguments must already hold a GroupOuterClass.Group under "group";
     * otherwise the cast throws.
     */
    private val group = arguments.getSerializable("group") as GroupOuterClass.Group

    override fun onCreate() {
        super.onCreate()
        configView.setOnButtonClickListener {
            // Close the subpage activities on top of the stack, stopping at the first other one
            val activities = ActivityMonitor.activities
            for (index in activities.indices.reversed()) {
                val activity = activities[index]
                // Stops at the first non-subpage activity, so it and everything under it stay
                // open.
                if (activity !is SubpageActivity<*>) break
                activity.finishFromDeepSubpage()
            }
            // Posted after the finish calls, with the same checked value that the log entry below
            // receives.
            MessageBus.getInstance().post(
                GroupTaskFinishEvent(
                    group.id,
                    4,
                    configView.bottomCheckBox.checked
                )
            )

            MissionEventLogger.logBotSettingFinish(
                activityPageInfo,
                group,
                configView.bottomCheckBox.checked
            )
        }
        configView.setIconClickListener {
            SupremeDialog.Builder(context).also {
                // Only a right button is set, with EmptyClickListener.INSTANCE as its handler.
                it.setRightButton("知道了", EmptyClickListener.INSTANCE)
                it.setContent("当你添加的订阅源有更新时，Bot 会将新内容发布到识区。你也可以勾选此按钮，Bot 将立即发布部分历史内容。")
            }.build().show()
        }
    }
}

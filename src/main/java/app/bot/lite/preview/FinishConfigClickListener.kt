/*
 * Handles the tap that finishes bot configuration. It logs the ConfigBot sub-mission result and
 * posts a GroupTaskFinishEvent for the group. It then finishes every open activity except
 * MainActivity and dismisses the dialog held in dialogRef. The dialog is read through the Ref at
 * click time, so it can be stored after this listener is built.
 */
package app.bot.lite.preview

import android.view.View
import app.activity.ActivityMonitor
import app.group.list.GroupInfo2
import app.mission.cache.GroupManagerCache
import app.mission.log.MissionEventLogger
import app.share.dialog.SupremeDialog
import com.android.community.supreme.business.ui.main.MainActivity
import com.android.community.supreme.common.event.GroupTaskFinishEvent
import com.android.community.supreme.generated.MissionOuterClass
import com.ss.android.messagebus.MessageBus
import kotlin.jvm.internal.Ref

class FinishConfigClickListener(
    private val group: GroupInfo2,
    private val dialogRef: Ref.ObjectRef<SupremeDialog?>
) : View.OnClickListener {

    override fun onClick(v: View) {
        // 日志埋点
        val manager = GroupManagerCache.getManager(group.id)
        val state = manager.getSubMissionLogPb(MissionOuterClass.SubMissionType.ConfigBot)
        MissionEventLogger.logTeamMissionResult(
            MissionOuterClass.SubMissionType.ConfigBot,
            group.relationWithCurUser,
            state,
            false,
            "normal"
        )

        MessageBus.getInstance().post(GroupTaskFinishEvent(group.id, 4))
        // 关闭除 MainActivity 外的所有 Activity
        ActivityMonitor.activities.run {
            // Walks from the last index to the first, skipping MainActivity instances and
            // activities already finishing so finish is not called on them again.
            for (i in size - 1 downTo 0) {
                val activity = this[i]
                if (activity !is MainActivity && !activity.isFinishing) {
                    activity.finish()
                }
            }
        }
        // If nothing was stored in the ref, no dialog is dismissed.
        dialogRef.element?.dismiss()
    }
}

/*
 * Builds a horizontal mission row (icon, one-line hint, action icon) and binds it to a group and
 * one of its sub-missions. bind chooses the done or pending look; pending rows get a
 * MissionClickListener and report a one-time show event through showMission. That event needs log
 * data from the group's GroupMissionCache. When that data is empty, bind reloads the group in the
 * host activity's lifecycle scope first. bind must run before any click or show, since mixGroup is
 * lateinit.
 */
package app.feed.click

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.anim.config.Dimens
import app.async.AsyncResult
import app.feed.refresh.prefetch.MissionTracker
import app.group.list.GroupInfo2
import app.mission.cache.GroupManagerCache
import app.mission.cache.GroupMissionCache
import app.mission.log.MissionEventLogger
import app.util2.reportEventWithJson
import com.android.community.supreme.generated.Common.RoleType
import com.android.community.supreme.generated.MissionOuterClass.SubMission
import com.android.community.supreme.generated.MissionOuterClass.SubMissionType
import com.lorrarex.android.community.supreme.R
import java.util.Collections
import kotlinx.coroutines.launch
import org.json.JSONObject

class MissionItemView(context: Context, iconRes: Int) : LinearLayout(context) {
    companion object {
        const val defaultValue: Int = 0
    }
    lateinit var hintText: TextView
    /**
     * Set by bind and read by MissionClickListener to choose the screen to open and the event
     * values.
     */
    var subMission: SubMission? = null
    lateinit var actionButton: ImageView
    /**
     * Per-group cache looked up in bind; it supplies log data for each sub-mission type and the
     * store used for the reload.
     */
    private var logPbSource: GroupMissionCache? = null
    lateinit var mixGroup: GroupInfo2

    init {
        orientation = HORIZONTAL
        val icon = ImageView(context)
        icon.setImageResource(iconRes)
        addView(icon, Dimens.iconWidth, Dimens.iconHeight)

        hintText = TextView(context).also {
            it.textSize = 14f
            it.gravity = Gravity.CENTER_VERTICAL
            it.ellipsize = TextUtils.TruncateAt.END
            it.setSingleLine()
            it.setTextColor(Color.BLACK)
        }
        // Zero width with weight 1 gives the hint all the width left after the two fixed-size
        // icons; long titles are cut with an ellipsis.
        addView(hintText, LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
            weight = 1f
            rightMargin = Dimens.hintMargin
            leftMargin = Dimens.hintMargin
        })
        actionButton = ImageView(context)
        addView(actionButton, LayoutParams(Dimens.actionIconSize, Dimens.actionIconSize).apply {
            gravity = Gravity.CENTER_VERTICAL
        })
    }

    /**
     * Gives an empty map when the type is null, when no cache is bound, or when the lookup returns
     * null.
     */
    internal fun getLogPb(type: SubMissionType?): Map<String, String> =
        type?.let { logPbSource?.getSubMissionLogPb(it) } ?: Collections.emptyMap()

    private fun showMission(mission: SubMission) {
        val type = mission.subMissionType
        val roleType = mixGroup.group.relationWithCurUser
        val logPb = getLogPb(mission.subMissionType)
        // Each mission type reports its show event only once
        val shown = when (type) {
            // Each of the four types has its own flag in MissionEventLogger. The first call finds
            // the flag unset, sets it and yields false, so the event is reported; later calls find
            // it set and skip. For example, binding two pending BUILD_TEAM rows reports the event
            // once.
            SubMissionType.SET_UP_INVITATION -> if (MissionEventLogger.isEnabled()) true else {
                MissionEventLogger.setEnabled(true)
                false
            }

            SubMissionType.ADVANCED_SET_UP_INVITATION -> if (MissionEventLogger.isReady()) true else {
                MissionEventLogger.setReady(true)
                false
            }

            SubMissionType.BUILD_TEAM -> if (MissionEventLogger.isVisible()) true else {
                MissionEventLogger.setVisible(true)
                false
            }

            SubMissionType.SHARE -> if (MissionEventLogger.isTracking()) true else {
                MissionEventLogger.setTracking(true)
                false
            }

            else -> true
        }

        // shown is false only on that first call per type; any other type counts as already shown
        // and never reports.
        if (!shown) {
            reportEventWithJson("team_mission_show", JSONObject().apply {
                put("mission_type", when (type) {
                    SubMissionType.ADVANCED_SET_UP_INVITATION -> "team_profile"
                    SubMissionType.BUILD_TEAM -> "invitation"
                    SubMissionType.SHARE -> "bot_setting"
                    else -> ""
                })
                put("member_type", when (roleType) {
                    RoleType.OWNER -> "owner"
                    RoleType.MEMBER -> "member"
                    else -> "unfollow"
                })
                put("log_pb", JSONObject(logPb))
            })
        }
    }

    fun bind(mixGroup: GroupInfo2, subMission: SubMission) {
        this.subMission = subMission
        this.mixGroup = mixGroup
        this.logPbSource = GroupManagerCache.getManager(mixGroup.id)
        hintText.text = subMission.getTitle()
        // Done sub-missions show a check and drop the click listener, so tapping a finished row
        // does nothing and no show event is sent.
        if (MissionTracker.isSubMissionDone(subMission)) {
            actionButton.setImageResource(R.drawable.ic_order_checked)
            setOnClickListener(null)
        } else {
            actionButton.setImageResource(R.drawable.icon_enable_go)
            setOnClickListener(MissionClickListener(this))
            val logPb = getLogPb(subMission.subMissionType)
            // Empty log data means the cache is not filled yet, and reporting now would send an
            // empty log_pb.
            if (logPb.isEmpty()) {
                // Unwrap a plain ContextWrapper to reach the hosting activity
                var hostContext = context
                // Only one wrapper layer is removed, and theme wrappers are left as they are.
                if (hostContext is ContextWrapper && hostContext !is ContextThemeWrapper) {
                    hostContext = hostContext.baseContext
                }
                val activity = hostContext as? Activity
                // Log pb is not available yet: reload the group data before reporting the show event
                (activity!! as LifecycleOwner).lifecycleScope.launch {
                    // The identity checks drop the report when bind has since run with another
                    // group or sub-mission, so a late fetch never logs a mission the row no longer
                    // shows; a failed fetch reports nothing.
                    if (logPbSource?.logPbStore?.fetchGroup(refresh = true) is AsyncResult.Success &&
                        this@MissionItemView.mixGroup === mixGroup &&
                        this@MissionItemView.subMission === subMission
                    ) {
                        showMission(subMission)
                    }
                }
            } else {
                showMission(subMission)
            }
        }
    }


}

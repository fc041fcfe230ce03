/*
 * Shows a team's settings screen and keeps its member-posting switch in sync with the server. On
 * creation it reads the group id from the page arguments, loads the group through
 * GroupSettingRepository, logs an entry event and sets the switch from the loaded state. When the
 * switch changes, it sends the new state to the repository. Only after a successful update does it
 * refresh the view, log the change and edit the locally cached group. A failed update puts the
 * switch back. The other row taps each open a separate page for the same group id.
 */
package app.team.setting

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import account.login.UserService
import app.graphics.util.toJsonString
import app.group.list.GroupInfo2
import app.group.list.MixGroup
import app.group.member.ui.logMemberClick
import app.garrora.track.EntranceReport
import app.mvp.base.BasePresenter
import app.ui.button.SwitchView
import app.util2.StringLogUtils
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.GroupOuterClass
import org.json.JSONObject
import router.NavigationHelper

class TeamSettingPage(context: Context) :
    BasePresenter(context), TeamSettingView.SettingCallback {

    /**
     * The view gets this presenter as its SettingCallback, so every row tap in the view comes back
     * to one of the overrides below.
     */
    val settingView = TeamSettingView(context, this)
    val model = GroupSettingRepository()
    /**
     * Holds -1 only until onCreate replaces it from the arguments.
     */
    var groupId: Long = -1

    override fun getView(): View = settingView

    override fun onCreate() {
        super.onCreate()
        // If the "groupid" key is missing, this yields 0, and every later fetch, cache lookup and
        // navigation call then uses 0.
        groupId = arguments.getLong("groupid", 0L)
        // launchWhenCreated starts the block only once the lifecycle is at least CREATED and
        // suspends it when the lifecycle drops below that.
        lifecycleScope.launchWhenCreated {
            val group = model.fetchGroup(groupId)
            reportTeamSettingEnter(activityPageInfo, group.info)
            // The switch starts from the fetched group's post setting, not from its default.
            settingView.setPublishEnabled(group.isPostEnabled)
        }
    }

    override fun onPublishStateChanged(state: SwitchView.SwitchState) {
        lifecycleScope.launchWhenCreated {
            // `state` is the switch transition the toggle reported. The repository result decides
            // whether the view, the log and the cache follow that transition.
            val isSuccess = model.updateGroupSetting(groupId, state)
            if (isSuccess) {
                // Only OFF_TO_ON counts as enabling. Any other reported state is applied as
                // disabled.
                val isEnable = state == SwitchView.SwitchState.OFF_TO_ON
                settingView.setPublishEnabled(isEnable)
                reportTeamPostPermission(
                    model.extendMemberGroup,
                    if (isEnable) "on" else "off"
                )
                // The cache is edited after the server confirms, so a rejected request leaves the
                // local copy untouched.
                updateLocalGroupSetting(isEnable)
            } else {
                settingView.allowMemberPublish.switchButton.apply {
                    // On failure the switch goes back to its previousState, so the screen keeps
                    // showing the value that did not change.
                    changeState(previousState)
                }
            }
        }
    }

    override fun openGroupMembers() {
        // This callback opens the post-rules page, with false and null as its extra arguments.
        NavigationHelper.openPostRules(context, groupId, false, null)
    }

    override fun openGroupSettings() {
        NavigationHelper.openEditGroupInfo(context, groupId)
    }

    override fun openGroupInfo() {
        // This callback opens the source list with an empty string as its last argument.
        NavigationHelper.openSourceList(context, groupId, "")
    }

    override fun openMemberSettings() {
        val group = model.extendMemberGroup
        // A null logPbMap is sent as an empty map, so the click is still logged.
        logMemberClick(activityPageInfo, group, group.info.logPbMap ?: emptyMap())
        NavigationHelper.openMemberList(context, groupId, "team_member_setting")
    }

    // Writes the new post permission into the locally cached group, if it is cached.
    private fun updateLocalGroupSetting(isEnable: Boolean) {
        // If the group is not in the cache, nothing is written.
        val mixGroup = UserService.instance.groupCache().findGroupById(groupId)
        if (mixGroup != null) {
            val status = if (isEnable) {
                GroupOuterClass.GroupSettingStatus.GroupSettingsStatusEnable
            } else {
                GroupOuterClass.GroupSettingStatus.GroupSettingsStatusUnable
            }
            // Only the settings entry at index 0 is rewritten. The protobuf indexed builder throws
            // IndexOutOfBoundsException if the group has no settings entries.
            val newGroupSettings = mixGroup.group.toBuilder().getGroupSettingsBuilder(0)
                .setGroupSettingStatus(status).build()
            // A second copy of the group is built with entry 0 replaced. All other fields are
            // carried over unchanged.
            val group = mixGroup.group.toBuilder().setGroupSettings(0, newGroupSettings).build()
            UserService.instance.groupCache().updateGroup(MixGroup(group), false)
        }
    }

    private fun reportTeamSettingEnter(pageInfo: PageInfo, group: GroupOuterClass.ExtendMemberGroup?) {
        val params = JSONObject()
        EntranceReport.fillReportEntrance(params, pageInfo, "")
        val memberType = if (group != null) {
            // The role comes from the enum's position: ordinal 1 gives "owner". A null relation
            // gives a null ordinal, which maps to "undefined".
            when (group.relationWithCurUser?.ordinal) {
                0 -> "unfollow"
                1 -> "owner"
                2 -> "member"
                else -> "undefined"
            }
        } else {
            null
        }
        // org.json removes a key when put gets null, so a null group leaves out member_type
        // entirely.
        params.put("member_type", memberType)
        params.put("log_pb", group?.logPbMap?.toJsonString())
        StringLogUtils.logEvent(
            "team_setting_enter", "eventName", "team_setting_enter", ": ",
            params, "AppLogWrapper", "team_setting_enter", params
        )
    }

    private fun reportTeamPostPermission(group: MixGroup, actionType: String) {
        val params = JSONObject()
        // Here the MixGroup's logPbMap is used without a null check, unlike the entry event.
        params.put("log_pb", group.logPbMap.toJsonString())
        params.put("action_type", actionType)
        StringLogUtils.logEvent(
            "member_post_permission_click", "eventName", "member_post_permission_click", ": ",
            params, "AppLogWrapper", "member_post_permission_click", params
        )
    }
}

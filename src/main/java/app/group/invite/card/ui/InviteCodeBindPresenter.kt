/*
 * Shows a pager of group invitation codes and binds the user to the code on the current page when
 * asked. On create it checks the group first, then shows loading, runs the repository's auditing
 * check and fetches the codes for the card view. A close request binds the current code and, on
 * success, updates the adapter, posts a task-finish event and logs the result. A failure instead
 * refreshes the card, shows a network-error toast and logs the result code. The repository's
 * auditChecked flag, set only after a successful bind, decides whether onDestroy logs the mission
 * as unfinished.
 */
package app.group.invite.card.ui

import android.content.Context
import android.view.View

import androidx.lifecycle.lifecycleScope

import account.login.UserManagerImpl
import app.invite.code.InvitePresenter
import app.invite.code.InviteCodeClickLogger
import app.invite.code.InviteCodeGenerateResultLogger
import app.mission.cache.GroupManagerCache
import app.mission.log.MissionEventLogger
import app.result.ServerError
import app.cache.image.MainThreadPoster
import app.cache.image.ShowShortToastAction
import router.NavigationHelper
import app.ui.component.ToggleListener
import app.result3.ResultException

import com.android.community.supreme.common.event.GroupTaskFinishEvent
import com.android.community.supreme.generated.GroupOuterClass.Group
import com.android.community.supreme.generated.Invitation.InvitationCode
import com.android.community.supreme.generated.MissionOuterClass.SubMissionType
import com.ss.android.messagebus.MessageBus

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InviteCodeBindPresenter(
    context: Context,
    group: Group,
    callback: ToggleListener
) : InvitePresenter(context, group, callback), InviteCardView.Callback2 {

    val bindModel = InviteCodeRepository()
    val view = InviteCardView(context, clickHandler, this)

    override fun getInvitation(position: Int): InvitationCode = bindModel.getCode(position)

    override fun getView(): View = view

    /**
     * Loads the avatar of the group that owns the code on the newly shown page.
     */
    override fun onPageChanged(position: Int) {
        val group = bindModel.getCode(position).group
        bitmapLoader.loadGroupImage(group.avatar.url)
    }

    override fun onCreate() {
        super.onCreate()

        // The branches are checked in order, so id 0 gives ERROR_GROUP_ID_INVALID whatever the
        // visibility, while id 5 with visibility 40 gives GROUP_AUDITING.
        val error = when {
            group.id == 0L -> ServerError.ERROR_GROUP_ID_INVALID
            group.visibilityLevel < 60 -> ServerError.GROUP_AUDITING
            else -> ServerError.SUCCESS
        }
        if (error != ServerError.SUCCESS) {
            view.showServerError(error)
        } else {
            view.placeHolderView.showLoading()
            // Only a ResultException is caught here; its result code is mapped to a ServerError
            // that the view shows in place of the cards.
            lifecycleScope.launchWhenCreated {
                try {
                    loadInviteCodes()
                } catch (e: ResultException) {
                    view.showServerError(ServerError.fromCode(e.resultCode.code))
                }
            }
        }
    }

    private suspend fun loadInviteCodes() {
        // If the auditing check throws, the codes are never fetched and the same catch shows the
        // error.
        bindModel.checkUserAuditing()
        val beanTmp = bindModel.fetchInvitationCodes(group)

        view.showInviteCodeBean(beanTmp)
    }

    override fun onPermissionGranted() {
        showInvitation(bindModel.getCode(view.currPos))
    }

    override fun onCloseRequested() {
        // The position is captured before launching, so the bind and the later lookups refer to
        // the page that was current at the request.
        val pos = view.currPos
        lifecycleScope.launchWhenCreated {
            try {
                fetchInviteCodeAt(pos)
                updateInviteCode(bindModel.getCode(pos))
            } catch (e: ResultException) {
                view.inviteCodeCardContainer.refreshCurrentCode()
                // 提示网络错误
                val text = context.getString(com.bytedance.ugc.util.R.string.network_error)
                if (text.isBlank()) {
                    throw RuntimeException("toast text must not be blank")
                }
                MainThreadPoster.post(ShowShortToastAction(text))
                // An exception without a message skips the result log, but the toast has already
                // been posted.
                val message = e.message ?: return@launchWhenCreated
                val item = bindModel.getCode(pos)
                GlobalScope.launch {
                    InviteCodeGenerateResultLogger.log(
                        item.group,
                        "",
                        e.resultCode.code,
                        message
                    )
                }
            }
        }
    }

    private suspend fun fetchInviteCodeAt(position: Int) {
        val item = bindModel.getCode(position)

        view.inviteCodeCardContainer.generateInviteCodeView.generateInviteCode.startLoading()

        // If this bind throws, the click log below is never sent and the caller's catch handles
        // the error.
        bindModel.bindInvitationCode(position, item.group.id, item.id)

        GlobalScope.launch {
            InviteCodeClickLogger.log(item.group)
        }
    }

    override fun onRetryRequested() {
        NavigationHelper.startInviteCodeResultActivity(context, bindModel.inviteCodeBean, group)
    }

    private fun updateInviteCode(item: InvitationCode) {
        view.inviteCodeCardContainer.refreshCurrentCode()

        // 适配器更新
        with(view.adapter) {
            // Matches by code string rather than by position; with no match (-1), the adapter is
            // left unchanged.
            inviteCodes.indexOfFirst { it.code == item.code }
                .takeIf { it != -1 }
                ?.let {
                    inviteCodes[it] = item
                    notifyItemChanged(it)
                }
        }

        // Marks the mission done, so onDestroy will not log it as unfinished.
        bindModel.auditChecked = true

        MessageBus.getInstance().post(GroupTaskFinishEvent(group.id, 3))

        // 埋点：完成组队任务
        MissionEventLogger.logTeamMissionResult(
            SubMissionType.InviteOther,
            group.relationWithCurUser, buildTrackParams(),
            false, "mission"
        )

        // 上报结果
        GlobalScope.launch {
            // Success is reported with result code 0 and an empty message, while the failure path
            // logs an empty code with the real result code.
            InviteCodeGenerateResultLogger.log(
                item.group, item.code,
                0, ""
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The unfinished event is logged only when the screen was opened with is_group_task set
        // and no bind succeeded.
        if (arguments.getBoolean("is_group_task") && !bindModel.auditChecked) {
            MissionEventLogger.logTeamMissionUnfinish(
                SubMissionType.InviteOther,
                group.relationWithCurUser, buildTrackParams()
            )
        }
    }

    /**
     * Reads the log parameters for the InviteOther sub-mission from the current user's group
     * manager cache.
     */
    private fun buildTrackParams(): Map<String, String> = GroupManagerCache.getManager(UserManagerImpl.instance.getUserId())
        .getSubMissionLogPb(SubMissionType.InviteOther)
}

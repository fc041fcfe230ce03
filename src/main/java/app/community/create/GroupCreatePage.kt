/*
 * Runs a group-creation form. It shows the form only when the user's group quota allows it, and
 * keeps the confirm button enabled only while the name and description are filled. On confirm it
 * submits the group through GroupCreator in a lifecycle coroutine. On success it passes the new
 * group back as the activity result, may hand off to OPML import, and closes the screen. Every
 * attempt, success or error, is logged as a team_create_result event. The form view calls this
 * presenter for text changes, dismiss and confirm.
 */
package app.community.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.async.AsyncResult
import app.imagepick.ImagePicker
import app.mvp.base.BasePresenter
import app.opml.source.SourceBucketManager
import app.util2.AppLogWrapper
import app.util2.toast
import app.community.util.toActivity
import app.garrora.track.EntranceReport
import app.result.ServerError
import app.graphics.util.toJsonString
import account.login.UserManagerImpl
import account.login.UserService
import com.android.community.supreme.business.ui.subscribe.opml.opmlimport.OpmlImportActivity
import org.json.JSONObject

class GroupCreatePage(context: Context) : BasePresenter(context), CommunityCreateView.CreateCallback {

    val formView = CommunityCreateView(context, this)
    val createModel = GroupCreator()
    /**
     * Read once from the page arguments. It sets the flag passed to createGroup and decides
     * whether OPML import follows a successful creation.
     */
    private val fromSource = arguments.getString("from")
    val navigator by lazy { ImagePicker() }
    /**
     * onConfirm will not submit while this is false.
     */
    var avatarUploaded = false

    override fun onCreate() {
        super.onCreate()
        UserService.instance.let {
            val userInfo = it.userInfo
            // A maxGroupCount of -1 means no limit. Otherwise, with a max of 3 and a current count
            // of 3, the error placeholder replaces the form.
            if (userInfo.maxGroupCount != -1 && userInfo.currentGroupCount >= userInfo.maxGroupCount) {
                formView.placeHolder.showError()
            } else {
                formView.placeHolder.showContent()
            }
        }
    }

    override fun onEnter() {
        super.onEnter()
        val params = JSONObject()
        EntranceReport.fillPageInfo(params, activityPageInfo, "")
        params.put("member_type", UserService.instance.profileStore.group.relationLabel)
        AppLogWrapper.onEventV3("team_create_enter", params)
    }

    override fun onBack() {
        toast("已达到最大字数")
    }

    override fun getView(): View = formView

    fun updateConfirmButton() {
        // Reads the view's fields, not createModel. Whitespace-only text counts as blank, so the
        // button stays disabled.
        if (formView.getGroupName().isNotBlank() && formView.groupDesc.isNotBlank()) {
            formView.confirmBtn.toDefault()
        } else {
            formView.confirmBtn.toDisable()
        }
    }

    /**
     * The model is updated first, but the button state comes from the view's own fields.
     */
    override fun onNameChanged(name: String) {
        createModel.groupName = name
        updateConfirmButton()
    }

    override fun onDescriptionSaved(desc: String) {
        createModel.groupDesc = desc
        updateConfirmButton()
    }

    override fun onDismiss() {
        navigator.showPickerDialog(activity)
    }

    /**
     * A false value means the form was incomplete. Only the first missing field is reported, and
     * the name is checked before the description.
     */
    override fun onConfirm(confirmed: Boolean) {
        when {
            !confirmed -> {
                if (formView.getGroupName().isBlank()){
                    toast("请填写识区名称")
                } else if (formView.groupDesc.isBlank()){
                    toast("请填写识区简介")
                }
                return
            }
            // The avatar check is reached only after the form counts as confirmed.
            !avatarUploaded -> {
                toast("请上传识区头像")
                return
            }
        }
        // Loading starts before the coroutine and is cancelled once createGroup returns, whatever
        // the outcome.
        formView.confirmBtn.startLoading()
        // launchWhenCreated suspends the block while the lifecycle is below CREATED.
        lifecycleScope.launchWhenCreated {
            // For example, "subscribe_import" gives true, while a missing "from" argument gives
            // false.
            val isMainOrImport = fromSource == "from_main_drawer" || fromSource == "subscribe_import"
            val result = createModel.createGroup(isMainOrImport)
            formView.confirmBtn.cancelLoading()
            if (result is AsyncResult.Success) {
                // Kept disabled after success so a second tap cannot submit again before the
                // screen closes.
                formView.confirmBtn.toDisable()
                UserManagerImpl.increaseCurrentCommunityCount()
                val groupInfo = result.data.group
                val resultIntent = Intent()
                resultIntent.putExtra("group", groupInfo)
                activity.setResult(Activity.RESULT_OK, resultIntent)

                // The import screen gets the new group's id and the OPML file path taken from this
                // page's own arguments.
                if (fromSource == "subscribe_import") {
                    context.startActivity(Intent(context, OpmlImportActivity::class.java).apply {
                        putExtra("groupid", groupInfo.id)
                        putExtra("is_from_other_app", true)
                        putExtra("is_group_task", SourceBucketManager.hasChanges)
                        putExtra("opml_saved_file_path", arguments.getString("opml_saved_file_path"))
                    })
                    context.toActivity()!!.finish()
                }
                activity.finish()
            } else if (result is AsyncResult.Error) {
                toast(result.result.message)
            }

            // Logging runs after the UI handling, in the same coroutine run.
            if (result is AsyncResult.Success) {
                val code = result.result.code
                val params = JSONObject()
                EntranceReport.fillPageInfo(params, activityPageInfo, "")
                params.put("result_code", code)
                if (code != 0) {
                    params.put("result_step", "")
                }
                // Falls back to "{}" when the group has no logPbMap.
                params.put("log_pb", result.data.group.logPbMap?.toJsonString() ?: "{}")
                params.put("result", "success")
                AppLogWrapper.onEventV3("team_create_result", params)
            } else if (result is AsyncResult.Error) {
                // A quota error is logged with result "max", and any other error with
                // "unknown_err". Both use an empty log_pb, and result_step is added only when the
                // code is nonzero.
                if (ServerError.ERR_NO_MORE_CREATE_GROUP.matches(result.result)) {
                    val code = result.result.code
                    val params = JSONObject()
                    EntranceReport.fillPageInfo(params, activityPageInfo, "")
                    params.put("result_code", code)
                    if (code != 0) {
                        params.put("result_step", "createGroup")
                    }
                    params.put("log_pb", "{}")
                    params.put("result", "max")
                    AppLogWrapper.onEventV3("team_create_result", params)
                } else {
                    val code = result.result.code
                    val params = JSONObject()
                    EntranceReport.fillPageInfo(params, activityPageInfo, "")
                    params.put("result_code", code)
                    if (code != 0) {
                        params.put("result_step", "createGroup")
                    }
                    params.put("log_pb", "{}")
                    params.put("result", "unknown_err")
                    AppLogWrapper.onEventV3("team_create_result", params)
                }
            }
        }
    }

}

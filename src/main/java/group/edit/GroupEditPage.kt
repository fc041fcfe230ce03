/*
 * Presenter for editing a group's name, description and avatar. onCreate shows the action sheet as
 * a loading indicator and sets the repository, then loads info through GroupInfoSaver. Its
 * callbacks store the original values that refreshSaveState compares against. View edits and crop
 * results call refreshSaveState, which enables saving and sets up back interception. onSaveClicked
 * passes the current fields and avatarPath to saveGroup, and onDestroy clears the group's cache
 * directory.
 */
package group.edit

import app.util2.toast

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.group.list.DetailedGroupInfo
import app.log.Logger2
import app.mission.cache.GroupManagerCache
import app.mvp.base.BasePresenter
import app.share.dialog.SupremeDialog
import app.storage.CacheDirs
import app.subpage.SubpageActivity
import app.threadpool.ThreadPool
import app.util.FileUtils2
import java.io.File
import kotlinx.coroutines.launch

class GroupEditPage(context: Context) : BasePresenter(context),
    GroupEditView.GroupEditCallback, GroupInfoSaver.GroupInfoCallback {
    /**
     * The ImagePicker is only created when onCancel first opens the picker dialog.
     */
    val cropHandler by lazy(CropHandlerFactory)
    var groupHeaderView = GroupEditView(context, this)
    /**
     * The value is -1 when the fragment arguments carry no group id.
     */
    var groupId = arguments.getLong("groupid", -1L);
    var avatarPath: String = ""
    private var originalGroupName: String = ""
    private var originalGroupDesc: String = ""
    var avatarChanged: Boolean = false
    var hasUnsavedChanges: Boolean = false
    var presenter = GroupInfoSaver(this, lifecycleScope)
    override fun getView(): View {
        return groupHeaderView
    }

    override fun onBack() {
        if (!hasUnsavedChanges) {
            activity.finish()
        } else {
            showLeaveConfirmDialog()
        }
    }

    override fun onEditorClicked() {
        toast("已达到最大字数")
    }

    override fun onNameChanged() = refreshSaveState()

    override fun onDescChanged() = refreshSaveState()

    override fun onCancel() {
        cropHandler.showPickerDialog(activity)
    }

    override fun onSaveClicked() {
        if(groupHeaderView.groupName.isEmpty()){
            toast("识区名称不能为空")
            return
        }
        // The action sheet works as the loading indicator; both result branches close it through
        // dismissLoading.
        groupHeaderView.actionSheet.show()
        lifecycleScope.launchWhenCreated {
            val groupName = groupHeaderView.groupName
            val groupDesc = groupHeaderView.groupDesc
            // Name and description are read inside the coroutine, so values in the view when it
            // runs are the ones saved.
            val result = presenter.saveGroup(groupName, groupDesc, avatarPath)
            if (result.isSuccess()) {
                dismissLoading()
                activity.finish()
                toast("保存成功")
            } else {
                dismissLoading()
                Logger2.log("ModifyDescPresenter", "updateGroupDetailInfo fail: ${result.message}")
                toast(result.getDisplayMessage())
            }
        }
    }

    override fun onInfoLoaded(detail: DetailedGroupInfo) {
        dismissLoading()
        // These originals are the baseline that refreshSaveState compares against, so the save
        // button is reset to disabled afterwards.
        originalGroupName = detail.name
        originalGroupDesc = detail.desc
        groupHeaderView.setGroupHeaderIcon(detail.avatar.url)
        groupHeaderView.groupName = detail.name
        groupHeaderView.groupDesc = detail.desc
        groupHeaderView.updateSaveState(false);
    }

    override fun onInfoLoadFailed() {
        dismissLoading()
        toast("识区数据加载失败")
    }

    private fun dismissLoading() {
        groupHeaderView.actionSheet.dismiss()
    }

    /*
    * 校验整个页面的状态以更新顶部栏和保存按钮
    * */
    fun refreshSaveState() {
        // Save is enabled only when a non-blank changed name, a changed description or a new
        // avatar exists. For example, with the original name "A" and a cleared name, saving stays
        // disabled.
        if ((groupHeaderView.groupName.isBlank() || groupHeaderView.groupName == originalGroupName)
            && groupHeaderView.groupDesc == originalGroupDesc && !avatarChanged
        ) {
            groupHeaderView.updateSaveState(false)
        } else {
            groupHeaderView.updateSaveState(true)
        }
        // Unlike the save check, a blank name counts here, so clearing "A" still marks the page as
        // edited.
        hasUnsavedChanges = if (groupHeaderView.groupName == originalGroupName // 名字相同
            && groupHeaderView.groupDesc == originalGroupDesc // 描述相同
            && !avatarChanged // 图标没改
        ) false else true

        // While edits exist, the pull-to-close ratio is capped at 0.1 and LeaveDialogAction shows
        // the leave dialog.
        if(hasUnsavedChanges) {
            (activity as SubpageActivity<*>).setMaxPullRatio(0.1f, LeaveDialogAction(this))  // 返回拦截
        } else {
            (activity as SubpageActivity<*>).setMaxPullRatio(1.0f)  // 不拦截
        }
    }
    override fun onCreate() {
        super.onCreate()
        groupHeaderView.actionSheet.show()
        // The repository must be set before loadInfo runs in the launched coroutine.
        presenter.infoManager = GroupManagerCache.getManager(groupId).repository
        // 获取群信息
        presenter.lifecycleScope.launch {
            presenter.loadInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //清除缓存
        ThreadPool.IO_EXECUTOR.submit {
            val groupCache = CacheDirs.getGroupInfoDir(groupId)
            val file = File(groupCache)
            if(file.exists() && file.isFile){
                file.delete()
            }else{
                file.list()?.forEach {
                    FileUtils2.deleteRecursively(groupCache+File.separator+it)
                }
                file.delete()
            }
        }
    }
    /**
     * Only the confirm button finishes the activity; cancel just closes the dialog.
     */
    fun showLeaveConfirmDialog() {
        val builder = SupremeDialog.Builder(context)
        builder.setContent("离开此页面后，已编辑的内容将不会保存，是否确认离开？")
        builder.setLeftButton("取消", null)
        builder.setRightButton("确认", View.OnClickListener() {
            // 离开页面
            activity.finish()
        })
        builder.build().show()
    }
}

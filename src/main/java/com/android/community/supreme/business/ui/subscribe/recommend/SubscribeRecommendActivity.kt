/*
 * Hosts a GroupSourceFragment as this subpage's presenter, so every `presenter as
 * GroupSourceFragment` cast below depends on createPresenter returning that type. When entered
 * from a group task, the page shows the bucket's bottom view, drops the list footer, blocks
 * swipe-to-close, and asks for confirmation before leaving with no sources chosen. Results come
 * back in two forms: a picked OPML document is forwarded to the import route together with the
 * group id, and sources chosen on the search page make the pager refresh its pages. Request 1000
 * is the permission request; if it is granted, the file picker opens.
 */
package com.android.community.supreme.business.ui.subscribe.recommend

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.toast.ToastUtils
import app.subpage.ExitConfirmDialog
import app.subpage.SubpageActivity
import app.subpage.SubpageConfig2
import app.opml.source.SourceBucketManager
import app.group.source.ui.GroupSourceFragment
import app.group.source.ui.InitAction
import app.ui.component.ToggleListener
import router.NavigationHelper
import app.cache.image.MainThreadPoster
import cn.lorrarex.android.toolkit.router.ActivityUri
import com.android.community.supreme.generated.SourceOuterClass
import app.mvp.base.BasePresenter

@ActivityUri
class SubscribeRecommendActivity : SubpageActivity<BasePresenter>(), ToggleListener {

    /**
     * Read once on first access and then cached. If the extra is missing, it defaults to false,
     * which means a normal entry that can be swiped away and needs no exit confirmation.
     */
    private val groupTaskLazy: Boolean by lazy {
        intent.getBooleanExtra("is_group_task", false)
    }

    override fun createPresenter(): BasePresenter {
        return GroupSourceFragment(this, this)
    }

    override fun getPageName(): String {
            return "source_search"
        }

    override fun doOnPageEnterFinish() {
        // The group-task check here asks the fragment, while back handling and the subpage config
        // use the intent flag.
        val groupSourceFragment = presenter as GroupSourceFragment
        if (groupSourceFragment.isGroupTask()) {
            SourceBucketManager.showBottomView(groupSourceFragment.context)
            val contentView = groupSourceFragment.contentView
            // The footer is removed only if one exists, so a page that has no footer is left
            // unchanged.
            contentView.footer?.let {
                contentView.removeView(it)
            }
        }
    }

    override fun onToggled(opened: Boolean) {
        // Opening the toggled panel makes the page slideable, and closing it locks the page in
        // place.
        this.setSlideable(opened)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results with no Intent are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                // an OPML document was picked
                1 -> {

                    val groupSourceFragment = presenter as GroupSourceFragment
                    var inputUri = data.data
                    if (inputUri == null) {
                        inputUri = Uri.parse("")
                    } else if (Build.BRAND == "OPPO") {
                        // grant read access to the picked document on OPPO devices
                        grantUriPermission(packageName, inputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    // The id and flag are read from the fragment before the request is built, so
                    // the import page gets the group this page is showing.
                    val groupId = groupSourceFragment.groupId
                    val isGroupTask = groupSourceFragment.isGroupTask()
                    // The import page is told the document came from inside the app, not from
                    // another app sharing it.
                    NavigationHelper.createRequest(
                            this,
                            "group/source_import",
                            ""
                    ).apply {
                        extras.putParcelable("opml_uri", inputUri)
                        extras.putLong("groupid", groupId)
                        extras.putBoolean("is_from_other_app", false)
                        extras.putBoolean("is_group_task", isGroupTask)
                    }.open(null)
                }
                // sources were selected on the search page
                2 -> {

                    val groupSourceFragment = presenter as GroupSourceFragment
                    val selectedSource = data.getSerializableExtra("selected_source_list") as ArrayList<SourceOuterClass.Source>
                    // Pages are only told to refresh, and if the adapter is null, nothing happens.
                    groupSourceFragment.pagerAdapter?.notifyPagesChanged()
                }
            }
        }
    }

    override fun onBackPressed() {
        // The dialog keeps the activity open. Only the other branch clears SourceBucketManager, so
        // selections are dropped only on a real exit.
        if (groupTaskLazy && !SourceBucketManager.hasSources()) {
            //若从组任务引导页进入但是没有选取任何源则提示
            ExitConfirmDialog(this, InitAction).apply {
                show()
            }
        } else {
            SourceBucketManager.clear()
            super.onBackPressed()
        }
    }

    override fun onInterceptInitSubpageConfig(config: SubpageConfig2) {
        super.onInterceptInitSubpageConfig(config)
        //若从组任务引导页进入则不需要滑动关闭
        config.hideable = !groupTaskLazy
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults (an interrupted request) goes to the else branch and shows the
        // toast, just like a denial.
        if (requestCode == 1000 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val groupSourceFragment = presenter as GroupSourceFragment
            groupSourceFragment.openFilePicker()
        } else {
            // The toast tells the user that OPML files cannot be imported without the permission.
            val text = "没有权限将无法导入OPML文件"
            if (text.isBlank()) {
                throw RuntimeException("toast text must not be blank")
            }
            ToastUtils.show(text, MainThreadPoster)
        }
    }

}

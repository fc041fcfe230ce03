/*
 * Hosts the group creation page, with GroupCreatePage as its presenter. The activity forwards
 * activity results and permission results to that presenter's navigator. Returned media goes to
 * the navigator with a crop configuration, a uri handler, a bitmap handler and a toast action.
 * Back presses are intercepted, so leaving after an avatar, name or description has been entered
 * asks for confirmation first. Entering and leaving use a right-side slide animation pair.
 */
package com.android.community.supreme.business.ui.group.create

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.community.create.CloseActivityClickListener
import app.community.create.GroupCreatePage
import app.community.create.HeaderBitmapHandler
import app.community.create.HeaderUriHandler
import app.community.create.ShowToastAction
import app.anim.config.Dimens
import app.storage.CacheDirs
import app.cache.image.CropConfig
import app.share.dialog.SupremeDialog
import app.activity.base.PresenterActivity
import cn.lorrarex.android.toolkit.router.ActivityUri
import com.lorrarex.android.community.supreme.R
import app.mvp.base.BasePresenter

@ActivityUri
class CreateGroupActivity : PresenterActivity<BasePresenter>() {

    override fun createPresenter(): BasePresenter = GroupCreatePage(this)

    override fun finish() {
        super.finish()
        // This runs after super.finish, so every finish path leaves with the right-exit animation
        // and no enter animation.
        overridePendingTransition(0, R.anim.activity_right_exit)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val presenter = presenter as GroupCreatePage
        // The file name embeds the current time in milliseconds, so each result is written under a
        // new name in the group info cache directory.
        presenter.navigator.onActivityResult(
            requestCode,
            resultCode,
            data,
            presenter.context,
            CropConfig(
                2.0f, 1.0f, Dimens.cropWidth, Dimens.cropHeight,
                destinationFileName = "group_avatar_" + System.currentTimeMillis() + ".png",
                destinationFileParent = CacheDirs.getGroupInfoDir(0L),
            ),
            HeaderUriHandler(presenter),
            HeaderBitmapHandler(presenter),
            ShowToastAction,
        )
    }

    /**
     * 检测表单数据的修改，给出用户提示。
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Back presses during a slide-back finish do nothing. Super is never called, so back only
        // closes the page through the dialog or the direct finish below.
        if (!isSlideBackFinishing) {
            val presenter = presenter as GroupCreatePage
            // Any one of the three edits triggers the prompt. A name or description made only of
            // whitespace counts as empty.
            if (presenter.avatarUploaded || presenter.formView.getGroupName()
                    .isNotBlank() || presenter.formView.groupDesc.isNotBlank()
            ) {
                SupremeDialog.Builder(presenter.context).apply {
                    setContent("离开此页面后，已编辑的内容将不会保存，是否确认离开？")
                    setLeftButton("取消", null)
                    setRightButton("确认", CloseActivityClickListener(presenter))
                }
                    .build()
                    .show()
            } else {
                // Nothing has been entered, so the page closes without a prompt.
                presenter.activity.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.activity_right_enter, 0)
        super.onCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val presenter = presenter as GroupCreatePage
        presenter.navigator.onRequestPermissionsResult(
            presenter.activity as AppCompatActivity,
            requestCode,
            permissions,
            grantResults,
        )
    }

    override fun getPageName(): String {
        return "team_create"
    }
}

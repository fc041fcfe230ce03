/*
 * Hosts the group edit screen and forwards results to its GroupEditPage presenter. createPresenter
 * stores the presenter in mModifyGroupPresenter, which must happen before any callback below, or
 * the lateinit read throws. Crop results and permission results go to the presenter's crop
 * handler, and back presses ask the presenter whether there are unsaved changes before leaving.
 */
package com.android.community.supreme.business.ui.group.modify

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import cn.lorrarex.android.toolkit.router.ActivityUri

import app.anim.config.Dimens
import app.cache.image.CropConfig
import app.mvp.base.BasePresenter
import app.storage.CacheDirs
import app.subpage.SubpageActivity

import group.edit.CropBitmapHandler
import group.edit.CropFailToast
import group.edit.CropUriHandler
import group.edit.GroupEditPage

@ActivityUri
class ModifyGroupActivity : SubpageActivity<BasePresenter>() {
    lateinit var mModifyGroupPresenter: GroupEditPage
    override fun createPresenter(): BasePresenter {
        mModifyGroupPresenter = GroupEditPage(this)
        return mModifyGroupPresenter
    }

    /**
     * The crop is asked for a 2:1 image at the avatar crop size, saved under the group's own cache
     * folder. The file name carries the current time in milliseconds, so each crop gets a new
     * file. Success with a Uri or a Bitmap and failure each go to their own handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val p = mModifyGroupPresenter
        p.cropHandler.onActivityResult(
            requestCode = requestCode,
            resultCode = resultCode,
            data = data,
            context = p.context,
            cropConfig = CropConfig(
                aspectX = 2.0f,
                aspectY = 1.0f,
                outputX = Dimens.avatarCropWidth,
                outputY = Dimens.avatarCropHeight,
                destinationFileName = "group_avatar_" + System.currentTimeMillis() + ".png",
                destinationFileParent = CacheDirs.getGroupInfoDir(
                    p.groupId
                )
            ),
            onCropResult = CropUriHandler(p),
            onCropResultBitmap = CropBitmapHandler(p),
            onCropError = CropFailToast
        )
    }

    override fun onBackPressed() {
        // When a slide back is already finishing the activity, the press is ignored so finish is
        // not triggered twice.
        if (!isSlideBackFinishing) {
            mModifyGroupPresenter.let {
                if (!it.hasUnsavedChanges) {
                    it.activity.finish()
                } else {
                    // With unsaved changes the activity stays open and the dialog decides whether
                    // to leave.
                    it.showLeaveConfirmDialog()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mModifyGroupPresenter.run {
                // The crop handler receives the activity cast to AppCompatActivity along with the
                // unchanged permission result.
                cropHandler.onRequestPermissionsResult(activity as AppCompatActivity, requestCode, permissions, grantResults)
            }
    }
}

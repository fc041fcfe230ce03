/*
 * Hosts the profile editing page, whose presenter is an EditProfilePage, and passes activity
 * results and permission results on to that presenter's avatarPicker. Each activity result is
 * handled with a fixed square avatar crop setting and three callbacks: one for a selected URI, one
 * for a selected bitmap and one for a failed crop.
 */
package com.android.community.supreme.business.ui.user.profile.modify

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.subpage.SubpageActivity
import app.profile.edit.EditAvatarBitmapSelected
import app.profile.edit.EditAvatarUriSelected
import app.profile.edit.EditCropFailedToast
import app.profile.edit.EditProfilePage
import app.cache.image.CropConfig
import app.storage.CacheDirs
import app.anim.config.Dimens
import app.mvp.base.BasePresenter
import cn.lorrarex.android.toolkit.router.ActivityUri

@ActivityUri()
class ModifyUserProfileActivity : SubpageActivity<BasePresenter>() {
    override fun createPresenter(): BasePresenter = EditProfilePage(this)

    /**
     * super is not called, so the back key neither finishes this activity nor plays a transition.
     */
    override fun onBackPressed() {
        //忽略返回键
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The cast holds because createPresenter returns an EditProfilePage. The crop uses a 1:1
        // aspect ratio and a Dimens.avatarCropSize square output, named user_avatar, stored in the
        // avatar cache directory.
        with(presenter as EditProfilePage) {
            avatarPicker.onActivityResult(requestCode, resultCode, data,
                    context,
                    CropConfig(1F, 1F,
                            Dimens.avatarCropSize,
                            Dimens.avatarCropSize,
                            true,
                            "user_avatar",
                            CacheDirs.getAvatarDir()),
                    EditAvatarUriSelected(this),
                    EditAvatarBitmapSelected(this),
                    EditCropFailedToast)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        with(presenter as EditProfilePage) {
            // The spread into arrayOf copies the Array<out String> into a plain Array<String> for
            // the picker.
            avatarPicker.onRequestPermissionsResult(activity as AppCompatActivity, requestCode, arrayOf(*permissions), grantResults)
        }
    }
}

/*
 * Opens the screen built by a PermissionCardWrapper presenter, with the same slide-in and
 * slide-out transitions as the privacy audit screen. It also takes each runtime permission result
 * and writes it back into that presenter's view. Request code 100 updates the storage row and 101
 * the camera row. Each sets the row's hint to statusText for the outcome and shows a toast when
 * the permission is denied. Any other request code changes nothing.
 */
package com.android.community.supreme.business.ui.user.profile.privateaudit.infocollect

import android.content.pm.PackageManager
import android.os.Bundle
import app.activity.base.PresenterActivity
import app.cache.image.MainThreadPoster
import app.mvp.base.BasePresenter
import app.privacy.permission.PermissionCardWrapper
import app.util2.StringLogUtils
import com.lorrarex.android.community.supreme.R

class InfoCollectActivity : PresenterActivity<BasePresenter>() {

    override fun createPresenter(): BasePresenter {
        return PermissionCardWrapper(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, R.anim.activity_right_exit) // 返回的时候
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.activity_right_enter, 0)
        super.onCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The cast only holds while createPresenter returns a PermissionCardWrapper; with any
        // other presenter it throws ClassCastException.
        val views = (presenter as PermissionCardWrapper).view
        // 请求被中断时 grantResults 为空，按未授予处理
        val isGrant = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        // 100：存储权限，101：相机权限
        if (requestCode == 100) {
            views.storageItem.hintView.setText(views.statusText(isGrant))
            if (!isGrant) StringLogUtils.showToast("禁止授予存储权限", MainThreadPoster.appContext)
        }
        // This is a separate if rather than else-if, but the two codes differ, so at most one
        // branch runs per result.
        if (requestCode == 101) {
            views.cameraItem.hintView.setText(views.statusText(isGrant))
            if (!isGrant) StringLogUtils.showToast("禁止授予相机权限", MainThreadPoster.appContext)
        }
    }
}

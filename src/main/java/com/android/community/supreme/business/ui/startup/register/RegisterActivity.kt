/*
 * Runs the registration guide screen as its presenter, fading in and closing with no animation.
 * The GuideScreen header owns an image picker, and this activity forwards both activity results
 * and permission results to it, so avatar picking that starts from the header also ends there.
 * Back never closes the screen directly: it opens a confirm dialog whose log-out button finishes
 * through a FinishClickListener built on the header. The presenter is created before
 * super.onCreate because createPresenter reads its lateinit field.
 */
package com.android.community.supreme.business.ui.startup.register

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import guide.launch.GuideScreen
import app.guide.tour.BitmapSelectedHandler
import app.guide.tour.CropFailedToast
import app.guide.tour.FinishClickListener
import app.guide.tour.UriSelectedHandler
import app.activity.base.PresenterActivity
import app.cache.image.CropConfig
import app.anim.config.Dimens
import app.storage.CacheDirs
import app.share.dialog.SupremeDialog
import com.lorrarex.android.community.supreme.R
import app.mvp.base.BasePresenter
import app.router.ObservablePage

class RegisterActivity : PresenterActivity<BasePresenter>(), ObservablePage {
    lateinit var registerContainerPresenter: GuideScreen
    override fun createPresenter(): BasePresenter {
        return registerContainerPresenter
    }

    public override fun finish() {
        super.finish()
        // Passing 0 and 0 turns off the exit animation.
        overridePendingTransition(0, 0)
    }

    public override fun addResultCallback(l: (isSuccess: Boolean, data: Any?) -> Unit) {
        registerContainerPresenter.setResultCallback(l)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the picker whatever its requestCode. Inside run, this, context and
        // picker all resolve to the header, so both selection handlers are bound to it. The crop
        // setup uses Dimens.avatarSize twice and names CacheDirs.getAvatarDir().
        registerContainerPresenter.registerHeader.run {
            picker.onActivityResult(
                requestCode,
                resultCode,
                data,
                context,
                CropConfig(
                    1f,
                    1f,
                    Dimens.avatarSize,
                    Dimens.avatarSize,
                    true,
                    "user_avatar",
                    CacheDirs.getAvatarDir()
                ),
                UriSelectedHandler(this),
                BitmapSelectedHandler(this),
                CropFailedToast
            )
        }
    }

    override fun onBackPressed() {
        // The press is dropped while a slide-back finish is under way, and super.onBackPressed is
        // never called in this method.
        if (isSlideBackFinishing) {
            return
        }
        // The label lets FinishClickListener get the header itself, since inside the builder's run plain
        // this is the Builder.
        registerContainerPresenter.registerHeader.run header@{
            SupremeDialog.Builder(context).run {
                setTitle("返回将退出登录，并清空已填信息，确认退出吗？")
                setLeftButton("取消", null)
                setRightButton("退出登录", FinishClickListener(this@header))
                build()
            }.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
        registerContainerPresenter = GuideScreen(this)
        super.onCreate(savedInstanceState)
        setSlideable(false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        registerContainerPresenter.registerHeader.run {
            picker.onRequestPermissionsResult(
                activity as AppCompatActivity,
                requestCode,
                permissions,
                grantResults
            )
        }
    }
}

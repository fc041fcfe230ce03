/*
 * Hosts the post editor, an EditPostFragment, in a transparent, undimmed sub-window activity and
 * decides how leaving works. Back goes to an open sub-window first. Otherwise the editor's web
 * view is destroyed, and a ready editor with a non-empty title or body posts an exit dialog after
 * 200 ms instead of finishing. Activity results go straight to the fragment. finish picks a
 * right-side exit for link articles and a bottom exit for all others.
 */
package com.android.community.supreme.business.ui.publish.post.edit

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import cn.lorrarex.android.toolkit.router.ActivityUri
import com.lorrarex.android.community.supreme.R
import app.activity.base.SubWindowActivity
import app.publish.edit.webwrapper.EditPostFragment
import app.publish.webdraft.ShowExitDialogAction
import app.cache.image.MainThreadPoster
import app.mvp.base.BasePresenter
import app.mvp.base.MvpContext
import app.community.util.isLinkArticle

@ActivityUri
class PublishPostActivity : SubWindowActivity<BasePresenter>() {
    override fun createPresenter(): BasePresenter {
        return EditPostFragment(MvpContext(this))
    }

    override fun getDefaultBgColor(): Int {
        return Color.TRANSPARENT
    }

    override fun getPageName(): String {
        return "publish_post"
    }

    override fun finish() {
        super.finish()
        val page = presenter as EditPostFragment
        overridePendingTransition(
            0, if (page.argsHolder.articleType.isLinkArticle()) {
                R.anim.activity_right_exit
            } else R.anim.activity_bottom_exit
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val page = presenter as EditPostFragment
        page.onResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val holder = subWindowHolder
        // A null holder also returns without finishing, so back does nothing until a holder
        // exists; a holder that consumes the press ends handling here.
        if (holder == null || holder.onBackPressed()) return
        val page = presenter as EditPostFragment
        // The web view is destroyed before the draft check, even when the exit dialog then keeps
        // the activity open.
        page.webWrapper.destroyWebView()
        val impl = page.editPresenter
        var consumed = false
        if (impl.editorReady) {
            val draft = impl.jsBridge
            // The draft counts as non-empty when either the title or the content has text.
            if (!(draft.title.isEmpty() && draft.content.isEmpty())) {
                // Unsaved input: ask before leaving instead of finishing right away
                impl.publishController.setEnabled(false)
                MainThreadPoster.postDelayed(200L, ShowExitDialogAction(impl))
                consumed = true
            } else {
                // Empty draft: publishAndClose(false) runs and then finish() below also runs,
                // because consumed stays false.
                impl.publishAndClose(false)
            }
        }
        // Reached when the editor is not ready or the draft was empty.
        if (!consumed) finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // No open animation; with the transparent background and a dim amount of 0, the previous
        // screen stays visible beneath.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        window.setDimAmount(0f)
    }
}

/*
 * Asks the user, in a cancelable two-button dialog, whether to save a draft before leaving the
 * editor. The left button calls publishAndClose(true) on the fragment. The right button runs
 * SaveDraftAction2 in the fragment's lifecycle scope.
 */
package app.publish.webdraft

import androidx.lifecycle.lifecycleScope

import app.share.dialog.SupremeDialog

import unnamed.ActivityFinishClickListener

class ShowExitDialogAction(private val fragment: PublishEditorFragment) : () -> Unit {
    override fun invoke() {
        val holder = fragment.contextHolder
        val builder = SupremeDialog.Builder(holder.context)
            .setTitle("退出是否要保存草稿？")
            .setLeftButton("不保存", ActivityFinishClickListener(0, holder) {
                fragment.publishAndClose(true)
            })
            .setRightButton("保存草稿", ActivityFinishClickListener(1, holder) {
                // launchWhenCreated holds the save back until the fragment is at least in the
                // CREATED state.
                fragment.lifecycleScope.launchWhenCreated {
                    app.publish.webdraft.SaveDraftAction2(fragment)()
                }
            })
        builder.build().apply {
            setCancelable(true)
        }.show()
    }
}

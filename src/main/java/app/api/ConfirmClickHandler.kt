/*
 * Hides the keyboard and runs a confirm action in a coroutine tied to the owning page's lifecycle,
 * with the confirm button showing a loading state while the page's callback fetches a result. On
 * success it plays the produce animation in a new sub-window over the current activity. On error
 * it may show the server message and may close the page.
 */
package app.api

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.activity.base.SubWindowActivity
import app.api.animation.LightAnchorPresenter
import app.async.AsyncResult
import app.cache.image.KeyboardUtils
import app.cache.image.MainThreadPoster
import app.result.ServerError
import app.subwindow.SubWindowIntent
import app.util2.StringLogUtils

class ConfirmClickHandler(private val page: LightProducePage) : (View) -> Unit {
    override fun invoke(view: View) {
        val editor = page.editor

        val context = editor.context

        KeyboardUtils.hideKeyboard(context, editor.innerEditText)

        // launchWhenCreated holds this block until the page's lifecycle reaches at least CREATED.
        page.lifecycleScope.launchWhenCreated {
            editor.bottomBar.confirmBtn.startLoading()

            // Syncing is requested only when the box is checked and there is text, so an empty
            // idea is never sent as synced.
            val autoSynced = editor.bottomBar.checkBox.checked && editor.text.isNotEmpty()

            val result = page.callback.fetchResult(
                false,
                editor.text,
                autoSynced
            )

            // Loading stops before the branch, so the button is restored on success, error and any
            // other outcome.
            editor.bottomBar.confirmBtn.cancelLoading()

            when (result) {

                is AsyncResult.Success -> {
                    // With no SubWindowActivity host, success shows nothing.
                    val host = (page.activity as? SubWindowActivity<*>)?.subWindowHolder
                    if (host != null) {
                        // useAnchor = false selects the centred produce animation, and its
                        // progress drives the page's own dismissal.
                        val animatedPage = LightAnchorPresenter(
                            mvpContext = page.mvpContext,
                            useAnchor = false,
                            anchor = editor.lightBtnAnchorInfo,
                            onProgressListener = page::lightBtnAnimUpdateListener
                        )

                        val subWindowIntent = SubWindowIntent(withAnim = false, lifecycleEffect = false)

                        host.showFor(animatedPage, subWindowIntent)
                    }
                }

                is AsyncResult.Error -> {
                    val message = result.result.displayMessage
                    // A blank server message posts no toast instead of an empty one.
                    if (message.isNotBlank()) {
                        StringLogUtils.submitSecondaryCallback(message, MainThreadPoster)
                    }

                    // Only this error code closes the page; other errors leave it open for another
                    // try.
                    if (result.result.code == ServerError.IDEA_SYNC_FAIL.code) {
                        page.dismissWithDefaults(immediately = true)
                    }
                }

                else -> {}
            }
        }
    }

}

/*
 * Handles WebView file-picker requests for a WebPageView. It parks the page's callback on that
 * view and opens the chooser intent from the hosting Activity with request code 305. Any earlier
 * pending callback is answered with null before it is replaced. If no app can take the intent, the
 * stored callback is cleared.
 */
package app.webview.page

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.view.ContextThemeWrapper
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class FileChooserClient(private val pageView: WebPageView) : WebChromeClient() {

    override fun onShowFileChooser(
        view: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        params: FileChooserParams?
    ): Boolean {
        // An earlier request that was never answered is completed with null, so it does not stay
        // open once the new callback takes its place.
        pageView.filePathCallback?.onReceiveValue(null)
        pageView.filePathCallback = filePathCallback

        val intent = params!!.createIntent()
        try {
            // Unwrap plain ContextWrappers to reach the hosting Activity
            var context: Context = pageView.context
            // This unwraps only one level. Activity is itself a ContextThemeWrapper, so an
            // Activity context is kept as it is.
            if (context is ContextWrapper && context !is ContextThemeWrapper) {
                context = context.baseContext
            }
            (context as? Activity)!!.startActivityForResult(intent, 305)
        } catch (e: ActivityNotFoundException) {
            // Returning false tells WebView that no chooser was shown, so the callback is not left
            // stored here.
            pageView.filePathCallback = null
            return false
        }
        return true
    }
}

/*
 * Tracks how a web page load ends and reports it to a PostView. An error callback only sets a
 * flag. The state is settled when the page reports loaded or when progress reaches 100. loadUrl
 * clears the flag and shows the loading state first, so any error that arrives before the finish
 * makes the result FAIL.
 */
package app.feed.linktrack

import android.content.Context
import app.detail.error.PostErrorType
import app.post.view.LoadStatus
import app.post.view.PostView
import app.toolkit.log.Logger2
import app.web.chrome.BasePage

class LinkContentPresenter(context: Context,val pageController: PostView) : BasePage(context) {

    private val TAG = "LinkContentPresenter"
    var loadState = LoadStatus.LOADING

    override val tag: String
        get() = TAG

    var hasError = false

    override fun onPageLoaded(url: String) {
        onLoadFinished()
    }

    override fun onProgress(url: String, progress: Int) {
        if(progress == 100){
            onLoadFinished()
        }
    }

    override fun onLoadError(url: String) {
        hasError = true
    }

    /**
     * Either callback can run this, so one load may call it twice; each run sets the state again
     * and calls the view again.
     */
    fun onLoadFinished(){
        if(hasError){
            loadState = LoadStatus.FAIL
            pageController.setErrorType(PostErrorType.WEB_VIEW_ERR)
        }else{
            loadState = LoadStatus.SUCCESS
            pageController.onRefresh()
        }
    }

    override fun loadUrl(url: String) {
        Logger2.e(TAG, "loadUrl: $url")
        hasError = false
        pageController.dismiss()
        super.loadUrl(url)
    }
}

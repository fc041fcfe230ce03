/*
 * Runs a search page that hands off to a recommendation preview and restores the graph view when
 * control returns. startPreview stores the animation flag, posts a sticky GenerateGroupData built
 * from the model, and opens the "group/preview/recommend" route. The PageLifecycle hooks onEnter
 * and onDataLoadFail both lead to showGraph. showGraph acts only while the flag is set: it reloads
 * the graph page through the callback, clears the model's user actions and fades the search
 * controls back in. searchWithAnimation hands the next-step fetch to SyleTorSearchSuspendLambda.
 * The presenter also serves as the UserActionProvider for its GroupFeedModel.
 */
package syletor.search.main

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import app.bot.lite.preview.GenerateGroupData
import app.syletor.topic.ui.SyleTorSearchModel
import app.syletor.topic.ui.SearchPanel
import app.community.util.fadeIn
import app.feed.generate.preview.GroupFeedModel
import app.feed.generate.preview.UserActionProvider
import app.feed.item.FeedTypeHolder
import com.android.community.supreme.generated.Event
import com.android.community.supreme.generated.Profile
import com.ss.android.messagebus.MessageBus
import router.NavigationHelper
import ui.provider.PageLifecycle

class SyleTorSearchPresenter(
        private val context: Context,
        private val lifecycleScope: LifecycleCoroutineScope,
        private val callback: SearchViewCallback,
        internal val syleTorSearchModel: SyleTorSearchModel,
        internal val syleTorSearchView: SearchPanel,
) : PageLifecycle, UserActionProvider {

    /**
     * Set by startPreview and forced true by onDataLoadFail; showGraph resets it, so a later
     * onEnter without a new preview leaves the view untouched.
     */
    private var needAlphaAnim = false

    /**
     * Created during construction with this presenter passed as its UserActionProvider, so
     * getUserActions and getProfile below are what it is given.
     */
    internal val controller = GroupFeedModel(syleTorSearchModel.groupId, this)

    fun startPreview(needAlphaAnim: Boolean, requestCount: Int) {
        // Kept so that the next onEnter knows whether the graph has to be restored.
        this.needAlphaAnim = needAlphaAnim
        // The event is posted sticky before the route opens, so a receiver that registers
        // afterwards can still pick it up. The caller's requestCount and the model's requestCount
        // go in as two separate arguments.
        MessageBus.getInstance()
                .postSticky(
                        GenerateGroupData(
                                syleTorSearchModel.buildProfile(),
                                syleTorSearchModel.userActions,
                                syleTorSearchModel.sources,
                                requestCount,
                                syleTorSearchModel.requestCount,
                                syleTorSearchModel.filterRules
                        )
                )
        // The same flag also travels to the opened page as the "need_alpha_anim" extra.
        with(NavigationHelper.createRequest(context, "group/preview/recommend", "")) {
            extras.putBoolean("need_alpha_anim", needAlphaAnim)
            open(null)
        }
    }

    /**
     * The next step: fetches the recommended sources and rules while the button shows loading,
     * then runs successCb. nodeCount is the graph's node count at the click.
     */
    fun searchWithAnimation(nodeCount: Int, successCb: () -> Unit) {
        // launchWhenCreated runs the block only while the lifecycle is at least CREATED and
        // suspends it otherwise.
        lifecycleScope.launchWhenCreated { SyleTorSearchSuspendLambda(this@SyleTorSearchPresenter, successCb).invoke() }
    }

    override fun onAttach(parent: PageLifecycle) {
    }

    override fun onEnter() {
        showGraph()
    }

    override fun onCreate() {
    }

    override fun onCacheLoad(cacheDataList: List<FeedTypeHolder>) {
    }

    override fun onDataLoadSucc(dataList: List<FeedTypeHolder>) {
        // A successful load only notifies the host; the graph stays hidden until onEnter.
        callback.notifyDataChanged()
    }

    override fun onDataLoadFail(errCode: Int, errMsg: String) {
        // Forcing the flag means a failed load restores the graph even when startPreview was
        // called with false.
        needAlphaAnim = true
        showGraph()
    }

    // Only runs once after a preview was opened; restores the graph and the search controls.
    private fun showGraph() {
        if (needAlphaAnim) {
            needAlphaAnim = false
            callback.loadUrl("file:///android_asset/graph/graph.html")
            // Cleared so that actions from the finished preview are not sent with the next
            // startPreview.
            syleTorSearchModel.userActions.clear()

            with(syleTorSearchView) {
                val requestCount = syleTorSearchModel.requestCount
                searchTopContainer.visibility = View.VISIBLE
                with(nextStepButton) {
                    visibility = View.VISIBLE
                    // The button stays VISIBLE but is see-through until a request exists, for
                    // example requestCount 0 gives alpha 0f and 3 gives 1f.
                    alpha = if (requestCount > 0) 1f else 0f
                }

                setButtonText(requestCount)

                fadeIn(400L)
            }
        }
    }

    override fun onExit() {
    }

    override fun onDestroy() {
    }

    override fun getUserActions(): List<Event.UserAction> = syleTorSearchModel.userActions

    /**
     * Starts from buildProfile and appends the filter rules and the ids of the sources;
     * startPreview sends these parts as separate fields instead.
     */
    override fun getProfile(): Profile.LorrarexProfile {
        return with(syleTorSearchModel) {
            buildProfile().toBuilder()
                    .addAllFilterRules(filterRules)
                    .addAllSourceIds(sources.map { it.id }.toList())
                    .build()
        }
    }

    /**
     * Implemented by the host: loadUrl reloads the graph page and notifyDataChanged follows a
     * successful feed load.
     */
    interface SearchViewCallback {
        fun loadUrl(url: String)

        fun notifyDataChanged()
    }
}

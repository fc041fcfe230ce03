/*
 * Runs the topic-picking page. A SearchPanel holds a graph web view, a suggestion list and a
 * search bar, and child presenters for the graph, the suggestions and the topic list are attached
 * to this one. Picks from the tree, the list or a search suggestion are turned into
 * LocalTopicNodeSets, appended to the graph and saved. dataManager holds the shared topicNodes and
 * requestCount that several callbacks read and write. onCreate wires the views and starts the
 * first group query. onEnter then either shows existing topics or opens the keyboard, and onExit
 * detaches the search listener.
 */
package app.syletor.topic.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.anim.config.Dimens
import app.bot.lite.preview.GenerateGroupData
import app.syletor.graph.presenter.SyleTorGraphPresenter as GraphPresenter
import app.cache.image.KeyboardUtils
import app.cache.image.MainThreadPoster
import app.community.util.fadeInWithStart
import app.graphics.util.toJsonString
import app.lifecycle3.LifecyclePresenter
import app.mvp.base.MvpContext
import app.page.model.PageRecord
import app.garrora.track.EntranceReport
import app.feed.topic.contract.TopicNodeCallback
import app.topic.picker.model.LocalTopicNode
import app.topic.picker.model.LocalTopicNodeSet
import app.topic.picker.model.MixTopic
import app.util2.StringLogUtils
import syletor.search.main.SyleTorSearchPresenter
import syletor.search.suggest.SuggestView
import app.web.chrome.ScrollWebView
import com.android.community.supreme.generated.TopicOuterClass
import com.ss.android.messagebus.MessageBus
import node.selection.SyleTorCallback
import node.selection.SelectionCallback
import node.selection.TreeSelectionListener
import org.json.JSONObject

class SyleTorGraphPresenter(
    context: MvpContext,
    val syleTorController: SelectionCallback,
    private val reporter: PageRecord
) : LifecyclePresenter(context), TreeSelectionListener, SyleTorCallback,
    TopicNodeCallback, SyleTorSearchPresenter.SearchViewCallback {

    /**
     * Root view returned by getView; onCreate inserts the web view and the suggestion list into
     * it.
     */
    val container = SearchPanel(context)
    val dataManager = SyleTorSearchModel(arguments, this)

    /**
     * Each child presenter is created and attached here, during construction, before onCreate
     * runs.
     */
    val webController: GraphPresenter = GraphPresenter(context, this).also { attach(it) }
    internal val tipsPresenter: SuggestView =
        SuggestView(context, this).also { attach(it) }
    val topicListPresenter: SyleTorSearchPresenter =
        SyleTorSearchPresenter(
            context,
            lifecycleScope,
            this,
            dataManager,
            container
        ).also { attach(it) }

    override fun getView(): View {
        return container
    }

    override fun getTitle(): String {
        return container.searchContent
    }

    /**
     * The page counts as expanded while the search bar has input focus.
     */
    override fun isExpanded(): Boolean {
        return container.searchTopContainer.searchBar.hasFocus()
    }

    override fun loadUrl(url: String) {
        webController.loadUrl(url)
    }

    override fun onAllSelected(isAll: Boolean) {
        // Forwards the all-selected flag together with the graph's current node count.
        topicListPresenter.startPreview(isAll, webController.nodeCount)
    }

    override fun notifyDataChanged() {
        webController.notifyDataChanged()
    }

    override fun onNodeSelectionChanged(
        parentTopicNode: MixTopic,
        checked: Boolean,
        childTopicNodes: List<MixTopic>?
    ) {
        // With a null child list nothing is sent to the graph, not even the parent.
        if (childTopicNodes != null) {
            val localTopicChildren: List<LocalTopicNode> =
                childTopicNodes.map { it.asLocalNode() }
            val localTopicParent = parentTopicNode.asLocalNode()
            val nodeSet = LocalTopicNodeSet(
                localTopicChildren,
                localTopicParent,
                checked
            )
            webController.appendNodes(nodeSet)
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Loads the bundled graph page from the app assets before its web view is placed in the
        // panel.
        webController.loadUrl("file:///android_asset/graph/graph.html")
        val webView = webController.webView as ScrollWebView
        container.syleTorWebView = webView
        // The graph starts fully transparent; onEnter and applyTopicResult call
        // restoreSyleTorAlpha once topics exist.
        webView.alpha = 0f
        webView.setBackgroundColor(0)
        // Returning true consumes long presses, so the web view's default long-press handling
        // never runs.
        webView.setOnLongClickListener { true }
        // Index 0 places the web view beneath every other child, and -1 makes it fill the panel in
        // both directions.
        container.addView(webView, 0, FrameLayout.LayoutParams(-1, -1))
        val listView = tipsPresenter.getView()
        container.searchSuggestView = listView
        // Full width (-1) and wrap-content height (-2).
        val layoutParams = FrameLayout.LayoutParams(-1, -2)
        layoutParams.leftMargin = Dimens.horizontalMargin
        layoutParams.rightMargin = Dimens.horizontalMargin
        // Puts the suggestion list below both the top bar and the status bar, e.g. a top bar of 48
        // px and a status bar of 24 px give a top margin of 72.
        val topOfffset =
            Dimens.topBarHeight + statusBarHeight(container.context)
        layoutParams.topMargin = topOfffset
        container.addView(listView, layoutParams)
        container.setOnClickBackListener(InputViewClickHandler(this))
        container.setOnClickNextListener(NextStepClickHandler(this))
        container.setOnEnterActionListener(SearchKeywordHandler(this))
        container.setOnTextChangeWatcher(tipsPresenter)
        // The first load fetches topics by group id and starts once the lifecycle is at least
        // CREATED.
        lifecycleScope.launchWhenCreated {
            dataManager.queryTopics(
                SearchConfig(TopicOuterClass.GetTopicType.GetByGroupID, "", null, null, "")
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the sticky GenerateGroupData message so later subscribers do not receive it.
        MessageBus.getInstance()
            .removeStickyMessage(GenerateGroupData::class.java)
    }

    override fun onEnter() {
        super.onEnter()
        // Counts every node in the flattened tree for the topic_num_init field.
        val treeNodeCount = dataManager.flattenTopicNodes().size
        val json = JSONObject()
        // Requires reporter.pageInfo to be set, because the !! throws otherwise.
        EntranceReport.fillReportEntrance(json, reporter.pageInfo!!, "")
        json.put(
            "log_pb",
            reporter.extras.toJsonString()
        )
        json.put("member_type", reporter.group.relationLabel)
        json.put("topic_num_init", treeNodeCount)
        json.put("mission_type", "bot_setting")
        StringLogUtils.reportEventWithJson(
            "topic_addpage_enter",
            "eventName",
            "topic_addpage_enter",
            ": ",
            json,
            "AppLogWrapper",
            "topic_addpage_enter",
            json
        )

        container.searchTopContainer.fadeInWithStart { }
        container.setSearchClickAndFocusListener(SearchSuggestRevealAction(this))

        // With topics already loaded, the graph is shown and, if it is still empty, refilled after
        // 200 ms. Without topics, the keyboard opens so the user can search first.
        if (dataManager.topicNodes.isNotEmpty()) {
            container.restoreSyleTorAlpha()
            if (webController.nodeCount == 0) {
                MainThreadPoster.postFunctionDelayed(
                    200L,
                    TopicListSubmitter(
                        this
                    )
                )
            }
        } else {
            val soft = container.searchTopContainer.searchBar
            val context = soft.context
            KeyboardUtils.showKeyboard(context, soft.searchInputText)
        }
    }

    /**
     * Logs the next-step click with the same page fields as topic_addpage_enter and the count of
     * selected topics.
     */
    fun reportNextClick() {
        val json = JSONObject()
        EntranceReport.fillReportEntrance(json, reporter.pageInfo!!, "")
        json.put("log_pb", reporter.extras.toJsonString())
        json.put("member_type", reporter.group.relationLabel)
        // requestCount is the selected-topic count that onSelectedCountChange keeps current.
        json.put("topic_num", dataManager.requestCount)
        json.put("mission_type", "bot_setting")
        StringLogUtils.reportEventWithJson("topic_addpage_next_click", json)
    }

    override fun onExit() {
        super.onExit()
        // Removing the listener stops search clicks and focus changes from acting while the page
        // is left.
        container.setSearchClickAndFocusListener(null)
        container.hideKeyboard()
    }

    override fun onNodeMixDone() {
        // Clears the list controller's data, cursor and more-flag so loadRefresh starts from an
        // empty list.
        topicListPresenter.controller.dataList.clear()
        topicListPresenter.controller.cacheDataList.clear()
        topicListPresenter.controller.nextMinTime = 0
        topicListPresenter.controller.hasMore = false
        topicListPresenter.controller.loadRefresh()
    }

    override fun onSelectedCountChange(count: Int) {
        // Stored before posting, so the posted lambda reads the latest count even if several
        // changes arrive first.
        dataManager.requestCount = count
        val next = container.nextStepButton
        // The next-step button is invisible while nothing is selected: a count of 0 gives alpha 0f
        // and a count of 3 gives 1f.
        next.alpha = if (count > 0) 1f else 0f
        MainThreadPoster.post {
            container.setButtonText(
                dataManager.requestCount
            )
        }
    }

    override fun onNodeSelected(localTopicNode: LocalTopicNode) {
        // Sends the node's current selection state to the model as a GetByPickTopic request.
        lifecycleScope.launchWhenCreated {
            dataManager.toggleTopicInterest(
                SearchConfig(
                    TopicOuterClass.GetTopicType.GetByPickTopic,
                    localTopicNode.name,
                    localTopicNode.isSelected,
                    localTopicNode.id,
                    null
                )
            )
        }
    }

    override fun onTopicSelected(topicNode: TopicOuterClass.TopicNode) {
        container.hideSearchSuggest()
        // Wraps a builder of the chosen proto, marks it picked and adds it to the model's
        // topicNodes before it is drawn.
        val mixTopic = MixTopic(
            true,
            topicNode.toBuilder()
        )
        mixTopic.markPicked()
        dataManager.topicNodes.add(mixTopic)
        // Builds a set holding the single node, with no parent, flagged as checked.
        val localNodeSet =
            LocalTopicNodeSet(
                listOf(mixTopic).map {
                    it.asLocalNode()
                }, null, true
            )
        applyTopicResult(localNodeSet)
    }

    /**
     * Shared final step for search results and picked suggestions. It shows the graph, appends the
     * nodes and clears the search text, then saves the set in a coroutine tied to this presenter's
     * lifecycle.
     */
    fun applyTopicResult(nodeSet: LocalTopicNodeSet) {
        container.restoreSyleTorAlpha()
        webController.appendNodes(nodeSet)
        container.searchTopContainer.searchBar.setContent("")
        lifecycleScope.launchWhenCreated { SaveTopicsCoroutine(this@SyleTorGraphPresenter, nodeSet).save() }
    }

    // Height of the system status bar, or 0 when it cannot be resolved
    private fun statusBarHeight(context: Context): Int {
        var height = 0
        try {
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            // An identifier of 0 means the resource was not found, so the height stays 0.
            if (identifier > 0) {
                height = context.resources.getDimensionPixelSize(identifier)
            }
        } catch (e: Exception) {
            // A failure is only printed, and the method still returns the height, 0 unless it was
            // already read.
            e.printStackTrace()
        }
        return height
    }
}

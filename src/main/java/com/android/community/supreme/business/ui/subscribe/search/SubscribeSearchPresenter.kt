/*
 * Runs the subscription-source search screen. onCreate reads the group id, attaches the paging
 * list presenter, builds the view, and registers this class as the text watcher and editor-action
 * listener. Each text edit stamps a time and posts a delayed check. Only the check whose stamp
 * still matches lastEditTime runs, so a search fires once typing pauses for triggerSearchInterval.
 * A fired search saves lastQuery, hands it to the list presenter and logs an event describing the
 * query. Retry and the keyboard action run searches through the same doSearch.
 */
package com.android.community.supreme.business.ui.subscribe.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.cache.image.KeyboardUtils
import app.cache.image.MainThreadPoster
import app.mvp.base.BasePresenter
import app.opml.search.SourceEventLogger
import app.garrora.track.EntranceReport
import app.search.callbacks.RetryCallback
import app.util2.StringLogUtils
import com.android.community.supreme.generated.Common.RoleType
import org.json.JSONObject

class SubscribeSearchPresenter(context: Context, private val isGroupTask: Boolean) : BasePresenter(context),
        RetryCallback, TextWatcher, TextView.OnEditorActionListener {

    private lateinit var subscribeSearchPagingListPresenter: SubscribeSearchPagingListPresenter
    private lateinit var subscribeSearchPagingView: SubscribeSearchPagingView
    /**
     * Stays -1 when the arguments carry no "groupid".
     */
    private var groupId:Long = -1L

    /**
     * the time of last change.
     */
    private var lastEditTime: Long = 0

    /**
     * keep the lastest query
     */
    private var lastQuery = ""

    /**
     * the interval of auto search.
     */
    private var triggerSearchInterval = 500L

    override fun getView(): View = subscribeSearchPagingView

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // The delete button shows for any non-blank text. For blank text it is set to INVISIBLE,
        // so it keeps its layout space.
        showDeleteQuery(!s.toString().isBlank())
        postSearchTaskDelayed(s, triggerSearchInterval)
    }

    /**
     * This is the debounce. A newer edit overwrites lastEditTime, so older checks find a mismatch
     * and do nothing. For example, edits at t=1000 and t=1300 post checks for about 1500 and 1800.
     * The first sees 1000≠1300 and skips, and only the second searches.
     */
    private fun doSearchIfNeed(time: Long, s: Editable?) {
        if (time == lastEditTime) {
            lastQuery = s.toString()
            doSearch(lastQuery)

            // Inside apply, this and startsWith refer to the query string.
            s.toString().apply {
                val json = JSONObject()
                EntranceReport.fillReportEntrance(
                    json,
                    SourceEventLogger.pageInfo,
                    ""
                );

                json.put("search_type", "source")
                // A null current user or any role not listed here is logged as "undefined".
                val type = SourceEventLogger.currentUser?.relationWithCurUser
                val memberType = when (type) {
                    RoleType.RoleType_Owner -> "owner"
                    RoleType.RoleType_Member -> "member"
                    RoleType.RoleType_NoRole -> "unfollow"
                    else -> "undefined"
                }
                json.put("member_type", memberType)
                val actionType = if (startsWith("http://", ignoreCase = false) || startsWith(
                        "https://"
                    )
                ) {
                    "link"
                } else {
                    "key_words"
                }
                json.put("action_type", actionType)
                json.put("key_words", this)

                StringLogUtils.logEvent(
                    "source_tab_write",
                    "eventName",
                    "source_tab_write",
                    ": ",
                    json,
                    "AppLogWrapper",
                    "source_tab_write",
                    json
                )

            }
        }
    }

    fun doSearch(query: String) {
        subscribeSearchPagingListPresenter.triggerSearch(query)
    }


    /**
     * post a delayed task
     * @param delay long millis
     */
    private fun postSearchTaskDelayed(s: Editable?, delay: Long) {
        // The stamp is copied into a local so the posted lambda compares the value from post time
        // against whatever lastEditTime holds when it runs.
        lastEditTime = System.currentTimeMillis()
        val time = lastEditTime
        // The Editable itself is captured, so the search uses its text at the moment the check
        // runs.
        MainThreadPoster.postFunctionDelayedAlt({ doSearchIfNeed(time, s) }, delay)
    }

    override fun onCreate() {
        groupId = arguments.getLong("groupid", -1L);
        // groupId must be read before this line because it is passed to the list presenter. The
        // list presenter must exist before the view, because the view's constructor takes its
        // view.
        subscribeSearchPagingListPresenter = attach(SubscribeSearchPagingListPresenter(context,groupId,isGroupTask,this))
        subscribeSearchPagingView = SubscribeSearchPagingView(context, isGroupTask, subscribeSearchPagingListPresenter)
        subscribeSearchPagingView.setTextWatcher(this)
        subscribeSearchPagingView.setOnEditorActionListener(this)
        super.onCreate()
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // The keyboard is always hidden. An immediate search runs only when the result view shows
        // an error. Returning false leaves the action unconsumed.
        KeyboardUtils.hideKeyboard(context,subscribeSearchPagingView.searchEditText)
        if (subscribeSearchPagingView.isErrorShowing())
            doSearch(v?.text.toString())
        return false
    }

    private fun showDeleteQuery(shouldShow: Boolean) {
        subscribeSearchPagingView.setDeleteQueryVisibility(if (shouldShow) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * Retries the last query that actually fired, which can differ from the text currently in the
     * box.
     */
    override fun retrySearch() {
        doSearch(lastQuery)
    }
}

/*
 * Builds a search bar overlay from a layout: a back button, a search icon, a text input with a
 * suggestion drop-down, a clear button and a search button. Queries reach the listener set through
 * setOnSearchDoneListener by way of dispatchSearch, which trims the text and drops blank queries;
 * the suggestion adapter calls it directly. updateViewState recomputes the search button's colour,
 * clickability and label, the clear button's visibility and the icon from the current input.
 * Property initializers run before the init block, so clickListener and handler already exist when
 * init wires the views.
 */
package app.search.suggest

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.android.bytedance.search.dependapi.model.settings.SearchSettingsManager
import com.bytedance.android.gaia.util.ConcaveScreenUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.ss.android.account.utils.KeyboardController
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.collection.view.SSAutoCompleteTextView
import unnamed.SearchInputClickListener

class SearchBarView(context: Context) : FrameLayout(context, null, 0) {
    companion object {
        /**
         * Base for the two integer arguments given to SearchInputClickListener: the shared button
         * listener gets 1 and the input's own click listener gets 0.
         */
        private const val DEFAULT_VALUE = 0

        /**
         * Trims the query and calls the search-done listener only when something remains, e.g. "
         * cat " becomes "cat" while "   " is dropped; nothing happens when no listener is set.
         */
        @JvmStatic
        fun dispatchSearch(searchBarView: SearchBarView, view: View?, query: String) {
            if (query.trim().isNotEmpty()) {
                searchBarView.searchDoneListener?.onSearchDone(view, query.trim())
            }
        }
    }

    /**
     * Reads searchInput when the lambda runs, not when it is created; the property is nullable, so
     * it can be replaced or cleared.
     */
    var showKeyboardAction: (() -> Unit)? = {
        KeyboardController.showKeyboard(context, searchInput)
    }

    /**
     * Handler on the main looper; the popup's dismiss listener calls removeCallbacks on it when
     * the popup closes.
     */
    @JvmField
    val handler: WeakHandler = WeakHandler(Looper.getMainLooper(), EmptyMessageHandler.INSTANCE)

    /**
     * One listener instance serves the back, search and clear buttons.
     */
    private val clickListener = SearchInputClickListener(DEFAULT_VALUE + 1, this)

    // 搜索回调
    private var searchDoneListener: SearchDoneListener? = null

    // 返回按钮
    var backButton: ImageView?
    // 搜索图标
    private var searchIcon: ImageView?
    // 搜索框
    var searchInput: SSAutoCompleteTextView?
    // 搜索按钮
    var searchButton: TextView?
    // clear按钮
    var clearButton: ImageView?

    // 点击事件监听
    var backListener: View.OnClickListener? = null

    fun clearInput() {
        searchInput?.setText("")
    }
    fun updateViewState() {
        // The input is converted to a String here; an empty result takes the disabled branch
        // below.
        val inputText = searchInput?.text.toString()
        if (TextUtils.isEmpty(inputText)) {
            val color = resources.getColor(R.color.smallvideo_search_color_disable)
            searchButton?.setTextColor(color)
            searchButton?.setClickable(false)
            clearButton?.setVisibility(View.GONE)
            // With no input, the icon shows the no-trace browser drawable when that mode is on,
            // and the plain search icon otherwise.
            if (SearchSettingsManager.noTraceBrowserSelected) {
                searchIcon?.setImageDrawable(resources.getDrawable(R.drawable.smallvideo_no_trace_browser_icon))
            } else {
                searchIcon?.setImageDrawable(resources.getDrawable(R.drawable.smallvideo_search_icon))
            }
        } else {
            val color = resources.getColor(R.color.smallvideo_search_color_enable)
            // Whitespace-only text is non-empty above but blank here, so the search button keeps
            // its earlier colour and clickability while the clear button still appears.
            if (!inputText.isNullOrBlank()) {
                searchButton?.setTextColor(color)
                searchButton?.setClickable(true)
            }
            clearButton?.setVisibility(View.VISIBLE)
            val settingsManager = SearchSettingsManager
            // The label and icon switch only when direct web pages are enabled; otherwise the
            // button text is left as it was.
            if (settingsManager.directWebPage()) {
                if (settingsManager.isWebUrl(inputText)) {
                    // In no-trace mode the icon is left alone, so the no-trace drawable set for
                    // empty input stays.
                    if (!SearchSettingsManager.noTraceBrowserSelected) {
                        searchIcon?.setImageDrawable(resources.getDrawable(R.drawable.smallvideo_search_web))
                    }
                    searchButton?.setText(resources.getString(R.string.smallvideo_open_web_page))
                } else {
                    if (!SearchSettingsManager.noTraceBrowserSelected) {
                        searchIcon?.setImageDrawable(resources.getDrawable(R.drawable.smallvideo_search_icon))
                    }
                    searchButton?.setText(resources.getString(R.string.smallvideo_search))
                }
            }
        }
    }

    fun setOnBackListener(backListener: View.OnClickListener) {
        this.backListener = backListener
    }

    fun setOnSearchDoneListener(searchDoneListener: SearchDoneListener) {
        this.searchDoneListener = searchDoneListener
    }

    /**
     * 搜索回调
     */
    interface SearchDoneListener {
        /**
         * @param query 搜索关键字
         */
        fun onSearchDone(view: View?, query: String)
    }


    init {
        //加载布局资源
        val resId = R.layout.smallvideo_layout_tiktok_search
        // attachToRoot is true, so root is this view itself and the lookups below search its
        // inflated children.
        val root = LayoutInflater.from(context).inflate(resId, this, true)
        //初始化按钮和输入框
        val searchActionBar = root.findViewById<View>(R.id.tiktok_search_actionbar)
        backButton = root.findViewById(R.id.tiktok_btn_back)
        searchIcon = root.findViewById(R.id.tiktok_icon_search)
        searchInput = root.findViewById<SSAutoCompleteTextView>(R.id.tiktok_search_input)
        searchButton = root.findViewById(R.id.tiktok_btn_search)
        clearButton = root.findViewById(R.id.tiktok_btn_search_clear)

        backButton?.setOnClickListener(clickListener)
        searchButton?.setOnClickListener(clickListener)
        clearButton?.setOnClickListener(clickListener)
        // Sets the initial empty-input state: a disabled search button and a hidden clear button.
        updateViewState()

        // Concave-screen devices get a top margin equal to the cutout height. Otherwise, for an
        // Activity context, the action bar is padded by the status bar height only when bit 0x400
        // is clear in the window flags.
        if (ConcaveScreenUtils.isConcaveDevice(context) == 1) {
            UIUtils.setTopMargin(searchActionBar, ConcaveScreenUtils.getConcaveHeight(context))
        } else if (context is Activity) {
            val activity: Activity = context as Activity
            val flags: Int = activity.getWindow().getAttributes().flags
            // Masking with the inverse of 0x400 leaves flags unchanged exactly when that bit is
            // not set.
            if (flags and 0x00000400.inv() == flags) {
                searchActionBar.setPadding(
                    searchActionBar.paddingLeft, searchActionBar.paddingTop + UIUtils.getStatusBarHeight(context), searchActionBar
                        .paddingRight, searchActionBar.paddingBottom
                )
            }
        }

        //初始化下拉列表
        val suggestionAdapter =
                SuggestionAdapter(context, { view, query -> dispatchSearch(this, view, query) })
        // Picking a suggestion goes through dispatchSearch, so it is trimmed and blank entries are
        // ignored, just like typed queries.
        searchInput?.setAdapter(suggestionAdapter)
        val displayMetrics: DisplayMetrics? = getContext().getResources()?.getDisplayMetrics()
        if (displayMetrics != null) {
            // The drop-down spans the full screen width, hangs from the action bar rather than the
            // input, and draws on a transparent background.
            searchInput?.setDropDownWidth(displayMetrics.widthPixels)
        }
        searchInput?.setDropDownAnchor(R.id.tiktok_search_actionbar)
        searchInput?.setDropDownBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        //监听键盘动作
        searchInput?.setOnEditorActionListener(SearchEditorActionListener(this))
        // Text changes and editor actions are handled by separate listener classes that each
        // receive this view.
        searchInput?.addTextChangedListener(SearchTextWatcher(this))
        //输入框点击监听
        searchInput?.setOnClickListener(SearchInputClickListener(DEFAULT_VALUE, this))
    }
}

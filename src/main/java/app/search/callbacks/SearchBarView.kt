/*
 * Builds a search header: a rounded bar holding a search icon and a single-line edit text, plus a
 * delete icon and a cancel label placed on the outer frame. The delete icon clears the text
 * through ClearQueryListener. The cancel label hides the keyboard and goes back through
 * SearchCancelListener, and both listeners reach the edit text through the internal field. Callers
 * open the keyboard, toggle the delete icon and attach listeners through the public methods.
 */
package app.search.callbacks

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.common.widget.RoundRectLayout
import com.lorrarex.android.community.supreme.R

class SearchBarView(context: Context, val hintText: String) : FrameLayout(context) {
    private lateinit var searchBar: RoundRectLayout
    internal lateinit var searchEditText: EditText
    private lateinit var searchImageView: ImageView
    private lateinit var deleteQueryImageView: AsyncImageView
    private lateinit var cancelButton: TextView

    init {
        searchBar = RoundRectLayout(context).also {
            it.setCornerRadius(Dimens.cornerRadius.toInt())
            it.setRoundMode(15)
            it.setBackgroundColor(Dimens.searchBarColor)
        }
        addView(searchBar, LayoutParams(LayoutParams.MATCH_PARENT, Dimens.searchBarHeight).apply {
            leftMargin = Dimens.searchBarLeftMargin
            rightMargin = Dimens.searchBarRightMargin
        })
        searchImageView = ImageView(context).also {
            it.setImageResource(R.drawable.search_icon)
            it.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        searchBar.addView(searchImageView, LayoutParams(Dimens.searchIconSize, Dimens.searchIconSize).apply {
            // The icon's own size doubles as its left inset.
            leftMargin = Dimens.searchIconSize
            gravity = Gravity.CENTER_VERTICAL
        })
        searchEditText = EditText(context).also {
            it.hint = hintText
            it.textSize = 14f
            it.ellipsize = TextUtils.TruncateAt.END
            it.setTextColor(Dimens.textColor)
            it.maxLines = 1
            it.setBackgroundColor(Color.TRANSPARENT)
            it.setPadding(0, 0, 0, 0)
        }
        searchBar.addView(searchEditText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            leftMargin = Dimens.editTextLeftMargin
            rightMargin = Dimens.editTextRightMargin
        })
        deleteQueryImageView = AsyncImageView(context).also {
            it.setImageResource(R.drawable.ic_delete_edit)
            it.scaleType = ImageView.ScaleType.CENTER_CROP
            it.setOnClickListener(ClearQueryListener(this))
        }
        // The delete icon sits on the outer frame rather than the rounded bar, aligned right and
        // centred vertically. The trailing also block makes it INVISIBLE, so it keeps its space
        // but is not drawn until setDeleteQueryVisibility changes it.
        addView(deleteQueryImageView, LayoutParams(Dimens.deleteIconSize, Dimens.deleteIconSize)
            .apply {
                rightMargin = Dimens.deleteIconRightMargin
                gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            }.also {
            deleteQueryImageView.visibility = View.INVISIBLE
        })
        cancelButton = TextView(context).also {
            it.text = "取消"
            it.setTextColor(Color.BLACK)
            it.textSize = 14f
            // The listener gets both the label and this bar: the label's context is unwrapped to
            // find the Activity, and the bar's edit text is used to hide the keyboard.
            it.setOnClickListener(SearchCancelListener(it, this))
        }
        addView(cancelButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            .apply {
                // The cancel label reuses the bar's left margin as its right inset.
                rightMargin = Dimens.searchBarLeftMargin
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            })
    }

    /**
     * Exposes the edit text typed only as View.
     */
    fun getSearchEditText(): View {
        return searchEditText
    }

    /**
     * Enables focus and sets the IME action to search. It then requests focus before asking
     * InputMethodManager to show the keyboard, since showSoftInput acts on the focused view.
     */
    fun showKeyboard() {
        searchEditText.setSingleLine(true)
        searchEditText.isFocusable = true
        searchEditText.isFocusableInTouchMode = true
        searchEditText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchEditText.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(searchEditText, 0)
    }

    fun setDeleteQueryVisibility(visibility: Int) {
        deleteQueryImageView.visibility = visibility
    }

    /**
     * Adds rather than replaces, so each call stacks another watcher on the edit text.
     */
    fun setEditTextWatcher(watcher: TextWatcher) {
        searchEditText.addTextChangedListener(watcher)
    }

    /**
     * Unlike the watcher, this replaces any earlier editor-action listener.
     */
    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        searchEditText.setOnEditorActionListener(listener)
    }
}

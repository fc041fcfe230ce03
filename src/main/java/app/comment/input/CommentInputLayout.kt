/*
 * Wraps one EditText in a FrameLayout and provides helpers that read, set, trim and measure its
 * text. The init block builds and styles the EditText, attaches an EditTextWatcher bound to this
 * layout, and adds the EditText at full width. Every other method works on that single field.
 * reset and setTextWatcherType do nothing here and are left for subclasses to override.
 */
package app.comment.input

import android.content.Context
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.service.richinput.ICommentEditTextChangeListener
import com.bytedance.ugc.comment.R
import kotlin.jvm.JvmOverloads

open class CommentInputLayout @JvmOverloads
constructor(context : Context, attrs : AttributeSet? = null, defStyle : Int = 0):
    FrameLayout(context, attrs, defStyle){
    // Assigned in init, so it is set before any method can read it.
    lateinit var mContentEdit: EditText
    var mEditTextChangeListener: ICommentEditTextChangeListener? = null
    val DEFAULT_COMMENT_TEXT_LENGTH = 2000;
    // Upper bound checked by isContentTooLong; it starts at 2000 and can be changed per instance.
    var mMaxCharNumber = DEFAULT_COMMENT_TEXT_LENGTH;
    var mResetCursor: Boolean = false

    open fun reset() {}

    open fun getTrimmedText(trimSpace: Boolean): String {
        var text: String = mContentEdit.getText().toString()
        if (trimSpace) {
            text = text.trim()
        }
        return text
    }

    open fun getEditText(): EditText {
        return mContentEdit
    }

    open fun setTextWatcherType(textWatcherType: Int) {}

    open fun setCommentEditTextChangeListener(listener: ICommentEditTextChangeListener?) {
        mEditTextChangeListener = listener
    }

    open fun setHint(strHint: String?) {
        var strHint = strHint
        // The leading space exists so the span below can shrink it. "Write a reply" becomes "
        // Write a reply", and only index 0 is drawn at 8dp, which leaves a narrow gap before the
        // hint text. A null hint becomes " null".
        strHint = " $strHint"
        val hint: CharSequence = SpannableString(strHint)
        (hint as SpannableString).setSpan(AbsoluteSizeSpan(UIUtils.dip2Px(getContext(), 8f).toInt()), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        mContentEdit.setHint(hint)
    }

    open fun setText(text: CharSequence) {
        mContentEdit.setText(text)
    }

    /** Puts a saved draft's text back into the edit box. */
    open fun restoreDraft(draft: app.comment.dialog.CommentPublishParams) {
        // A null draft content becomes an empty string, which clears the box.
        setText(draft.content ?: "")
    }

    /** Trims leading and trailing whitespace of the text in place. */
    open fun trimText() {
        val text = mContentEdit.text.toString()
        // setText fires the attached watcher, so the call is skipped when trimming would change
        // nothing.
        if (text.trim() != text) setText(text.trim())
    }

    // Counts UTF-16 chars. With the default of 2000, a length of 2000 passes and 2001 counts as
    // too long.
    open fun isContentTooLong(): Boolean = mContentEdit.text.length > mMaxCharNumber

    init {
        mContentEdit = EditText(context)
        mContentEdit.addTextChangedListener(EditTextWatcher(this))
        mContentEdit.setTextAppearance(context, R.style.comment_dialog_edittext)
        // The OR keeps the existing input flags and only adds multi-line.
        mContentEdit.setInputType(mContentEdit.inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        mContentEdit.setMinHeight(UIUtils.dip2Px(context, 32f).toInt())
        mContentEdit.setLineSpacing(UIUtils.dip2Px(context, 3f), 1f)
        // custom cursor drawable is set through reflection; failures are ignored
        val cursorRes: Int = R.drawable.comment_dialog_cursor
        try {
            val field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            field.isAccessible = true
            field.set(mContentEdit, cursorRes)
        } catch (ignored: Exception) {
        }

        val padding: Int = UIUtils.dip2Px(context, 12f).toInt()
        val paddingVertical: Int = UIUtils.dip2Px(context, 6f).toInt()
        mContentEdit.setPadding(padding, paddingVertical, padding, paddingVertical)
        // Resource 0 clears the background, leaving only the padding around the text.
        mContentEdit.setBackgroundResource(0)
        addView(mContentEdit, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
}

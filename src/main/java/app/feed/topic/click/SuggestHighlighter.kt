/*
 * A (String) -> Unit function object bound to one row and item. It writes the suggestion word into
 * the row's text view, colouring the first occurrence of the item's current keyword with
 * Dimens.highlightColor.
 */
package app.feed.topic.click

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import app.anim.config.Dimens
import syletor.search.suggest.SuggestItem

internal class SuggestHighlighter(
    private val itemView: SuggestItemView,
    private val item: SuggestItem
) : (String) -> Unit {

    override fun invoke(suggestWord: String) {
        // 查找关键词起始位置
        val textStart = suggestWord.indexOf(item.curKeyword)
        // indexOf finds only the first match and returns -1 when the keyword is absent, so the
        // check below then skips the span. Example: word "apple pie" with keyword "pie" gives
        // start 6 and end 9.
        val textEnd = textStart + item.curKeyword.length

        // 创建富文本对象
        val spannableString = SpannableString(suggestWord)

        // 设置前景色（实际验证范围）
        if (textStart >= 0 && textEnd <= suggestWord.length) {
            spannableString.setSpan(
                ForegroundColorSpan(Dimens.highlightColor),
                textStart,
                textEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 更新视图
        itemView.textView.apply {
            // Makes the text view's selection highlight invisible, so the keyword colour comes
            // only from the span.
            highlightColor = Color.TRANSPARENT
            text = spannableString
        }
    }
}

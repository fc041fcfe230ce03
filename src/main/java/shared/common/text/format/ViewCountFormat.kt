package shared.common.text.format

import android.content.Context
import com.lorrarex.android.community.supreme.R
import java.util.Locale

/**
 * A count as shown under a post: plain digits below 10000, then in units of 10^4 or 10^8 with one
 * more digit when it is not zero (12345 gives 1 and 2 ten-thousands). A null context gives "".
 */
fun Int.formatViewCount(context: Context?): String {
    var text = toString()
    if (context == null) {
        return ""
    }
    if (this >= 10000) {
        text = when (this) {
            in 10000..99999 -> if (this % 10000 < 1000) {
                String.format(Locale.US, context.getString(R.string.ui_view_count_when_million), this / 10000)
            } else {
                String.format(Locale.US, context.getString(R.string.ui_view_count), this / 10000, this % 10000 / 1000)
            }
            in 100000..99999999 ->
                String.format(Locale.US, context.getString(R.string.ui_view_count_when_million), this / 10000)
            in 100000000..999999999 -> if (this % 100000000 < 10000000) {
                String.format(Locale.US, context.getString(R.string.ui_view_count_when_billion), this / 100000000)
            } else {
                String.format(Locale.US, context.getString(R.string.ui_view_count_billion),
                        this / 100000000, this % 100000000 / 10000000)
            }
            else -> String.format(Locale.US, context.getString(R.string.ui_view_count_string_billion), text.dropLast(8))
        }
    }
    return text
}

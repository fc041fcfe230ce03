package app.feed.card.view2

import android.view.View
import com.android.community.supreme.generated.Feed

/**
 * Click on a card's more icon: hands the bound post to the report action.
 */
class ReportClickListener(private val action: (Feed.Post) -> Unit, private val post: Feed.Post) : View.OnClickListener {
    override fun onClick(v: View?) {
        action(post)
    }
}

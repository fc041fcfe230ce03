/*
 * Title view that shows the title of the post's first card info, or null if there is none, with
 * two lines by default instead of three.
 */
package app.feed.card.view2

import android.content.Context
import com.android.community.supreme.generated.Feed

class SubCardTitleView(
        context: Context,
        maxLine: Int = 2,
        minLine: Int = 2,
        showThirdCircle: Boolean = false
) : CardTitleView(context, maxLine, minLine, showThirdCircle) {

    override fun getPostTitle(post: Feed.Post): String? = post.cardInfosList.getOrNull(0)?.title
}

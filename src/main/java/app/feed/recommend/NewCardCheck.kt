/*
 * Wraps isNewCard as a one-argument function: invoke returns whatever the list's cacheHelper
 * isNewPost reports for the post; doRequest uses it to flag inserted history posts.
 */
package app.feed.recommend

import com.android.community.supreme.generated.Feed
import kotlin.jvm.functions.Function1
import s0.y.c.n

class NewCardCheck(feedList: RecommendFeedList):n(1,feedList,RecommendFeedList::class.java,"isNewCard","isNewCard(Lcom/android/community/supreme/generated/Feed\$Post;)Z",0), Function1<Feed.Post, Boolean> {
    override fun invoke(post: Feed.Post): Boolean {
         return (this.receiver as RecommendFeedList).cacheHelper.isNewPost(post)
    }
}

/*
 * Opens detail for a light feed item when its card is clicked. Type 0 always opens the light
 * detail at the item's index in the card's list. Type 1 does that only when the item has no idea
 * content; otherwise it posts the whole item list as a sticky MessageBus event and routes to the
 * feed detail page with the idea id. Other types throw NullPointerException.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import app.feed.light.widget.LightFeedCard
import app.feed.light.LightFeedData
import router.NavigationHelper
import com.android.community.supreme.generated.Feed
import com.ss.android.messagebus.MessageBus

class LightItemClickListener(
    @JvmField val type: Int,
    @JvmField val feedCard: Any,
    @JvmField val item: Any
) : View.OnClickListener {

    private fun invoke(v: View?) {
        when (this.type) {
            0 -> {
                val feedCard = this.feedCard as LightFeedCard
                val item = this.item as Feed.LightItem
                // indexOf gives -1 if the item is no longer in the list, and that value is passed
                // on unchanged.
                val listPosition = feedCard.iGroupLightFeedBaseCardDep.getItems().indexOf(item)
                LightFeedCard.openLightDetail(feedCard, listPosition, item)
            }
            1 -> {
                val feedCard = this.feedCard as LightFeedCard
                val item = this.item as Feed.LightItem
                val listPosition = feedCard.iGroupLightFeedBaseCardDep.getItems().indexOf(item)
                // TextUtils.isEmpty treats both null and "" as empty.
                if (TextUtils.isEmpty(item.ideaContent)) {
                    LightFeedCard.openLightDetail(feedCard, listPosition, item)
                } else {
                    val ideaId = item.ideaId
                    val feedData = LightFeedData(feedCard.iGroupLightFeedBaseCardDep.getItems())
                    // The list travels through the bus, posted before navigation; the request
                    // itself carries only light_id.
                    MessageBus.getInstance().postSticky(feedData)
                    val request = NavigationHelper.createRequest(feedCard.context, "group/light/detail/feed", "")
                    request.extras.putLong("light_id", ideaId)
                    request.open(null)
                }
            }
            else -> throw NullPointerException()
        }
    }

    override fun onClick(v: View?) {
        invoke(v)
    }
}

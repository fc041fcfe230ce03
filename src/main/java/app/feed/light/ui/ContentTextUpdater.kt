/*
 * Callback that, each time it is invoked, writes the light item's idea content into the detail
 * view's content text.
 */
package app.feed.light.ui

import com.android.community.supreme.generated.Feed

class ContentTextUpdater(private val view: LightDetailView, private val lightItem: Feed.LightItem) : (String) -> Unit {
    override fun invoke(text: String) {
        view.content.text = lightItem.ideaContent
    }
}

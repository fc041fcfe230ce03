/*
 * Holds the list of light items that the light feed shows.
 */
package app.feed.light

import com.android.community.supreme.generated.Feed

data class LightFeedData(val lightList: List<Feed.LightItem>)

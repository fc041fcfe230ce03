/*
 * ImageView subtype with no added behaviour; FeedTopBar uses it for the more icon.
 */
package app.feed.card.view2

import android.content.Context
import android.widget.ImageView

class MoreIconView(context: Context) : ImageView(context)

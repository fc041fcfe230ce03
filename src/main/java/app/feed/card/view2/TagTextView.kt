/*
 * TextView subtype with no added behaviour; FeedTopBar styles it as its tag label.
 */
package app.feed.card.view2

import android.content.Context
import android.widget.TextView

class TagTextView(context: Context) : TextView(context)

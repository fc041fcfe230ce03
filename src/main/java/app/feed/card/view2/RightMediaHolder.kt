/*
 * Side-title card layout whose right view is a VideoCoverView2; rightMediaCover is set only once
 * createRightView runs, and isAudio is kept as a public flag.
 */
package app.feed.card.view2

import android.content.Context
import android.view.View
import app.feed.article.layout.SideTitleCardLayout

class RightMediaHolder(context: Context, val isAudio: Boolean) : SideTitleCardLayout(context) {

    lateinit var rightMediaCover: VideoCoverView2

    override fun createRightView(): View {
        rightMediaCover = VideoCoverView2(context)
        return rightMediaCover
    }
}

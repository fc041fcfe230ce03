/*
 * Frames a start-post view and a publish layout; showFakePublish hides the first and fades in the
 * second, so both lateinit fields must be assigned before it runs.
 */
package app.publish.introduce

import android.content.Context
import android.widget.FrameLayout
import app.community.util.fadeIn
import app.graphics.util.gone
import app.graphics.util.visible
import app.publish.introduce.view.PublishLayout
import app.publish.startview.StartPostView

class IntroduceContainer(context: Context) : FrameLayout(context) {


    lateinit var introduceView: StartPostView
    lateinit var fakePublishView: PublishLayout

    fun showFakePublish() {
        introduceView.gone()
        fakePublishView.visible()
        fakePublishView.fadeIn(200)
    }

}

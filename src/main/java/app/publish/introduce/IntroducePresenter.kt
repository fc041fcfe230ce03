/*
 * Builds a frame holding a start-post introduction and a publish view, then on create picks which
 * one to show. The introduction appears once, and only for a user who has not read it, in a group
 * that allows posts and where isLeader is false. Otherwise the publish view is shown at once and
 * its transition host gets ENTER, as the start click does later. Link input events arrive from the
 * message bus between registration at the end of onCreate and unregistration in onDestroy.
 */
package app.publish.introduce

import account.login.UserService
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import app.activity.ActivityMonitor
import app.community.util.fadeIn
import app.community.util.isLeader
import app.graphics.util.gone
import app.graphics.util.toActivity
import app.graphics.util.visible
import app.lifecycle3.LifecycleState
import app.lifecycle3.sendWithDefaults
import app.link.input.LinkMessage
import app.mvp.base.BasePresenter
import app.mvp.base.MvpContext
import app.publish.introduce.view.PublishView
import app.publish.startview.StartPostView
import com.android.community.supreme.generated.CommonApi
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode

class IntroducePresenter(context: MvpContext) : BasePresenter(context) {


    override fun getView(): View = container
    val container = IntroduceContainer(context)

    val args = PublishGroup(arguments)

    val introduceView = StartPostView(context)
    val publishView = PublishView(context)

    /**
     * Both children start hidden and are added in this order, so the publish layout sits above the
     * introduction in the frame.
     */
    init {
        val publishView = publishView.contentView
        introduceView.gone()
        container.introduceView = introduceView

        publishView.gone()
        container.fakePublishView = publishView

        container.addView(introduceView, MATCH_PARENT, MATCH_PARENT)
        container.addView(publishView, MATCH_PARENT, MATCH_PARENT)
    }

    @Subscriber(mode = ThreadMode.UI)
    fun handleLinkInput(event: LinkMessage) {
        val validActivity = ActivityMonitor.getValidActivity()
        val activity = context.toActivity()!!
        // Ignores the event unless this presenter's activity is the one ActivityMonitor reports as
        // valid.
        if (validActivity != activity) {
            return
        }
        publishView.trackFocus("focus_to_content", CommonApi.ArticleType.Link, event.link) // 焦点回到内容输入
    }

    override fun onCreate() {
        super.onCreate()

        introduceView.setStartClickListener {
           container.showFakePublish()

            publishView.transitionHost.sendWithDefaults(LifecycleState.ENTER)
        }
        val post = args
        if (!UserService.userInfo.hasReadPublishIntroduce && post.group.isPostEnabled && !post.group.isLeader) {
            // The read flag is stored before the introduction shows, so the introduction is
            // offered only once.
            UserService.userManager.apply {
                setReadPublishIntroduce()
            }

            container.fakePublishView.gone()
            introduceView.visible()
            introduceView.fadeIn(200)
        } else {
            container.showFakePublish()

            publishView.transitionHost.sendWithDefaults(LifecycleState.ENTER)
        }
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        MessageBus.getInstance().unregister(this)
    }

}

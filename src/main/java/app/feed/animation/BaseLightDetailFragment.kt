/*
 * Base presenter for light detail screens: it listens on the message bus from onCreate until
 * onDestroy and passes light updates to an overridable hook on the UI thread.
 */
package app.feed.animation

import android.content.Context
import com.android.community.supreme.common.event.LightUpdateEvent
import com.android.community.supreme.common.event.PostUpdateEvent
import app.mvp.base.BasePresenter
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode

abstract class BaseLightDetailFragment(context: Context):
  BasePresenter(context) {

  /**
   * The cast runs on first access, so the view must already be a BaseLightDetailView by then or it
   * throws.
   */
  val contentView: BaseLightDetailView by lazy { view as BaseLightDetailView }

  override fun onCreate() {
    super.onCreate()
    MessageBus.getInstance().registerSticky(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    MessageBus.getInstance().unregister(this)
  }

  @Subscriber(mode = ThreadMode.UI)
  fun onReceiveLightUpdateEvent(event: LightUpdateEvent) {
    handleLightUpdate(event)
  }

  @Subscriber(mode = ThreadMode.UI)
  fun onReceivePostUpdateEvent(event: PostUpdateEvent) {

  }

  open fun handleLightUpdate(event: LightUpdateEvent) {}
}

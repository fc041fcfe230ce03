/*
 * Shows a team detail page in a sub-window, with a TeamDetailPage presenter whose view is a
 * TeamContentLayout. While that layout's helper is idle, the page reports an extra team_profile
 * level in its page info, and a back press scrolls the content to the top instead of closing.
 * Otherwise back closes the page with a right-exit animation.
 */
package com.android.community.supreme.business.ui.group.preview

import android.os.Bundle
import cn.lorrarex.android.toolkit.router.ActivityUri
import cn.lorrarex.android.toolkit.router.PageInfo
import com.lorrarex.android.community.supreme.R
import app.activity.base.SubWindowActivity
import app.feed.animation2.TeamContentLayout
import app.feed.animation2.TeamDetailPage
import app.feed.animation2.TransitionConstants
import app.mvp.base.BasePresenter
import app.mvp.base.MvpContext

@ActivityUri
class GroupPreviewActivity : SubWindowActivity<BasePresenter>() {
  override fun createPresenter(): BasePresenter {
    return TeamDetailPage(MvpContext(this))
  }

  override fun getPageName(): String {
    return "team_feed"
  }

  override fun getPageInfo(): PageInfo {
    val presenter = this.presenter as TeamDetailPage
    val pageInfo = super.getPageInfo()
    return if ((presenter.getView() as TeamContentLayout).isHelperIdle) PageInfo(pageInfo, "team_profile") else pageInfo
  }

  override fun onBackPressed() {
    // A back press during a slide-back finish always falls through to closing, even when the
    // helper is idle.
    if (!isSlideBackFinishing) {
      val presenter = this.presenter as TeamDetailPage
      if ((presenter.getView() as TeamContentLayout).isHelperIdle) {
        (presenter.getView() as TeamContentLayout).contentView.scrollToTop("click")
        return
      }
    }
    super.onBackPressed()
    // The shared default transition is set to click only when the page really closes, after
    // super.onBackPressed.
    TransitionConstants.DEFAULT_TRANSITION = "click"
    overridePendingTransition(0, R.anim.activity_right_exit)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs after super.onCreate, so the enter animation replaces whatever the base class set.
    overridePendingTransition(R.anim.activity_right_enter, 0)
  }
}

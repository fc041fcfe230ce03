/*
 * Hosts a SearchGroupPresenter that fades in on open and closes with no animation. The presenter
 * is created lazily, so repeated createPresenter calls get the same instance.
 */
package com.android.community.supreme.business.ui.group.search

import android.os.Bundle
import cn.lorrarex.android.toolkit.router.ActivityUri
import com.lorrarex.android.community.supreme.R
import app.activity.base.PresenterActivity
import app.feed.seen.SearchGroupPresenter
import app.mvp.base.BasePresenter

@ActivityUri
class SearchGroupActivity : PresenterActivity<BasePresenter>() {

  private val presenterLazy = lazy {
    SearchGroupPresenter(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    overridePendingTransition(R.anim.activity_fade_in, 0)
  }

  override fun createPresenter(): BasePresenter {
    return presenterLazy.value
  }

  override fun finish() {
    super.finish()
    // Passing zero for both animations after finish turns off the close transition.
    overridePendingTransition(0, 0)
  }
}

/*
 * Opens the rule filter screen. The is_group_task intent extra chooses both the page name and the
 * flag passed to the RuleFilterFragment presenter.
 */
package com.android.community.supreme.business.ui.group.profile.sub.postrule

import cn.lorrarex.android.toolkit.router.ActivityUri
import app.subpage.SubpageActivity
import app.feed.filter.model.RuleFilterFragment
import app.mvp.base.BasePresenter

@ActivityUri
class PostRuleActivity : SubpageActivity<BasePresenter>() {
  override fun getPageName(): String {
    return if (groupTaskFlag) "rule_createpage" else "rule"
  }

  override fun createPresenter(): BasePresenter {
    return RuleFilterFragment(this, groupTaskFlag)
  }

  /**
   * Read lazily from the intent on first use. It is false when the extra is absent.
   */
  private val groupTaskFlag: Boolean by lazy {
    intent.getBooleanExtra("is_group_task", false)
  }
}

/*
 * Member list screen: a subpage activity whose presenter is GroupMemberPage, reported under the
 * page name "team_memberlist".
 */
package com.android.community.supreme.business.ui.subscribe.profile.member

import app.group.member.ui.GroupMemberPage
import app.mvp.base.BasePresenter
import app.subpage.SubpageActivity
import cn.lorrarex.android.toolkit.router.ActivityUri

@ActivityUri
class MemberListActivity : SubpageActivity<BasePresenter>() {

    override fun createPresenter(): BasePresenter {
        return GroupMemberPage(this)
    }
    override fun getPageName(): String {
        return "team_memberlist"
    }
}

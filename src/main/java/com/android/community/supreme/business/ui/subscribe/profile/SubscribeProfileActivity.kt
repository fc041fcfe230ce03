/*
 * Shows a SourceFeedPage built lazily from intent extras. The group comes from "groupid", the
 * source from "source_id", and editing is allowed only for the group's creator. The presenter is
 * built once, on first access. isGroupTask is read before super.onCreate, so it is already set if
 * the page is built during that call. OK results for request 302 are passed on to the same page.
 */
package com.android.community.supreme.business.ui.subscribe.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.bot.lite.preview.GroupGenerator
import app.feed.card2.SourceFeedPage
import app.feed.header.isMarkHistoryPage
import app.group.list.GroupInfo2
import app.mvp.base.BasePresenter
import app.subpage.SubpageActivity
import app.subscribe.bot.list.SubscribeToBotInfo
import account.login.UserService
import cn.lorrarex.android.toolkit.router.ActivityUri
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.Profile

@ActivityUri
class SubscribeProfileActivity : SubpageActivity<BasePresenter>() {
	/**
	 * Either this flag or a finished group generation turns on the last SourceFeedPage argument.
	 */
	var isGroupTask: Boolean = false
	
	private val presenterLazy = lazy {
		// groupParam is read once, so the page and editParam get the same GroupInfo2.
		val group = groupParam
		SourceFeedPage(this, group, sourceIdParam, editParam(group), isGroupTask || genGroupContentPublish())
	}
	
	override fun getPageName(): String {
		return "source_profile"
	}
	
	override fun createPresenter(): BasePresenter {
		return presenterLazy.value
	}
	//是否是编辑状态
	private fun editParam(group: GroupInfo2): Boolean {
		var isRefresh = false
		// Guest style forces read-only mode, and a missing extra counts as false. Otherwise
		// editing also needs the page not to be a mark-history page, with a missing pageInfo
		// treated as a default PageInfo.
		if (!(intent.extras?.getBoolean("guest_style") ?: false)) {
			isRefresh =
				UserService.userInfo.id == group.creator.uid && !(pageInfo ?: PageInfo()).isMarkHistoryPage()
		}
		return isRefresh
	}
	
	//获取source ID
	private val sourceIdParam: Long
		get() = intent.extras?.getLong("source_id") ?: -1L
	
	//获取group对象
	private val groupParam: GroupInfo2
		get() {
			// A missing "groupid" becomes -1. If no group is found, a wrapper around the default
			// Group instance is used instead, so the page never gets a null group.
			val entity: GroupInfo2? = UserService.profileStore.findGroupById(intent.extras?.getLong("groupid") ?: -1L)
			return if (entity != null) entity else GroupInfo2(GroupOuterClass.Group.getDefaultInstance())
		}
	
	//是否生成档期成功
	private fun genGroupContentPublish(): Boolean {
		// True once the generator holds a profile that differs from the default LorrarexProfile
		// instance.
		return GroupGenerator.instance.generateGroupData.lorrarexProfile != Profile.LorrarexProfile.getDefaultInstance()
	}
	
	companion object {
		const val DEFAULT_FLAG = 0
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		isGroupTask = intent.extras?.getBoolean("is_group_task") ?: false
		super.onCreate(savedInstanceState)
	}
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only OK results of request 302 that carry data are handled. The group and bot-source
		// extras are each optional and are applied independently.
		if (requestCode == 302 && resultCode == Activity.RESULT_OK && data != null) {
			val group = data.getSerializableExtra("group") as? GroupOuterClass.Group
			if (group != null) {
				// createPresenter only ever yields a SourceFeedPage, and this cast relies on that.
				val selectKeywordPage = presenter as SourceFeedPage
				selectKeywordPage.refreshUserInfo(group)
			}
			val result = data.getSerializableExtra("add_bot_source_list") as? MutableList<SubscribeToBotInfo>
			if (result != null) {
				val selectKeywordPage = presenter as SourceFeedPage
				selectKeywordPage.updateSubscribeResult(result)
			}
		}
	}
}

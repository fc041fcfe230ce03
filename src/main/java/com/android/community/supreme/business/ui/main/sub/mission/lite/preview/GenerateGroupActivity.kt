/*
 * Shows a generated group preview in a TeamPreviewCard. The GenerateGroupData comes from a sticky
 * MessageBus message. Registration happens in onCreate before super.onCreate, so the data can
 * already be stored when the presenter is built. The group shown is looked up by the profile id in
 * that data. Results for request 310 apply a dislike to the preview. finish writes the filtered
 * feed back to the cache off the main thread.
 */
package com.android.community.supreme.business.ui.main.sub.mission.lite.preview

import android.content.Intent
import android.os.Bundle
import app.activity.base.PresenterActivity
import app.mvp.base.BasePresenter
import app.bot.lite.preview.GenerateGroupData
import app.bot.lite.preview.TeamPreviewCard
import app.feed.generate.preview.PreviewItemExtractor
import app.feed.generate.preview.PreviewItemFilter
import app.feed.generate.preview.SaveCacheTask
import app.group.list.GroupInfo2
import app.threadpool.ThreadPool
import account.login.UserService
import cn.lorrarex.android.toolkit.router.ActivityUri
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Event
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.GroupOuterClass
import com.lorrarex.android.community.supreme.R
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode

@ActivityUri
public class GenerateGroupActivity: PresenterActivity<BasePresenter>() {
    /**
     * Lazy, so it reads generateGroupData on first use. Without data the id becomes -1. When the
     * manager has no match, a group wrapping the default Group instance is used instead of null.
     */
    private val groupData : GroupInfo2 by lazy { UserService.groupManager.findGroupById(generateGroupData?.lorrarexProfile?.id ?:-1) ?: GroupInfo2(GroupOuterClass.Group.getDefaultInstance()) }
    private val needAlphaAnim : Boolean by lazy { intent.getBooleanExtra("need_alpha_anim", false) }
    private var generateGroupData : GenerateGroupData? = null

    override fun createPresenter() =
        TeamPreviewCard(this, generateGroupData, groupData)

    /**
     * Rebuilds the cached response from the current list. The item stream is filtered by
     * PreviewItemFilter and mapped by PreviewItemExtractor into posts. The cached response's data
     * is then replaced with those posts, and SaveCacheTask is queued on the single-thread
     * executor. With no cached bytes, nothing is saved.
     */
    override fun finish() {
        val model = (presenter as TeamPreviewCard).feedView.feedModel
        val posts=model.dataList.asSequence().filter(PreviewItemFilter).map(PreviewItemExtractor).toList()
        model.cachedBytes?.let {bytes->
            val builder = CommonApi.GetFeedResponse.parseFrom(bytes).toBuilder()
            builder.clearData()
            builder.addAllData(posts)
            ThreadPool.SINGLE_EXECUTOR.submit(SaveCacheTask(builder.build().toByteArray(),model,posts))
        }
        super.finish()
        overridePendingTransition(0, R.anim.activity_right_exit)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request 310 with a non-null Intent is handled. Both the dislike and the post come
        // from the "extra_bundle" bundle, and either stays null when the bundle or its entry is
        // missing.
        if (requestCode == 310 && data != null) {
            val card = presenter as TeamPreviewCard
            val bundle = data.getBundleExtra("extra_bundle")
            var groupDislike: Event.Dislike? = null
            if (bundle != null) {
              groupDislike = bundle.getSerializable("dislike_data") as? Event.Dislike
            }
            var targetPost: Feed.Post? = null
            if (bundle != null) {
              targetPost = bundle.getSerializable("post") as? Feed.Post
            }
            if (groupDislike != null) {
              val categoryState = card.previewModel
              // The post is required once a dislike is present; a missing post throws here.
              val post = targetPost!!
              val dislikeRecorder = categoryState.model.actionTracker
              dislikeRecorder.dislikes.add(groupDislike)
              // The banner label depends on the dislike type. Source dislikes name the post's
              // source, and topic dislikes name the first topic in the dislike. Any other type
              // clears the label.
              categoryState.label = when (groupDislike.dislikeType) {
                  Event.DislikeType.DislikeSource->{
                    "已删除订阅源\"${post.source.name}\""
                  }
                  Event.DislikeType.DislikeTopic->{
                    "已过滤掉\"${groupDislike.getTopic(0).topicName}\"相关内容"
                  }
                  else-> null
              }
              val model = categoryState.model
              // A source dislike is applied locally by removing that source from the filter
              // without a reload. Every other type reloads the card with true instead.
              if (groupDislike.dislikeType == Event.DislikeType.DislikeSource) {
                val feedModel = model.sourceFilter
                feedModel.removeSource(groupDislike.sourceId)
              }
              if (groupDislike.dislikeType != Event.DislikeType.DislikeSource) {
                card.reload(true)
              }
            }
          }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, R.anim.activity_right_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registering sticky before super.onCreate lets a pending GenerateGroupData reach
        // onGetGenerateGroupData before creation continues.
        MessageBus.getInstance().registerSticky(this)
        super.onCreate(savedInstanceState)
        if (needAlphaAnim){
            overridePendingTransition(R.anim.activity_fade_in, 0)
        } else {
            overridePendingTransition(R.anim.activity_right_enter, 0)
        }
    }

    override fun onDestroy() {
        MessageBus.getInstance().unregister(this)
        super.onDestroy()
    }

    @Subscriber(mode = ThreadMode.CURRENT)
    fun onGetGenerateGroupData(generateGroupData: GenerateGroupData) {
        this.generateGroupData = generateGroupData
        // The sticky message is removed once it has been consumed, so later sticky registrations
        // do not receive the same data again.
        MessageBus.getInstance().removeStickyMessage(GenerateGroupData::class.java)
    }

}

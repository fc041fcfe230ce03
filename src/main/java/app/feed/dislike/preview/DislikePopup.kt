/*
 * Shows the dislike choices for one post as a vertical list. The init block builds the rows once
 * from the post's topics and source. The RecyclerView is created on the first getView, and
 * DislikeBlockContext gives each row a listener that reads this presenter's post, source and
 * memberInfo. onCreate loads memberInfo in the background, so it may still be null when a row is
 * tapped.
 */
package app.feed.dislike.preview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.async.AsyncResult
import app.group.list.GroupInfo2
import app.mission.cache.GroupManagerCache
import app.mvp.base.BasePresenter
import app.util2.StringLogUtils
import cn.lorrarex.android.toolkit.vblock.ViewBlockAdapter
import com.android.community.supreme.generated.Event
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.SourceOuterClass
import com.android.community.supreme.generated.TopicOuterClass
import kotlinx.coroutines.launch

class DislikePopup(activity: Activity) : BasePresenter(activity) {

    val post = arguments.getSerializable("post") as Feed.Post
    val source = arguments.getSerializable("source") as SourceOuterClass.Source
    /**
     * A missing groupid defaults to -1, which onCreate still passes to GroupManagerCache.
     */
    val groupId = arguments.getLong("groupid", -1)
    val dislikeItems: MutableList<DislikeData>

    /**
     * Stays null until the group load in onCreate succeeds, and stays null if that load fails.
     */
    var memberInfo: GroupInfo2? = null

    /**
     * Lazy because this property is declared above the init block; building the list eagerly would
     * read dislikeItems before init assigns it.
     */
    val contentView = lazy {
        RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(it.context)
            val adapter = ViewBlockAdapter(DislikeBlockContext(this@DislikePopup))
            val padding = Dimens.paddingHorizontal
            it.setPadding(padding, Dimens.paddingVertical, padding, Dimens.paddingVertical)
            adapter.setData(dislikeItems)
            it.adapter = adapter
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            it.layoutParams = layoutParams
        }
    }

    override fun getView(): View = contentView.value

    override fun onCreate() {
        super.onCreate()
        // The load runs in lifecycleScope, so memberInfo is set whenever it finishes, not before
        // onCreate returns.
        lifecycleScope.launch {
            val manager = GroupManagerCache.getManager(groupId)
            val groupResource = manager.repository.awaitGroup(false)
            memberInfo = if (groupResource is AsyncResult.Success) {
                groupResource.data2 as GroupInfo2?
            } else {
                null
            }
        }
    }

    init {
        // Rows are added in display order: one keyword row per topic, then the source row, then
        // not-interested. A post with two topics gives four rows.
        val items = mutableListOf<DislikeData>()
        // 不想看关键词
        for (topic in post.topicsList) {
            // Only topicName and entityId are copied into the new Topic attached to the dislike.
            val builder = TopicOuterClass.Topic.newBuilder()
            builder.setTopicName(topic.topicName)
            builder.setEntityId(topic.entityId)
            val tpc = builder.build()
            val dlkBuilder = Event.Dislike.newBuilder()
            dlkBuilder.setId(post.contentId)
            dlkBuilder.setDislikeType(Event.DislikeType.ContainKeyWord)
            dlkBuilder.addTopic(tpc)
            val dislike = dlkBuilder.build()
            val text = StringLogUtils.createBuilderWithString("不想看\"")
                .append(topic.topicName).append("\"相关内容").toString()
            items.add(DislikeData(text, dislike))
        }
        // 不想让某个源出现在列表
        val dlkBuilder = Event.Dislike.newBuilder()
        dlkBuilder.setId(post.contentId)
        dlkBuilder.setDislikeType(Event.DislikeType.DislikeSource)
        // The source row uses post.source, not the separately passed source argument.
        dlkBuilder.setSourceId(post.source.id)
        val dislike = dlkBuilder.build()
        val text = StringLogUtils.createBuilderWithString("\u2639\uFE0F不想看订阅源【")
            .append(post.source.name).append('】').toString()
        items.add(DislikeData(text, dislike))

        // 不感兴趣
        val notInterestedBuilder = Event.Dislike.newBuilder()
        notInterestedBuilder.setId(post.contentId)
        notInterestedBuilder.setDislikeType(Event.DislikeType.NotInterested)
        val notInterested = notInterestedBuilder.build()
        items.add(DislikeData("\uD83D\uDC94\uFE0F不感兴趣", notInterested))
        dislikeItems = items
    }

}

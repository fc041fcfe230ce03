/*
 * Prepares and loads data for a post detail page, sharing it through the MvpContext store that
 * other components read by key. initPageData must run first: it parses the page arguments into
 * detailArgBean and seeds the context with a group, a post and empty reply and user maps.
 * loadDetailBundle then fetches what is missing and republishes the merged post, group and content
 * args. Fetches run PostDetailTask on the IO pool and suspend until the task resumes the
 * continuation.
 */
package app.feed.detail

import cn.lorrarex.android.toolkit.router.ArgumentBundle
import cn.lorrarex.android.toolkit.router.PageInfo

import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.GroupOuterClass

import app.async.AsyncResult
import app.comment.produce.view.ReplyMapAdapter
import app.comment.produce.view.UserMapAdapter
import app.detail.block.DetailArgBean
import app.detail.page.PageUtils
import app.detail.page2.ContentArgs
import app.feed.item.type.PostItemBinder
import app.group.list.GroupInfo2
import app.mission.cache.GroupManagerCache
import app.mvp.base.MvpContext
import app.result3.ResultCode
import app.threadpool.ThreadPool
import ui.provider.Marker

import kotlin.coroutines.suspendCoroutine

open class PostDetailPresenter(val mvpContext: MvpContext) : Marker {

    /**
     * Read from the context on every access, so it reflects the latest save under PostItemBinder,
     * including saves made by refreshPost.
     */
    val post: Feed.Post
        get() = mvpContext.load(PostItemBinder)

    lateinit var detailArgBean: DetailArgBean
    /**
     * refreshPost uses this to choose between querying by post ID or by content ID.
     */
    var isPostEntrance: Boolean = true

    internal fun initPageData() {
        val pageInfo = mvpContext.load(PageInfo.Holder)
        val postId = pageInfo.validParent?.name ?: ""
        isPostEntrance = PageUtils.isPostEntrance(postId)

        val pageBundle = mvpContext.load(ArgumentBundle.Holder)
        detailArgBean = PageUtils.parseArgBean(pageBundle)

        mvpContext.save(DetailArgBean, detailArgBean)

        val group = detailArgBean.post?.group
        val groupInfo = if (group != null) {
            GroupInfo2(group)
        } else {
            GroupInfo2(GroupOuterClass.Group.getDefaultInstance())
        }
        mvpContext.save(GroupInfo2.Creator, groupInfo)

        // With no post in the arguments, a default post holding only detailArgBean.postId is
        // saved, so PostItemBinder still holds a post.
        val post = detailArgBean.post ?: Feed.Post.getDefaultInstance().toBuilder().apply {
            id = detailArgBean.postId
        }.build()
        mvpContext.save(PostItemBinder, post)
        // The scene is empty here; loadDetailBundle later replaces ContentArgs with one carrying
        // detailArgBean.scene.
        mvpContext.save(ContentArgs, ContentArgs(post, detailArgBean.cardId, ""))
        mvpContext.save(ReplyMapAdapter.instance, HashMap())
        mvpContext.save(UserMapAdapter.instance, HashMap())
    }

    open suspend fun fetchPostDetail(): Pair<Feed.Post?, ResultCode> {
        return requestPostDetail(this)
    }

    /**
     * A post passed in the arguments is reused unless its group counts equal the default instance,
     * which is treated as not yet loaded. In that case PostDetailTask fetches by post ID. On
     * success with id > 0, the fetched post replaces it and keeps hasBrowse from the argument
     * post. A failed or zero-id result keeps the passed post, possibly null, but still returns the
     * task's result code.
     */
    private suspend fun requestPostDetail(presenter: PostDetailPresenter): Pair<Feed.Post?, ResultCode> {
        var post = presenter.detailArgBean.post
        var resultCode = ResultCode.SUCCESS
        if (post == null || post.group.groupCount == GroupOuterClass.GroupCount.getDefaultInstance()) {
            val task = suspendCoroutine { continuation ->
                ThreadPool.IO_EXECUTOR.execute(
                    PostDetailTask(
                        continuation,
                        presenter.detailArgBean.postId,
                        CommonApi.IDType.PostID,
                        true,
                        presenter.detailArgBean.scene
                    )
                )
            }
            if (task is AsyncResult.Success) {
                if (task.data.data.id > 0) {
                    post = task.data.data.toBuilder().apply {
                        hasBrowse = presenter.detailArgBean.post?.hasBrowse == true
                    }.build()
                }
            }
            resultCode = task.result
        }
        return Pair(post, resultCode)
    }

    /**
     * Saves the fetched copy to the context and returns it. It returns null when the task fails or
     * the id is not positive, and the stored post is then left unchanged.
     */
    suspend fun refreshPost(postId: Long): Feed.Post? {
        val task = suspendCoroutine { continuation ->
            ThreadPool.IO_EXECUTOR.execute(
                PostDetailTask(
                    continuation,
                    if (isPostEntrance) postId else post.contentId,
                    if (isPostEntrance) CommonApi.IDType.PostID else CommonApi.IDType.ContentID,
                    false,
                    detailArgBean.scene
                )
            )
        }
        if (task is AsyncResult.Success) {
            if (task.data.data.id > 0) {
                return task.data.data.toBuilder().apply {
                    hasBrowse = detailArgBean.post?.hasBrowse == true
                }.build().apply {
                    mvpContext.save(PostItemBinder, this)
                }
            }
        }
        return null
    }

    private suspend fun loadGroup(post: Feed.Post): GroupInfo2 {
        var groupInfo = GroupInfo2(post.group)
        // The group is refetched when its profile is incomplete, its log map is empty or its
        // counts are default. A failed fetch keeps the local group. The requested id is written
        // back into detailArgBean.
        if (!groupInfo.isProfileComplete || groupInfo.logPbMap.isEmpty() || groupInfo.groupCount == GroupOuterClass.GroupCount.getDefaultInstance()) {
            val reqGroupId = groupInfo.id
            detailArgBean.groupId = reqGroupId
            val manager = GroupManagerCache.getManager(reqGroupId)
            val result = manager.repository.fetchGroup()
            if (result is AsyncResult.Success) {
                val remoteGroup = result.data
                groupInfo = remoteGroup
            }
        }
        return groupInfo
    }

    // Loads the post and its group, then publishes both to the context
    suspend fun loadDetailBundle(): Triple<Feed.Post?, GroupInfo2?, ResultCode> {
        val (loadPost, resultCode) = fetchPostDetail()
        // loadGroup never returns null, so this is null only when loadPost is.
        val loadGroup: GroupInfo2? = loadPost?.let { loadGroup(it) }
        if (loadPost != null && loadGroup != null) {
            // The fetched group is embedded in the post, so PostItemBinder and ContentArgs hold
            // the same group as GroupInfo2.Creator.
            val newPost = loadPost.toBuilder().apply {
                group = loadGroup.group
            }.build().apply {
                mvpContext.save(GroupInfo2.Creator, loadGroup)
                mvpContext.save(PostItemBinder, this)
                mvpContext.save(
                    ContentArgs,
                    ContentArgs(this, detailArgBean.cardId, detailArgBean.scene)
                )
            }
            return Triple(newPost, loadGroup, resultCode)
        }

        // Reached only when no post was obtained, and nothing is saved to the context.
        return Triple(loadPost, loadGroup, resultCode)
    }
}

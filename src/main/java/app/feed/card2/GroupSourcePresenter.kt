/*
 * Fetches a source's profile and its relations to the user's groups over the network, keeps a
 * subscribed flag and a list of per-group selection items in step with them, and adds or removes
 * the source from a group through that group's cached manager. fetchSourceProfile stores the
 * profile's logPb map, which the subscribe and unsubscribe logging later sends.
 * fetchSourceRelations sets subscribed and rebuilds relationItems from the same list.
 * subscribeGroup and unsubscribeGroup read the lateinit mixSource, so it must be assigned before
 * either is called. Each outcome is reported through Callback2 and logged with SourceLogger.
 */
package app.feed.card2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import app.async.AsyncResult
import app.cache.image.MainThreadPoster
import app.file.util.ContinuationCallback
import app.file.util.ResponseTask
import app.file.util.SupremeServer.SupremeRequest
import app.file.util.SupremeServer.SupremeResponse
import app.group.list.GroupInfo2
import app.mission.cache.GroupManagerCache
import app.model.source.SourceWrapper
import app.result3.ResultException
import app.router.PageInfoProvider
import app.source.feed.SelectState
import app.subscribe.bot.list.SubscribeToBotInfo
import app.threadpool.ThreadPool
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.CommonApi.UpdateGroupRelatedSourceResponse
import com.android.community.supreme.generated.GroupOuterClass.Group
import com.android.community.supreme.generated.GroupOuterClass.SourceGroupRelation
import com.android.community.supreme.generated.SourceOuterClass
import kotlin.coroutines.suspendCoroutine

class GroupSourcePresenter(val sourceId: Long,val mixGroup: GroupInfo2,val autoSubscribe: Boolean,val fromSource :Boolean,val callback:Callback2) {

    /**
     * Replaced by fetchSourceProfile; until that succeeds, follow and unfollow logs carry an empty
     * map.
     */
    var logPbMap: HashMap<String, String> = HashMap()

    interface Callback2 {

        // auto is false when called from updateSubscribedState and unsubscribeGroup; only
        // subscribeGroup forwards its own auto argument.
        fun onSubscribeStateChanged(subscribed: Boolean, auto: Boolean)
        fun onSubscribeError(subscribed: Boolean, auto: Boolean)
    }


    var subscribed:Boolean =false

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, so set it before
     * calling subscribeGroup or unsubscribeGroup.
     */
    lateinit var mixSource: SourceWrapper

     suspend fun fetchSourceProfile(): AsyncResult<SourceOuterClass.ExtendStatusSource> {
        val request = CommonApi.GetSourceProfileRequest.newBuilder().run {
            sourceId = this@GroupSourcePresenter.sourceId
            scene = "default"
            build()
        }

        try {
            val supremeRequest = SupremeRequest("/supreme/source/profile", request, { data: ByteArray ->
                CommonApi.GetSourceProfileResponse.parseFrom(data)
            })

            // The request runs on the IO executor and the coroutine suspends until
            // ContinuationCallback resumes it; a ResultException raised here becomes
            // AsyncResult.Error with its code.
            val rsp: SupremeResponse<CommonApi.GetSourceProfileResponse> = suspendCoroutine { cont ->
                ThreadPool.IO_EXECUTOR.execute(ResponseTask(MainThreadPoster, supremeRequest, ContinuationCallback(cont)))
            }
            // Copies the map so later logging does not depend on the response object.
            this.logPbMap =HashMap<String, String>(rsp.data.source.logPbMap)
            return AsyncResult.Success(rsp.data.source)
        } catch (re: ResultException) {
            return AsyncResult.Error(re.resultCode)
        }
    }

     suspend fun fetchSourceRelations(): AsyncResult<List<SourceGroupRelation>> {
        val request = CommonApi.GetSourceRelByUserRequest.newBuilder().run {
            sourceId = this@GroupSourcePresenter.sourceId
            scene = "default"
            build()
        }

        try {
            val supremeRequest = SupremeRequest("/supreme/source/group/rel", request, { data: ByteArray ->
                CommonApi.GetSourceRelByUserResponse.parseFrom(data)
            })

            val rsp: SupremeResponse<CommonApi.GetSourceRelByUserResponse> = suspendCoroutine { cont ->
                ThreadPool.IO_EXECUTOR.execute(ResponseTask(MainThreadPoster, supremeRequest, ContinuationCallback(cont)))
            }

            val sourceList = rsp.data.sourceListList

            // The callback fires inside updateSubscribedState before relationItems is rebuilt, so
            // a listener reading relationItems at that moment still sees the previous list.
            updateSubscribedState(sourceList)
            updateRelationItems(sourceList)

            return AsyncResult.Success(sourceList)
        } catch (re: ResultException) {
            return AsyncResult.Error(re.resultCode)
        }
    }


    val relationItems = mutableListOf<SubscribeToBotInfo>()

     fun updateSubscribedState(sourceList: List<SourceGroupRelation>) {
         // With autoSubscribe only mixGroup's relation counts, otherwise any subscribed relation
         // does; e.g. relations [g1 subscribed, g2 not] with mixGroup g2 give false when auto and
         // true when not. An empty list always gives false.
         subscribed = if(autoSubscribe)sourceList.firstOrNull { it.isSubscribe&&it.group.id==mixGroup.group.id} !=null else sourceList.firstOrNull { it.isSubscribe } !=null
         callback.onSubscribeStateChanged(subscribed, false)
    }



     fun updateRelationItems(sourceList: List<SourceGroupRelation>) {
        // Rebuilds the list in full, so selection states set by subscribeGroup or unsubscribeGroup
        // are replaced by the server's values on the next fetch.
        relationItems.clear()
        relationItems.addAll(sourceList.map {
            SubscribeToBotInfo(
                it.group,
                if (it.isSubscribe) SelectState.SELECTED else SelectState.UNSELECTED
            )
        })
    }


     /**
      * Adds mixSource to the group's source manager, and on success marks the source subscribed
      * and the group's item SELECTED; the manager's result is returned unchanged so the caller can
      * act on it.
      */
     suspend fun subscribeGroup(context:Context,group: Group,auto:Boolean): AsyncResult<UpdateGroupRelatedSourceResponse> {
        val manager = GroupManagerCache.getManager(group.id)

        val result = manager.sourceManager.addSources(listOf(mixSource.source))

        when (result) {
            is AsyncResult.Success -> {
                subscribed = true
                // If no item matches the group, find returns null and only the flag changes.
                relationItems.find { it.group.id == group.id }?.sourceState = SelectState.SELECTED
                callback.onSubscribeStateChanged(true, auto)
                // A plain wrapper is unwrapped once; an Activity is itself a ContextThemeWrapper
                val activity = (if (context is ContextWrapper && context !is ContextThemeWrapper) context.baseContext else context) as? Activity
                // Falls back to an empty PageInfo when the unwrapped context is not a
                // PageInfoProvider; success is logged with an empty message and code 0.
                SourceLogger
                    .logFollowResult((activity as? PageInfoProvider)?.pageInfo?:PageInfo(), group,logPbMap, if (auto) "auto" else "click","",0)
            }
            is AsyncResult.Error -> {
                // On failure the subscribed flag and relation items are left as they were.
                callback.onSubscribeError(false, auto)
                val activity = (if (context is ContextWrapper && context !is ContextThemeWrapper) context.baseContext else context) as? Activity
                SourceLogger
                    .logFollowResult((activity as? PageInfoProvider)?.pageInfo?:PageInfo(),group,logPbMap ,if (auto) "auto" else "click", result.result.message,result.result.code)

            }
        }

        return result
    }

     /**
      * Takes no context, so its log has no page info, and the callback always reports auto as
      * false.
      */
     suspend fun unsubscribeGroup(group: Group): AsyncResult<UpdateGroupRelatedSourceResponse> {
        val manager = GroupManagerCache.getManager(group.id)

        val result = manager.sourceManager.removeSources(listOf(mixSource.source))

        when (result) {
            is AsyncResult.Success -> {
                subscribed = false
                callback.onSubscribeStateChanged(false, false)
                // The item is updated after the callback, so a listener sees the old SELECTED
                // state for this group.
                relationItems.find { it.group.id == group.id }?.sourceState = SelectState.UNSELECTED
                SourceLogger
                    .logUnfollowResult(group, logPbMap,"",0)
            }
            is AsyncResult.Error -> {
                // As in subscribeGroup, a failure leaves subscribed and relationItems untouched.
                callback.onSubscribeError(false, false)
                SourceLogger
                    .logUnfollowResult(group,logPbMap, result.result.message,result.result.code)
            }
        }

        return result
    }
}

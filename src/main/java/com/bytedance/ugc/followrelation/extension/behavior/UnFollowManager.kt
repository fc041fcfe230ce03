/*
 * Keeps a bounded set of recently unfollowed or disliked ids, so that feed cells from those users,
 * forums or topics can be removed. Ids arrive from disliked cache ids, from user follow actions
 * reported to this spipe client, and from topic and user status updates; following an id again
 * removes it. The ids are held twice: a list in insertion order for eviction, and a map for
 * lookups. Every change to the list is written back to local settings as a comma-joined string,
 * which init reloads lazily. The constructor registers the instance as the IUnFollowFilter
 * service. All methods that touch the collections are synchronized on the instance.
 */
package com.bytedance.ugc.followrelation.extension.behavior

import android.text.TextUtils
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.monitor.MonitorToutiao
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.bytedance.ugc.followrelation.api.IFollowRelationDecoupleService
import com.bytedance.ugc.followrelation.api.IFollowRelationDepend
import com.bytedance.ugc.followrelation.event.DislikeUnFollowEvent
import com.bytedance.ugc.followrelation.extension.api.IUnFollowFilter
import com.bytedance.ugc.followrelation.extension.settings.FollowRelationLocalSettingsManager
import com.ss.android.account.app.social.ISpipeUserClient
import com.ss.android.account.model.BaseUser
import com.ss.android.messagebus.BusProvider
import java.util.LinkedList

class UnFollowManager private constructor(): ISpipeUserClient, IUnFollowFilter {

    companion object {
        private const val TAG = "un_follow"
        /**
         * Volatile, so that the double-checked locking in inst publishes a fully built instance.
         */
        @Volatile
        private var instance: UnFollowManager? = null
        @JvmStatic
        fun inst(): UnFollowManager{
            if (instance == null) {
                synchronized(UnFollowManager::class.java) {
                    if (instance == null) {
                        instance = UnFollowManager()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Oldest id first; eviction removes from the front, so this list and unFollowUidMap must
     * always be changed together.
     */
    private val unfollowUidList: MutableList<Long> = LinkedList()
    /**
     * Used only as a set; every value is an empty string.
     */
    private val unFollowUidMap: MutableMap<Long, String> = HashMap()

    init {
        var appCommonContext = ServiceManager.getService(AppCommonContext::class.java)
        var followRelationDepend = ServiceManager.getService(IFollowRelationDepend::class.java)
        // Registration as a user-action client is skipped if either service is missing, but the
        // filter service registration below always happens.
        if (appCommonContext != null && followRelationDepend != null) {
            followRelationDepend.addSpipeWeakClient(appCommonContext.context, this)
        }
        ServiceManager.registerService(IUnFollowFilter::class.java, this)
    }

    /**
     * Returns 0 when the decouple service is unavailable, which callers treat as "no forum pack".
     */
    private fun getForumPackId(cellRef: CellRef?): Long {
        val service = ServiceManager.getService(IFollowRelationDecoupleService::class.java)
        return if (null != service) {
            service.getForumPackId(cellRef)
        } else 0
    }

    /**
     * Rebuilds the stored string from the list, dropping uid from the list along the way; callers
     * pass -1 to save without removing anything. Example: list [5, 7, 9] with uid 7 leaves [5, 9]
     * and stores "5,9". Callers remove uid from the map themselves.
     */
    private fun saveUnFollowUidsToLocal(uid: Long) {
        val keyIterator = unfollowUidList.iterator()
        val sBuilder = StringBuilder("")
        keyIterator.forEach { id ->
            val newId = id.toLong()
            if (newId == uid) {
                keyIterator.remove()
            } else {
                if (sBuilder.isNotEmpty()) {
                    sBuilder.append(",")
                }
                sBuilder.append("$newId")
            }
        }

        FollowRelationLocalSettingsManager.settings.localUnfollowUserId = sBuilder.toString()
    }

    @Synchronized
    override fun filterDislikeUnfollow(cacheId: String?): Boolean {
        if (TextUtils.isEmpty(cacheId)) {
            return false
        }
        if (!cacheId!!.startsWith("0:") && !cacheId.startsWith("20:")){
            return false
        }
        try {
            val splitIndex = cacheId.indexOf(":") + 1
            var userId = 0L
            if (splitIndex < cacheId.length) {
                userId = cacheId.substring(splitIndex).toLong()
            }
            if (userId > 0){
                if (!unFollowUidMap.containsKey(userId)) {
                    // Eviction drops the oldest (size - 50 + 10) ids. Example: size 51 drops 11,
                    // leaving 40, then 41 after the add. The list can therefore reach 51 before it
                    // is trimmed.
                    if (unfollowUidList.size > 50) {
                        val needDeleteSize = unfollowUidList.size - 50
                        val deleteCount = needDeleteSize + 10
                        for (i in 0 until deleteCount) {
                            unFollowUidMap.remove(unfollowUidList.removeAt(0))
                        }
                    }
                    unfollowUidList.add(userId)
                    unFollowUidMap[userId] = ""
                    saveUnFollowUidsToLocal(-1)
                }
                // Posted for every positive id, including ones already recorded.
                BusProvider.post(DislikeUnFollowEvent())
            }
        } catch (ex: Exception) {
        }
        return true
    }

    @Synchronized
    override fun filterUnFollowCell(isFeed: Boolean,originData: MutableList<CellRef>?): Boolean{
        if (originData == null || originData.size <= 0) {
            return false
        }
        // An empty map triggers a lazy load from settings.
        if (unFollowUidMap.size == 0){
            init()
        }
        var filterNum = 0
        val iterator = originData.iterator()
        val service = ServiceManager.getService(IFollowRelationDecoupleService::class.java)

        while (iterator.hasNext()) {
            val cellRef: CellRef = iterator.next()
            val forumPackId = getForumPackId(cellRef)
            // A cell with a positive forum pack id is judged only by that id; the user-id checks
            // below are skipped.
            if (forumPackId > 0) {
                if (unFollowUidMap.containsKey(forumPackId)) {
                    iterator.remove()
                    ++filterNum
                    continue
                }
            } else if (null != service && service.getCellRefUserId(cellRef) > 0 && unFollowUidMap.containsKey(service.getCellRefUserId(cellRef))) {
                iterator.remove()
                ++filterNum
                continue
            } else if (null != service && unFollowUidMap.containsKey(service.getUserRelationEntityUserId(cellRef))) {
                iterator.remove()
                ++filterNum
                continue
            } else if (cellRef.article?.mUgcUser != null && unFollowUidMap.containsKey(cellRef.article?.mUgcUser?.user_id)) {
                iterator.remove()
                ++filterNum
                continue
            } else if (null != service && unFollowUidMap.containsKey(service.getPostCellUserId(cellRef))) {
                iterator.remove()
                ++filterNum
                continue
            } else if (null != service && unFollowUidMap.containsKey(service.getCommentRepostCellUserId(cellRef))) {
                iterator.remove()
                ++filterNum
                continue
            }
        }
        // The removal count is reported to monitoring only for feed lists.
        if (isFeed) {
            MonitorToutiao.monitorStatusRate("ugc_filter_unfollow", filterNum, null)
        }
        if (filterNum > 0) {
            return true
        }
        return false
    }

    @Synchronized
    fun init() {
        try {
            val localUnfollowUserId = FollowRelationLocalSettingsManager.settings.localUnfollowUserId
            if (TextUtils.isEmpty(localUnfollowUserId) || unFollowUidMap.size > 0) {
                return
            }
            val array = localUnfollowUserId.split(",")
            if (array.isNotEmpty()) {
                array.forEach() {
                    val uid = it.toLong()
                    if (!unFollowUidMap.containsKey(uid)) {
                        unfollowUidList.add(uid)
                        unFollowUidMap.put(uid, "")
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    @Synchronized
    override fun onUserActionDone(op: Int, isSuccess: Int, baseUser: BaseUser?) {
        if (baseUser != null && baseUser.mUserId > 0) {
            if (baseUser.isFollowing()) {
                if (unFollowUidMap.containsKey(baseUser.mUserId)) {
                    unFollowUidMap.remove(baseUser.mUserId)
                    // The map entry is removed first; the save call then removes the id from the
                    // list.
                    saveUnFollowUidsToLocal(baseUser.mUserId)
                }
            } else {
                if(!unFollowUidMap.containsKey(baseUser.mUserId)) {
                    if (unfollowUidList.size > 50) {
                        val needDeleteSize = unfollowUidList.size - 50
                        val deleteCount = needDeleteSize + 10
                        for (i in 0 until deleteCount) {
                            unFollowUidMap.remove(unfollowUidList.removeAt(0))
                        }
                    }
                    unfollowUidList.add(baseUser.mUserId)
                    unFollowUidMap.put(baseUser.mUserId, "")
                    saveUnFollowUidsToLocal(-1)
                }
            }
        }
    }

    override fun onUserLoaded(i: Int, baseUser: BaseUser?) {
    }

    @Synchronized
    fun updateTopicStatus(uid: Long, isFollowing: Boolean) {
        if (uid <= 0){
            return
        }
        if (isFollowing) {
            if (unFollowUidMap.containsKey(uid)) {
                unFollowUidMap.remove(uid)
                saveUnFollowUidsToLocal(uid)
            }
        } else {
            if(!unFollowUidMap.containsKey(uid)) {
                if (unfollowUidList.size > 50) {
                    val needDeleteSize = unfollowUidList.size - 50
                    val deleteCount = needDeleteSize + 10
                    for (i in 0 until deleteCount) {
                        unFollowUidMap.remove(unfollowUidList.removeAt(0))
                    }
                }
                unfollowUidList.add(uid)
                unFollowUidMap.put(uid, "")
                saveUnFollowUidsToLocal(-1)
            }
        }
    }

    @Synchronized
    fun updateUserStatus(uid: Long, isFollowing: Boolean) {
        if (uid <= 0) {
            return
        }
        if (isFollowing) {
            if (unFollowUidMap.containsKey(uid)) {
                unFollowUidMap.remove(uid)
                saveUnFollowUidsToLocal(uid)
            }
        }
    }
}

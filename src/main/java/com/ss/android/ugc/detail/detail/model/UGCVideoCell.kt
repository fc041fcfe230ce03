/*
 * Turns a feed JSON object into a UGCVideoEntity and exposes that entity's nested raw_data through
 * the cell's overridden getters and setters. extract parses the JSON, fills the cell's id, layout
 * and cached JSON, and notifies ISmallVideoModelExtraService. Until extract has stored an entity,
 * the accessors return 0, false or do nothing, and a few of them defer to the base class. Remote
 * data pushes user and topic follow states to the service. Local data instead registers the author
 * with UserAvatarLiveStatusManager.
 */
package com.ss.android.ugc.detail.detail.model

import android.content.Context
import android.net.Uri

import com.bytedance.article.common.model.feed.DislikeResult
import com.bytedance.article.common.utils.TTJSONUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ISmallVideoModelExtraService
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.bytedance.tiktok.base.model.base.Forum
import com.bytedance.tiktok.base.model.base.User
import com.bytedance.tiktok.base.model.base.UserRelation
import com.bytedance.ugc.dockerview.avatar.UserAvatarLiveStatusManager
import com.ss.android.model.ItemIdInfo
import com.ss.android.ugc.detail.detail.utils.DetailSchemaTransferUtil

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class UGCVideoCell : BaseUGCVideoCell {
    constructor(type: Int) : super(type)

    constructor(type: Int, category: String?, behottime: Long) : super(type, category, behottime)

    /**
     * Once an entity exists, the id pair is the cell id and the entity id, with 0 as the third
     * argument; otherwise the base class builds it.
     */
    override fun buildItemIdInfo(): ItemIdInfo {
        val usedSpipeItem = ugcVideoEntity
        if (usedSpipeItem != null) {
            return ItemIdInfo(id, usedSpipeItem.id, 0)
        }
        return super.buildItemIdInfo()
    }

    /**
     * The cell's dislike flag is always set to true, but the entity's isUserDislike flips on every
     * call, so two calls restore its first value; with no entity the base class decides the
     * result.
     */
    override fun consumeDislike(context: Context): DislikeResult {
        dislike = true
        val usedSpipeItem = ugcVideoEntity
        if (usedSpipeItem != null) {
            val f = usedSpipeItem.isUserDislike
            usedSpipeItem.isUserDislike = !f
            return DislikeResult(true, dislike, null)
        }
        return super.consumeDislike(context)
    }

    /**
     * Any null link in the raw_data.action chain gives 0 rather than throwing.
     */
    override fun getCommentCount(): Int {
        return ugcVideoEntity?.raw_data?.action?.comment_count ?: 0
    }

    /**
     * When any link in the chain is null, the count is dropped without notice.
     */
    override fun setCommentCount(count: Int) {
        ugcVideoEntity?.raw_data?.action?.comment_count = count
    }

    override fun getForwardCount(): Int {
        return ugcVideoEntity?.raw_data?.action?.forward_count ?: 0
    }

    override fun setForwardCount(count: Int) {
        ugcVideoEntity?.raw_data?.action?.forward_count = count
    }

    override fun getGroupIdMapStr(): String = ""

    override fun getUserId(): Long {
        return ugcVideoEntity?.raw_data?.user?.info?.user_id ?: 0
    }

    override fun hasVideo(): Boolean {
        return ugcVideoEntity != null
    }

    override fun isDeleted(): Boolean {
        return ugcVideoEntity?.isDeleted ?: false
    }

    /**
     * is_following is an int, and only exactly 1 counts, so 0, 2 or a missing relation all give
     * false.
     */
    override fun isUserFollowing(): Boolean {
        return ugcVideoEntity?.raw_data?.user?.relation?.is_following == 1
    }

    /**
     * Returns whether the flag could be stored, which means whether extract has set an entity.
     */
    override fun setDeleted(deleted: Boolean): Boolean {
        ugcVideoEntity?.let {
            it.isDeleted = deleted
            return true
        }

        return false
    }

    override fun setUserFollow(follow: Int) {
        if (ugcVideoEntity?.raw_data?.user?.relation != null) {
            ugcVideoEntity?.raw_data?.user?.relation?.is_following = follow
        }
    }

    /**
     * Returns false, and keeps any earlier entity, when no positive id is found or the parsed
     * entity id is negative; after that it sets entity, repin time and layout, notifies services,
     * caches the JSON and sets media log info.
     */
    override fun extract(jsonObject: JSONObject, isRemote: Boolean): Boolean {
        // When filter_words arrives as a JSON-encoded string, it is replaced in the same object
        // with the parsed array, so cellData and extractFilterWords later see an array; a string
        // that fails to parse is left as it is.
        var value = jsonObject.opt("filter_words")
        if (value != null && (value is JSONArray).not() && value is String) {
            val strValue = value
            try {
                jsonObject.put("filter_words", JSONArray((strValue as String).toString()))
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        // "id" wins over "group_id": {"id": 5, "group_id": 7} gives 5, and with neither key the id
        // stays 0 and extract returns false.
        value = 0L
        if (jsonObject.has("id")) {
            value = TTJSONUtils.optLong(jsonObject, "id")
        } else if (jsonObject.has("group_id")) {
            value = TTJSONUtils.optLong(jsonObject, "group_id")
        }
        val id = value as Long
        if (id <= 0) {
            return false
        }
        // The cell id is assigned before the entity check, so a rejected entity still leaves the
        // new id on the cell.
        this.id = id
        val entity = UGCVideoEntity(this.id)
        entity.extractFields(jsonObject)
        if (entity.id < 0) {
            return false
        }
        this.ugcVideoEntity = entity
        this.repinTime = entity.userRepinTime
        val cellCtrlsEntity = entity.cell_ctrls
        // Without cell_ctrls, cellFlag keeps its previous value and only the layout style gets the
        // fixed default.
        if (cellCtrlsEntity != null) {
            this.cellFlag = cellCtrlsEntity.cell_flag
            this.cellLayoutStyle = cellCtrlsEntity.cell_layout_style
        } else {
            this.cellLayoutStyle = 9
        }

        var user: User? = null
        // Follow states are taken from the server's is_following and the forum's isFollowing,
        // where only 1 means following.
        if (isRemote) {
            val userRelation: UserRelation? = entity.raw_data?.user?.relation
            if (userRelation != null) {
                val relationUser = entity.raw_data.user
                val service = ServiceManager.getService(ISmallVideoModelExtraService::class.java) as ISmallVideoModelExtraService
                service.updateUserRelationShip(relationUser.info.user_id, relationUser.relation.is_following == 1)
            }
        }
        if (isRemote) {
            val forum = entity.raw_data?.mForum
            if (forum != null) {
                val service = ServiceManager.getService(ISmallVideoModelExtraService::class.java) as ISmallVideoModelExtraService
                service.updateTopicRelationShip(forum.mId, forum.isFollowing == 1)
            }
        }
        // The forum is stashed under Forum's class whether or not it is null.
        stash(Forum::class.java, entity.raw_data?.mForum)
        if (entity.raw_data != null) {
            user = entity.raw_data.user
        }

        // Local data registers the author's avatar live state, and live_info_type 2 is passed as
        // the boolean flag.
        if (!isRemote && user != null) {
            val liveStatusManager = UserAvatarLiveStatusManager.getInstance()
            liveStatusManager.addLiveUserWithAnimation(user.info?.user_id ?: 0L,
                    user.info.room_schema,
                    user.info.live_info_type == 2,
                    user.info.live_business_type)
        }

        val service = ServiceManager.getService(ISmallVideoModelExtraService::class.java) as ISmallVideoModelExtraService
        service.addUGCEntranceGidAdder(jsonObject, entity)

        // The snapshot is taken after the filter_words rewrite and addUGCEntranceGidAdder have
        // run, so it includes any change they made to jsonObject.
        cellData = jsonObject.toString()

        ServiceManager.getService(ISmallVideoModelExtraService::class.java).extractFilterWords(this, jsonObject, isRemote)
        ServiceManager.getService(ISmallVideoModelExtraService::class.java).makeRichContentItem(this)

        // logInfo is set only when detail_schema is present and getMedia returns non-null.
        val detailSchema = entity.raw_data?.detail_schema
        if (detailSchema != null) {
            val uri = Uri.parse(detailSchema)
            getMedia()?.logInfo = DetailSchemaTransferUtil.getUrlInfo(uri)
        }
        return true
    }
}

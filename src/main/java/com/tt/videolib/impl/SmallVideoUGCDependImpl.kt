/*
 * Fills the small-video UGC hooks with inert behaviour. Relation updates, share-panel edits,
 * navigation, event posting and monitor registration all return without acting, and the query
 * methods give fixed answers. The class holds no state, so the register and unregister calls need
 * no pairing, and the objects passed in come back as they were.
 */
package com.tt.videolib.impl

import android.content.Context
import android.view.View

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.smallvideo.depend.ISmallVideoUGCDepend
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.ss.android.account.app.social.ISpipeUserClient
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.video.model.MediaWrapper

import java.util.ArrayList

import org.json.JSONObject

class SmallVideoUGCDependImpl : ISmallVideoUGCDepend {

    override fun updateUserRelationShip(userId: Long, isFollow: Boolean) {
    }

    override fun updateTopicRelationShip(id: Long, isFollow: Boolean) {
    }

    /**
     * The panels, media and extra info are not read, so the share panel gains no item.
     */
    override fun addItem2SharePanel(
        panels:List<List<Any>>?,
        media:Media?,
        extraInfo:JSONObject?
    ) {

    }

    /**
     * Both this method and addApiExtraParams leave the given JSONObject as it was, with no keys
     * added.
     */
    override fun addUGCEntranceGidAdder(
        jsonObject:JSONObject?,
        ugcVideoEntity:UGCVideoEntity?
    ) {

    }

    override fun addApiExtraParams(jsonObject:JSONObject?, apiExtraParams:String?) {

    }

    /**
     * The return type allows null, but the method gives an empty string, so a caller never gets
     * null from it.
     */
    override fun getShareIconName(): String? {
        return ""

    }

    override fun getShareBoardRepostUiStyle(): Int {
        return 0
    }

    override fun dealSpanParam(cellRef:CellRef?, param:Any?) {

    }

    /**
     * dataList is neither searched nor changed.
     */
    override fun findRetweetUgcVideoPost(dataList:ArrayList<CellRef>, videoId:Long) {
    }

    /**
     * Registering and unregistering keep no record of the client, so calling them in either order,
     * or more than once, has the same effect.
     */
    override fun registerActionMonitor(context: Context?, client:ISpipeUserClient? ) {
    }

    override fun unRegisterActionMonitor(context: Context?, client:ISpipeUserClient? ) {
        }

    /**
     * Opens nothing for any id or source, even though canOpenSchema answers true. A caller that
     * checks canOpenSchema first and then calls this method gets no navigation.
     */
    override fun doOpenSchema(
        context:Context,
        groupId:Long,
        itemId:Long,
        contentType:String,
        reportFrom:String,
        source:Int,
        enterFrom:String?,
        categoryName:String?,
        logPb:String?,
        position:String?,
        reportUserId:Long,
        extra:JSONObject ?,
    ) {

    }

    override fun canOpenSchema(): Boolean {
        return true
    }

    override fun liveSdkLiveShowEvent(media: Media?) {
    }

    override fun registerEventObserverIfNeed() {
    }

    override fun goToProfileActivityViaUID(
        context: Context?,
        userId: Long,
    ) {
    }

    /**
     * Answers false for every cell, including null.
     */
    override fun isInMyActionAggr2(cellRef:CellRef?):Boolean {
    return false
  }

    /**
     * No screen is started, whatever user id or entry details are passed in.
     */
    override fun goToProfileActivity(
        context: Context?,
        userId:Long,
        fromPage:String?,
        refer:String?,
        profileUserId:String?,
        categoryName:String?,
        cardId:Long,
        enterFrom:String?,
        listEntrance:String?,
        order:Int,
    ) {

    }

    override fun updateBackgroundColor(view: View?, context: Context?) {

    }

    override fun postUGCDiggEvent(
        digg: Boolean,
        cellRef: CellRef?,
        cellId: Long,
        fromDetail: Boolean,
        categoryName: String?,
    ) {
    }

    /**
     * Gives no repost model for any media, so callers receive null.
     */
    override fun toRepostModel(media:MediaWrapper?):Any? {
        return null
    }

    override fun commentManageClick(
        context: Context?,
        groupId: String?,
        enterFrom: String?,
        categoryName: String?,
        fromPage: String?,
        logPb: String?,
    ) {

    }

    override fun makeRichContentItem(cellRef:CellRef) {
    }

    override fun shareInnerLink(
        context:Context?,
        param:Any?,
        innerLinkModel:Any?,
        option:Any?,
        jsonObject:JSONObject?,
    ) {

    }

    override fun shareMediaToToutiaoquan(
        context:Context?,
        media:MediaWrapper?,
        jsonObject:JSONObject?,
    ) {
    }

    /**
     * The URL builder gets no parameter added here.
     */
    override fun addCommentStickID(data:CellRef?, urlBuilder:UrlBuilder) {
    }

    override fun addUGCSomeExtra(ref: CellRef, apiExtraParams: String?) {}

    /**
     * False, so no repost entry is shown, which fits addItem2SharePanel adding nothing.
     */
    override fun canShowRepostInShareBoard(): Boolean {
        return false
    }
}

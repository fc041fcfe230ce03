package app.eventlog

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend
import com.bytedance.smallvideo.depend.ISmallVideoUGCDepend
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.ss.android.common.lib.AppLogNewUtils
import com.bytedance.article.common.utils.TTJSONUtils
import com.ss.android.ugc.detail.detail.model.UGCVideoCell
import com.ss.android.videoupload.entity.IMediaEntity
import com.ss.android.videoupload.entity.MediaVideoEntity
import android.content.Context
import android.text.TextUtils
import app.detail.bundle.DetailTrackUtils
import app.eventlog.AppHelper.toUserScene
import com.tt.android.qualitystat.UserStat
import ugc.common.track.JsonExtraUtils
import org.json.JSONException
import org.json.JSONObject

// AppHelper's small-video event helpers. They take the small-video model, video upload and quality-stat types, so
// they stay out of the build (out-of-build.txt) with those, apart from the rest of AppHelper; they go
// back into AppHelper when those come in.

fun AppHelper.reportVideoEvent(
        event: String?,
        cellRef: CellRef?,
        entity: UGCVideoEntity?,
        listEntrance: String?,
        extra: JSONObject?
) {
    if (cellRef != null && entity != null) {
        val params = buildVideoEventParams(cellRef, entity, listEntrance)
        try {
            val relation = entity.raw_data?.user?.relation
            if (relation != null) {
                params.put("is_follow", relation.is_following)
                params.put("is_friend", relation.is_friend)
            }
            val keys = extra?.keys() ?: emptyList<String>().iterator()
            while (keys.hasNext()) {
                val key = keys.next()
                // Extra values are copied as strings and may overwrite the base parameters.
                params.put(key, extra?.optString(key))
            }
            // "source" is set after the extras, so an extra cannot replace it.
            params.put("source", "video_feed")
            val appDownload = entity.raw_data?.app_download
            if (appDownload != null) {
                params.put("app_download_flag", appDownload.flag.toString())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        AppLogNewUtils.onEventV3(event, params)
    }
}

fun AppHelper.reportVideoCardClick(event: String?, cell: UGCVideoCell, entity: UGCVideoEntity?, listEntrance: String?) {
    val params = buildVideoEventParams(cell, entity, listEntrance)
    try {
        val info = cell.ugcVideoEntity?.raw_data?.user?.info
        if (info != null) {
            params.put("user_id", info.user_id)
        }
        params.put("position", "list")
    } catch (e: JSONException) {
    }
    AppLogNewUtils.onEventV3(event, params)
}

fun AppHelper.buildVideoEventParams(cellRef: CellRef?, entity: UGCVideoEntity?, listEntrance: String?): JSONObject {
    val params = JSONObject()
    // Without an entity no parameters are added, and the event is sent with an empty object.
    if (entity == null) {
        return params
    }
    try {
        val ref = cellRef!!
        params.put("category_name", ref.category)
        params.put("log_pb", ref.mLogPbJsonObj)
        // The aggregation check comes first. Otherwise "__all__" counts as a headline click and
        // every other category as a category click.
        if (ServiceManager.getService(ISmallVideoUGCDepend::class.java).isInMyActionAggr2(ref)) {
            params.put("enter_from", DetailTrackUtils.getEnterFrom(ref.category))
        } else if (ref.category != "__all__") {
            params.put("enter_from", "click_category")
        } else {
            params.put("enter_from", "click_headline")
        }
        val rawData = entity.raw_data
        if (rawData != null) {
            params.put("group_source", rawData.group_source)
            params.put("group_id", entity.raw_data.group_id)
            params.put("item_id", entity.raw_data.item_id)
            val deversion = entity.raw_data.getDeversion()
            if (deversion != null) {
                params.put("game_id", deversion.deversionId)
            }
            params.put("dub_type", entity.raw_data.dubType())
        }
        if (!TextUtils.isEmpty(listEntrance)) {
            params.put("list_entrance", listEntrance)
        }
        JsonExtraUtils.appendExtra(params, entity.statisticsExtraStr)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return params
}

fun AppHelper.openSmallVideoPage(depend: ISmallVideoBaseDepend, context: Context?, schema: String?, extra: String? = null) {
    depend.startActivity(context, schema, extra)
}

fun AppHelper.reportUserStatStart(category: String) {
    val json = JSONObject().apply {
        try {
            putOpt("category", category)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    UserStat.onEventStart(category.toUserScene(), json)
}

fun AppHelper.reportUserStatError(scene: String, isSelf: Boolean, success: Boolean, reason: String?) {
    val extra = JSONObject().apply {
        try {
            putOpt("category", scene)
            putOpt("up_description", "end_with_error:$reason")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    UserStat.reportError(
            scene.toUserScene(),
            if (isSelf) "Display" else "Reaction", success, reason,
            extra
    )
}

fun AppHelper.reportPublishEvent(event: String?, entity: IMediaEntity?) {
    if (entity != null && entity is MediaVideoEntity) {
        val jsonObj = entity.jsonObj ?: return
        try {
            // A copy built from the text, so the puts below never change the entity's own object.
            val obj = JSONObject(jsonObj.toString())
            val defaultReason = "others"
            obj.put("shoot_entrance",
                if (jsonObj.has("shoot_entrance")) jsonObj.optString("shoot_entrance") else "others")
            if (jsonObj.has("tab_name")) {
                obj.put("tab_name", jsonObj.optString("tab_name"))
            }
            if (jsonObj.has("category_id")) {
                obj.put("category_name", jsonObj.optString("category_id"))
            }
            if (jsonObj.has("effect_id")) {
                obj.put("theme_id", jsonObj.optString("effect_id"))
                obj.put("effect_id", jsonObj.optString("effect_id"))
            }
            if (jsonObj.has("filter_id")) {
                obj.put("filter_id", jsonObj.optString("filter_id"))
            }
            if (jsonObj.has("is_count_down")) {
                obj.put("is_count_down", jsonObj.optString("is_count_down"))
            }
            obj.put("shoot_time", entity.duration)
            obj.put("publish_video_type", entity.videoSource)
            obj.put("is_title", if (TextUtils.isEmpty(entity.title)) 0 else 1)
            obj.put("at_user_id", entity.mentionUser)
            if (jsonObj.has("topic_activity_name")) {
                obj.put("topic_activity_name", jsonObj.optString("topic_activity_name"))
            }
            if (jsonObj.has("activity_position")) {
                obj.put("activity_position", jsonObj.optString("activity_position"))
            }
            if (jsonObj.has("enter_group_id")) {
                obj.put("enter_group_id", jsonObj.optString("enter_group_id"))
            }
            if (jsonObj.has("enter_item_id")) {
                obj.put("enter_item_id", jsonObj.optString("enter_item_id"))
            }
            if (jsonObj.has("enter_group_source")) {
                obj.put("enter_group_source", jsonObj.optString("enter_group_source"))
            }
            if (jsonObj.has("duet_group_id")) {
                obj.put("duet_group_id", jsonObj.opt("duet_group_id"))
            }
            if (jsonObj.has("duet_group_source")) {
                obj.put("duet_group_source", jsonObj.opt("duet_group_source"))
            }
            if (jsonObj.has("duet_item_id")) {
                obj.put("duet_item_id", jsonObj.opt("duet_item_id"))
            }
            if (jsonObj.has("forum_type")) {
                obj.put("forum_type", jsonObj.opt("forum_type"))
            }
            if (jsonObj.has("video_rotate_value")) {
                obj.put("video_rotate_value", jsonObj.opt("video_rotate_value"))
            }
            if (!TextUtils.equals(event, "video_publish_done")) {
                // Any event other than a completed publish is reported as a failure. errorType -8
                // is reported as "no_wifi", and all other failures as "others".
                obj.put("fail_reason", if (entity.errorType == -8) "no_wifi" else defaultReason)
            } else {
                val musicId = jsonObj.optString("music_id", "")
                // An empty music id or "-1" is reported as "0".
                obj.put("music", if (TextUtils.isEmpty(musicId) || "-1" == musicId) "0" else musicId)
                // Falls back to the edited duration when no positive original duration was
                // recorded.
                if (entity.originalDuration > 0L) {
                    obj.put("video_time_original", entity.originalDuration)
                } else {
                    obj.put("video_time_original", entity.duration)
                }
                if (jsonObj.has("forum_id")) {
                    obj.put("forum_id", jsonObj.optString("forum_id"))
                }
                if (jsonObj.has("origin_volume_value")) {
                    obj.put("origin_volume_value", jsonObj.optString("origin_volume_value"))
                }
                if (jsonObj.has("music_volume_value")) {
                    obj.put("music_volume_value", jsonObj.optString("music_volume_value"))
                }
            }
            if (jsonObj.has("game_id")) {
                obj.put("game_id", jsonObj.optString("game_id"))
            }
            if (jsonObj.has("mp_id")) {
                obj.put("mp_id", jsonObj.optString("mp_id"))
            }
            if (jsonObj.has("group_id")) {
                obj.put("group_id", TTJSONUtils.optLong(jsonObj, "group_id"))
            }
            if (jsonObj.has("beautify_face")) {
                obj.put("beauty_face_level", jsonObj.optInt("beautify_face"))
            }
            if (jsonObj.has("role_type")) {
                obj.put("role_type", jsonObj.optInt("role_type"))
            }
            AppLogNewUtils.onEventV3(event, obj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}

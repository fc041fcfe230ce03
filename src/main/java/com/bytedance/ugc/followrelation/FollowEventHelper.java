/*
 * Builds analytics payloads for follow, unfollow and follow-action events and posts each one
 * through AppLogNewUtils.onEventV3. Every helper copies a string field into the JSON only when it
 * is non-empty, so absent values are dropped rather than sent as empty strings. JSON errors are
 * swallowed, so the event is still posted with whatever keys were added before the failure.
 * reportRtFollowEvent differs: it enriches the object the event already carries, merges free-form
 * extra JSON and chooses the event name from the follow flag.
 */
package com.bytedance.ugc.followrelation;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.ugc.ugcapi.ugc.RTFollowEvent;
import com.ss.android.common.lib.AppLogNewUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowEventHelper {

    /**
     * The integer flags is_direct, is_follow and order are always written, even when zero, while
     * each string argument is conditional.
     */
    public static void reportFollowEvent(String eventName, String actionType, String categoryName, String toUserId,
                                         String profile_userId,
                                         String groupId,
                                         String server_extra,
                                         String source,
                                         int is_direct,
                                         int is_follow,
                                         int order
    ) {
        JSONObject jsonObject = new JSONObject();

        try {
            if (!StringUtils.isEmpty(actionType)) {
                jsonObject.put("action_type", actionType);
            }

            // Each conditional put uses StringUtils.isEmpty, so null and empty strings are treated
            // alike and the key is omitted.
            if (!StringUtils.isEmpty(toUserId)) {
                jsonObject.put("to_user_id", toUserId);
            }

            if (!StringUtils.isEmpty(categoryName)) {
                jsonObject.put("category_name", categoryName);
            }

            if (!StringUtils.isEmpty(profile_userId)) {
                jsonObject.put("profile_user_id", profile_userId);
            }
            if (!StringUtils.isEmpty(groupId)) {
                jsonObject.put("group_id", groupId);
            }
            // from is fixed to top_channel regardless of the arguments, so callers cannot set it.
            jsonObject.put("from", "top_channel");

            if (!StringUtils.isEmpty(server_extra)) {
                jsonObject.put("server_extra", server_extra);
            }
            if (!StringUtils.isEmpty(source)) {
                jsonObject.put("source", source);
            }
            jsonObject.put("is_direct", is_direct);
            jsonObject.put("is_follow", is_follow);
            jsonObject.put("order", order);


        } catch (JSONException ex) {
            // 防御性编程，忽略错误
        }
        AppLogNewUtils.onEventV3(eventName, jsonObject);
    }

    /**
     * Unlike reportFollowEvent, is_follow and order arrive as strings and are dropped when empty,
     * and the profile user id is written under the to_user_id key.
     */
    public static void reportUnfollowEvent(String eventName, String actionType, String categoryName, String profile_userId,
                                           String is_follow, String order) {
        JSONObject jsonObject = new JSONObject();

        try {
            if (!StringUtils.isEmpty(actionType)) {
                jsonObject.put("action_type", actionType);
            }

            if (!StringUtils.isEmpty(profile_userId)) {
                jsonObject.put("to_user_id", profile_userId);
            }

            if (!StringUtils.isEmpty(categoryName)) {
                jsonObject.put("category_name", categoryName);
            }
            if (!StringUtils.isEmpty(is_follow)) {
                jsonObject.put("is_follow", is_follow);
            }
            if (!StringUtils.isEmpty(order)) {
                jsonObject.put("order", order);
            }
            // from is written last, after the conditional keys, and has the same fixed value as in
            // reportFollowEvent.
            jsonObject.put("from", "top_channel");

        } catch (JSONException ex) {
            // 防御性编程，忽略错误
        }
        AppLogNewUtils.onEventV3(eventName, jsonObject);
    }

    public static void reportFollowActionEvent(String eventName, String actionType, String categoryName, String isDirect, String source, String logPb) {
        JSONObject jsonObject = new JSONObject();

        try {
            if (!StringUtils.isEmpty(actionType)) {
                jsonObject.put("action_type", actionType);
            }

            if (!StringUtils.isEmpty(categoryName)) {
                jsonObject.put("category_name", categoryName);
            }
            if (!StringUtils.isEmpty(isDirect)) {
                jsonObject.put("is_direct", isDirect);
            }
            if (!StringUtils.isEmpty(source)) {
                jsonObject.put("source", source);
            }
            if (!StringUtils.isEmpty(logPb)) {
                // The same logPb string is stored twice, under log_pb and server_extra, so both
                // keys always match when present.
                jsonObject.put("log_pb", logPb);
                jsonObject.put("server_extra", logPb);
            }

        } catch (JSONException ex) {
            // 防御性编程，忽略错误
        }
        AppLogNewUtils.onEventV3(eventName, jsonObject);
    }

    /**
     * Starts from the JSON object returned by event.getEventObject(), so keys it already holds are
     * kept unless a put below overwrites them.
     */
    public static void reportRtFollowEvent(RTFollowEvent event, boolean isFollow) {
        JSONObject object = event.getEventObject();

        try {
            if (!StringUtils.isEmpty(event.toUserId)) {
                object.put("to_user_id", event.toUserId);
            }
            if (!StringUtils.isEmpty(event.mediaId)) {
                object.put("media_id", event.mediaId);
            }
            if (!StringUtils.isEmpty(event.server_extra)) {
                object.put("server_extra", event.server_extra);
            }
            if (!StringUtils.isEmpty(event.followType)) {
                object.put("follow_type", event.followType);
            }
            if (!StringUtils.isEmpty(event.groupId)) {
                object.put("group_id", event.groupId);
            }

            if (!StringUtils.isEmpty(event.item_id)) {
                object.put("item_id", event.item_id);
            }
            if (!StringUtils.isEmpty(event.enter_from)) {
                object.put("enter_from", event.enter_from);
            }
            if (!StringUtils.isEmpty(event.category_name)) {
                object.put("category_name", event.category_name);
            }
            if (!StringUtils.isEmpty(event.source)) {
                object.put("source", event.source);
            }
            if (!StringUtils.isEmpty(event.server_source)) {
                object.put("server_source", event.server_source);
            }
            if (!StringUtils.isEmpty(event.position)) {
                object.put("position", event.position);
            }


            // logPbObj is parsed into a nested JSONObject rather than stored as a string.
            // Malformed text throws, and the catch below then skips every field that follows,
            // including extra_json.
            if (!StringUtils.isEmpty(event.logPbObj)) {
                object.put("log_pb", new JSONObject(event.logPbObj));
            }
            if (!StringUtils.isEmpty(event.is_redpacket)) {
                object.put("is_redpacket", event.is_redpacket);
            }
            if (!StringUtils.isEmpty(event.profile_userId)) {
                object.put("profile_user_id", event.profile_userId);
            }

            if (!StringUtils.isEmpty(event.order)) {
                object.put("order", event.order);
            }
            if (!StringUtils.isEmpty(event.action_type)) {
                object.put("action_type", event.action_type);
            }

            if (!StringUtils.isEmpty(event.comment_id)) {
                object.put("comment_id", event.comment_id);
            }
            if (!StringUtils.isEmpty(event.from_page)) {
                object.put("from_page", event.from_page);
            }
            if (!StringUtils.isEmpty(event.demandId)) {
                object.put("__demandId__", event.demandId);
            }
            if (!StringUtils.isEmpty(event.groupSource)) {
                object.put("group_source", event.groupSource);
            }
            if (!StringUtils.isEmpty(event.recommendType)) {
                object.put("recommend_type", event.recommendType);
            }
            if (!StringUtils.isEmpty(event.videoId)) {
                object.put("video_id", event.videoId);
            }
            if (!StringUtils.isEmpty(event.isShortVideo)) {
                object.put("is_shortvideo", event.isShortVideo);
            }
            if (!StringUtils.isEmpty(event.followType)) {
                object.put("follow_type", event.followType);
            }

            // extra_json is merged last, so its keys overwrite any same-named field set above. For
            // example, {"voice_comment_position":3,"source":"x"} yields comment_position 3 and
            // replaces source with x.
            if (!StringUtils.isEmpty(event.extra_json)) {
                JSONObject extra_json = new JSONObject(event.extra_json);
                Iterator iterator = extra_json.keys();
                while (iterator.hasNext()) {
                    String next = (String) iterator.next();
                    // voice_comment_position is the only key renamed during the merge; all other
                    // keys keep their names.
                    if (next.equals("voice_comment_position")) {
                        object.putOpt("comment_position", extra_json.opt(next));
                    } else {
                        object.putOpt(next, extra_json.opt(next));
                    }
                }
            }

        } catch (Exception e) {
            // 防御性编程，忽略错误
        }
        // The flag alone chooses the event name: rt_follow for a follow, rt_unfollow otherwise.
        if (isFollow) {
            try {
                // pay_type and purchased_type are added only on follow and only when both strings
                // are non-empty. They are written as integers, so payType "2" becomes 2.
                if (!TextUtils.isEmpty(event.payType) && !TextUtils.isEmpty(event.purchasedType)) {
                    object.put("pay_type", Integer.parseInt(event.payType));
                    object.put("purchased_type", Integer.parseInt(event.purchasedType));
                }
            } catch (JSONException e) {
            }
            AppLogNewUtils.onEventV3("rt_follow", object);
        } else {
            AppLogNewUtils.onEventV3("rt_unfollow", object);
        }
    }

    /**
     * 批量关注事件
     */
    public static class RTBatchFollowEvent {

    }
}

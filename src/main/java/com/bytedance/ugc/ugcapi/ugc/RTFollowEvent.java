/*
 * Collects follow-event values as public strings and turns some of them into a JSONObject.
 * getEventObject starts from gdExtJson when it parses, or from an empty object when it does not.
 * Each non-empty field in that subset is then put on top, replacing any key of the same name taken
 * from gdExtJson. Other fields, such as enter_from or order, are never written by getEventObject.
 */
package com.bytedance.ugc.ugcapi.ugc;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RTFollowEvent {
    private static final String TAG = "RTFollowEvent";

    public String enter_from;
    public String from_page;
    public String recommendType;
    public String source;
    public String concern_id;
    public String is_friend;
    public String is_follow;
    public String category_name;
    public String item_id;
    public String logPbObj;
    public String order;
    public String position;
    public String toUserId;
    public String mediaId;
    public String purchasedType;
    public String action_type;
    public String parent_enterFrom;
    public String list_entrance;
    public String followType;
    public String groupSource;
    public String groupId;
    public String demandId;
    public String profile_userId;
    public String gdExtJson;
    public String isShortVideo;//是否是小视频
    public String videoId;
    public String server_source;
    public String extra_json;
    public String server_extra;
    public String comment_id;
    public String community_id;
    public String payType;
    public String is_redpacket;

    /**
     * Builds a new object on every call, so changes to a returned object do not affect later
     * calls.
     */
    public JSONObject getEventObject() {
        JSONObject object = new JSONObject();
        if (!StringUtils.isEmpty(gdExtJson)) {
            try {
                // If gdExtJson is not valid JSON, for example "abc", the exception is swallowed
                // and the empty object above is kept, so only the fields below appear.
                object = new JSONObject(gdExtJson);
            } catch (JSONException e) {
                // ignore.
            }
        }

        // One try wraps all the puts, so an exception would skip every key after the one that
        // threw.
        try {
            // A field is written only when non-empty, so a null or empty value leaves any
            // same-named key from gdExtJson in place.
            if (!StringUtils.isEmpty(toUserId))
                object.put("to_user_id", toUserId);

            if (!StringUtils.isEmpty(mediaId))
                object.put("media_id", mediaId);

            if (!StringUtils.isEmpty(category_name))
                object.put("category_name", category_name);

            if (!StringUtils.isEmpty(source))
                object.put("source", source);

            if (!StringUtils.isEmpty(position))
                object.put("position", position);

            if (!TextUtils.isEmpty(is_follow))
                object.put("is_follow", is_follow);

            if (!TextUtils.isEmpty(is_friend))
                object.put("is_friend", is_friend);

            if (!TextUtils.isEmpty(concern_id))
                object.put("concern_id", concern_id);

            // The key written is parent_enterform, which is not the same spelling as the field
            // name.
            if (!TextUtils.isEmpty(parent_enterFrom))
                object.put("parent_enterform", parent_enterFrom);

            // A non-empty community_id adds two derived keys; for example "42" gives community_id
            // "42", is_community as the integer 1 and bookshelf_type "community".
            if (!TextUtils.isEmpty(community_id)) {
                object.put("community_id", community_id);
                object.put("is_community", 1);
                object.put("bookshelf_type", "community");
            }

            if (!TextUtils.isEmpty(list_entrance)) {
                object.put("list_entrance", list_entrance);
            }

        } catch (JSONException e) {
            // ignore.
        }

        return object;
    }
}

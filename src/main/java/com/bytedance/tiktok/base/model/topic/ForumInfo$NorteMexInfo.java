package com.bytedance.tiktok.base.model.topic;

import android.util.JsonReader;
import android.util.JsonToken;

import app.common.util.CommentUtils;
import nortemex.NorteMexAdapter;

import com.bytedance.tiktok.base.model.base.ShareInfo$NorteMexInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON adapter for ForumInfo, in the form of the other topic adapters: a missing key leaves the
 * field at its default, unknown keys are skipped.
 */
public class ForumInfo$NorteMexInfo implements NorteMexAdapter {

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
        map.put(ForumInfo.class, getClass());
    }

    public static ForumInfo fromJSONObject(JSONObject jo) {
        ForumInfo info = new ForumInfo();
        info.forum_id = jo.optLong("forum_id");
        info.forum_name = jo.optString("forum_name", null);
        info.forum_desc = jo.optString("forum_desc", null);
        info.forum_type = jo.optInt("forum_type");
        info.forum_schema = jo.optString("forum_schema", null);
        info.role_name = jo.optString("role_name", null);
        info.role_type = jo.optInt("role_type", -1);
        info.concern_id = jo.optLong("concern_id");
        JSONObject vote = jo.optJSONObject("vote_info");
        if (vote != null) {
            info.vote_info = VoteInfo$NorteMexInfo.fromJSONObject(vote);
        }
        JSONArray roles = jo.optJSONArray("forum_participate_info");
        if (roles != null) {
            info.forum_participate_info = new ArrayList<>();
            for (int i = 0; i < roles.length(); i++) {
                JSONObject role = roles.optJSONObject(i);
                info.forum_participate_info.add(role == null ? null : VoteDetailInfo$NorteMexInfo.fromJSONObject(role));
            }
        }
        JSONObject share = jo.optJSONObject("share_info");
        if (share != null) {
            info.share_info = ShareInfo$NorteMexInfo.fromJSONObject(share);
        }
        return info;
    }

    /** A null reader gives an empty instance, never null. */
    public static ForumInfo reader(JsonReader reader) {
        ForumInfo info = new ForumInfo();
        if (reader == null) {
            return info;
        }
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                boolean isObject = reader.peek() == JsonToken.BEGIN_OBJECT;
                if ("forum_id".equals(key)) {
                    info.forum_id = CommentUtils.readLongSafe(reader);
                } else if ("forum_name".equals(key)) {
                    info.forum_name = CommentUtils.readStringSafe(reader);
                } else if ("forum_desc".equals(key)) {
                    info.forum_desc = CommentUtils.readStringSafe(reader);
                } else if ("forum_type".equals(key)) {
                    info.forum_type = CommentUtils.readIntSafe(reader);
                } else if ("forum_schema".equals(key)) {
                    info.forum_schema = CommentUtils.readStringSafe(reader);
                } else if ("role_name".equals(key)) {
                    info.role_name = CommentUtils.readStringSafe(reader);
                } else if ("role_type".equals(key)) {
                    info.role_type = CommentUtils.readIntSafe(reader);
                } else if ("concern_id".equals(key)) {
                    info.concern_id = CommentUtils.readLongSafe(reader);
                } else if ("vote_info".equals(key) && isObject) {
                    info.vote_info = VoteInfo$NorteMexInfo.reader(reader);
                } else if ("share_info".equals(key) && isObject) {
                    info.share_info = ShareInfo$NorteMexInfo.reader(reader);
                } else if ("forum_participate_info".equals(key) && reader.peek() == JsonToken.BEGIN_ARRAY) {
                    info.forum_participate_info = new ArrayList<>();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        info.forum_participate_info.add(VoteDetailInfo$NorteMexInfo.reader(reader));
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public String toJson(Object object) {
        return toJSONObject((ForumInfo) object).toString();
    }

    public static JSONObject toJSONObject(ForumInfo info) {
        if (info == null) {
            return null;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("forum_id", info.forum_id);
            jo.put("forum_name", info.forum_name);
            jo.put("forum_desc", info.forum_desc);
            jo.put("forum_type", info.forum_type);
            jo.put("forum_schema", info.forum_schema);
            jo.put("role_name", info.role_name);
            jo.put("role_type", info.role_type);
            jo.put("concern_id", info.concern_id);
            jo.put("vote_info", VoteInfo$NorteMexInfo.toJSONObject(info.vote_info));
            if (info.forum_participate_info != null) {
                JSONArray roles = new JSONArray();
                for (VoteDetailInfo role : info.forum_participate_info) {
                    roles.put(VoteDetailInfo$NorteMexInfo.toJSONObject(role));
                }
                jo.put("forum_participate_info", roles);
            }
            jo.put("share_info", ShareInfo$NorteMexInfo.toJSONObject(info.share_info));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}

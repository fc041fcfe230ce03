/*
 * Carries the parameters of a repost: the forwarded item's id, id type and user id, the repost
 * type, an opt id with its own type, a title, cover URL, schema and a draft flag. An instance is
 * either built empty and filled through its public fields, or read in one step from a JSON object.
 * The int constants are the repost-type and forwarded-content-type values, grouped by the comments
 * above them. Nothing here checks that a field holds one of those values.
 */
package com.bytedance.article.common.model.repost;

import com.bytedance.utils.commonutils.keep.Keepable;

import java.io.Serializable;

import org.json.JSONObject;

public class RepostParam implements Serializable, Keepable {
    //转发类型的值
    public static final int REPOST_TYPE_SHORT_VIDEO = 213;
    public static final int XIGUA_LIVE_TYPE = 217;
    public static final int REPOST_TYPE_QUESTION = 218;
    public static final int REPOST_TYPE_ANSWER = 214;
    public static final int REPOST_TYPE_MICRO_APP = 219;
    public static final int REPOST_TYPE_PAY_CONTENT = 220;
    public static final int REPOST_TYPE_LONG_VIDEO = 223;
    public static final int REPOST_TYPE_AUDIO = 221;
    public static final int REPOST_TYPE_MICRO_GAME = 222;
    public static final int REPOST_TYPE_FORUM_SUBJECT = 224;
    public static final int REPOST_TYPE_INNERLINK = 215;
    public static final int REPOST_TYPE_LIVE = 225;
    //评论的转发类型值
    public static final int COMMENT_REPOST_TYPE_ARTICLE = 211;
    public static final int COMMENT_REPOST_TYPE_THREAD = 212;

    //被转发的内容类型
    public static final int FW_ID_TYPE_COMMENT = 0x01;
    public static final int FW_ID_TYPE_THREAD = 0x02;
    public static final int FW_ID_TYPE_REPLY = 0x03;
    public static final int FW_ID_TYPE_ITEM = 0x04;
    public static final int FW_ID_TYPE_GROUP = 0x05;
    public static final int FW_ID_TYPE_UGC_VIDEO = 0x06;
    public static final int FW_ID_TYPE_LIVE = 0x1A;
    public static final int FW_ID_TYPE_ANSWER = 0x0401;
    public static final int FW_ID_TYPE_QUESTION = 0x0402;
    public static final int FW_ID_TYPE_UGC_LONG_VIDEO = 28;

    public long fw_id;
    public int fw_id_type;
    public int repost_type;
    public long fw_user_id;
    public long opt_id;
    public int opt_id_type;
    public String title;
    public String cover_url;
    public String schema;
    //是否去掉同步到草稿箱选项
    public int disableDraft;
    
    public RepostParam(){
    	
    }
    
    /**
     * Reads each field from a key of the same name, except disableDraft, which uses a camel-case
     * key. Because optInt, optLong and optString are used, a missing or wrong-typed key gives 0
     * for numbers and an empty string for text instead of throwing. obj itself must not be null.
     */
    public RepostParam(JSONObject obj){
    	repost_type = obj.optInt("repost_type");
    	fw_id = obj.optLong("fw_id");
    	fw_id_type = obj.optInt("fw_id_type");
    	fw_user_id = obj.optLong("fw_user_id");
    	opt_id = obj.optLong("opt_id");
    	opt_id_type = obj.optInt("opt_id_type");
    	title = obj.optString("title");
    	cover_url = obj.optString("cover_url");
        schema = obj.optString("schema");
        disableDraft = obj.optInt("disableDraft");
    }
}

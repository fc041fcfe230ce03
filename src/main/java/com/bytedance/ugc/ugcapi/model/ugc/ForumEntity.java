/*
 * Holds one forum record parsed from a server JSON object and exposes it through the impression
 * item interface. The JSON constructor fills each public field from the key of the same name.
 * getImpressionId keys impressions by concern_id, not forum_id. The class supplies no extras and
 * returns zero for every threshold, so its impression data reduces to that id and a fixed type.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.model.ugc.user.TTUser;
import com.bytedance.utils.commonutils.keep.SerializableCompat;

import org.json.JSONObject;

public class ForumEntity implements SerializableCompat, ImpressionItem {
    private static final long serialVersionUID = -6052831661225008655L;

    public ForumEntity() {
    }

    /**
     * A null object leaves every field at its Java default. Otherwise org.json's opt methods turn
     * a missing key into 0 for numbers and an empty string for text, so parsing never throws on
     * absent keys.
     */
    public ForumEntity(JSONObject detailObj) {
        if (detailObj == null) {
            return;
        }
        this.forum_id = detailObj.optLong("forum_id");
        this.forum_name = detailObj.optString("forum_name");
        this.desc = detailObj.optString("desc");
        this.status = detailObj.optInt("status");
        this.banner_url = detailObj.optString("banner_url");
        this.avatar_url = detailObj.optString("avatar_url");
        this.introdution_url = detailObj.optString("introdution_url");
        this.forum_hot_header = detailObj.optString("forum_hot_header");
        this.follower_count = detailObj.optLong("follower_count");
        this.participant_count = detailObj.optLong("participant_count");
        this.talk_count = detailObj.optLong("talk_count");
        this.onlookers_count = detailObj.optLong("onlookers_count");
        this.like_time = detailObj.optLong("like_time");
        this.share_url = detailObj.optString("share_url");
        this.show_et_status = detailObj.optInt("show_et_status");
        this.schema = detailObj.optString("schema");
        this.article_count = detailObj.optLong("article_count");
        this.read_count = detailObj.optLong("read_count");
        this.concern_id = detailObj.optLong("concern_id");
        this.label = detailObj.optString("label");
        this.forum_type_flags = detailObj.optInt("forum_type_flags");
        // host_info is read as a nested object; when it is missing or is not an object, the field
        // stays null instead of holding an empty user.
        JSONObject host_user = detailObj.optJSONObject("host_info");
        if (host_user != null) {
            this.host_info = new TTUser(host_user);
        }
        this.content_rich_span = detailObj.optString("content_rich_span");
        this.sub_desc = detailObj.optString("sub_desc");
        this.sub_title = detailObj.optString("sub_title");
        this.label_style = detailObj.optInt("label_style");
        this.icon_style = detailObj.optInt("icon_style");
        this.layout = detailObj.optInt("layout");
        this.forum_pack = detailObj.optInt("forum_pack");
        this.decorate = detailObj.optString("decorate");
        this.is_following = detailObj.optInt("is_following");
    }

    @Override
    public String getImpressionId() {
        // Renders concern_id in decimal, so 12345 becomes "12345"; an entity whose JSON had no
        // concern_id reports "0".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(concern_id);
        stringBuilder.append("");
        return stringBuilder.toString();
    }

    @Override
    public int getImpressionType() {
        return 84;
    }

    @Override
    public JSONObject getImpressionExtras() {
        return null;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    // 严格和后端字段保持一致
    public long forum_id; // 圈子id
    public String forum_name; // 圈子名称
    public String desc; // 简介
    public int status; // 状态
    public String banner_url; // 背景图url
    public String avatar_url; // 头像url
    public String introdution_url; // 帖子集的url
    public String forum_hot_header; // 最热发帖人的头像
    public long follower_count; // 圈子下的关注人数
    public long participant_count; // 参与者数量
    public long talk_count; // 圈子内的话题量
    public long onlookers_count; // 圈子内的围观数
    public long like_time; // 发生关注的时间戳
    public String share_url; // 分享的url
    public int show_et_status; // 是否展示帖子集引导状态
    public String schema;
    public long article_count;
    public long read_count;
    /**
     * Serves as the impression id, so this value, not forum_id, identifies the entity to
     * impression tracking.
     */
    public long concern_id;
    public String label;
    public int forum_type_flags;
    /**
     * Null unless the source JSON carried a host_info object.
     */
    public TTUser host_info;
    public String content_rich_span;
    public String sub_desc;
    public String sub_title;
    public int label_style;
    public int icon_style;
    public int layout;
    public String decorate;
    public int forum_pack;
    public int is_following; // 关注状态

    public static final int TALK_COUNT_STYLE_GRAY = 0;
    public static final int TALK_COUNT_STYLE_RED = 1;

    public static final int TALK_COUNT_ICON_FIRE = 1;
    public static final int TALK_COUNT_ICON_NO = 0;
}

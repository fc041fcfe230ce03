/*
 * Carries the state of a repost: fw_ and opt_ ids and types, display text, schemas, and logging
 * fields such as from_page and log_pb. As an IRetweetModel it reports opt_id as the retweet id and
 * repost_type as the type. Both constructors put a fresh RetweetOriginLayoutData in data, and copy
 * makes a separate instance through a JSON round trip.
 */
package com.bytedance.ugc.ugcapi.publish;

import com.bytedance.article.common.model.repost.RepostParam;
import com.bytedance.serilization.JSONConverter;
import com.google.gson.GsonBuilder;

public class RepostModel extends AbsRetweetModel implements IRetweetModel {
    public static final String FROM_AFTER_SHARE = "after_share";
    public static final String FROM_ANSWER_LIST = "answer_list";
    public static final String FROM_COMMENT = "comment";
    public static final String FROM_COMMENT_DETAIL = "comment_detail";
    public static final String FROM_DETAIL_BOTTOM_BAR = "detail_bottom_bar";
    public static final String FROM_DETAIL_MORE = "detail_more";
    public static final String FROM_LIST_MORE = "list_more";
    public static final String FROM_LIST_SHARE = "list_share";
    public static final int FROM_NATIVE = 0;
    public static final int FROM_PROFILE_JS = 1;
    public static final String KEY_FROM_PAGE = "from_page";
    public static final String KEY_LOG_PB = "log_pb";
    public String cover_uri;
    public int cursorPosition;
    public int disableDraft;
    public String from_page;
    public String fw_native_schema;
    public String fw_share_url;
    public long group_id;
    public String log_pb;
    public String schema;
    public String sdk_params;
    public String title;
    public String titleId;
    public long comment_id = 0;
    public long fw_user_id;
    public long opt_id;
    public int opt_id_type;
    public long fw_id;
    public int fw_id_type;
    public int repost_from = 0;
    public int repost_type;

    @Override
    public long getRetweetId() {
        return this.opt_id;
    }

    @Override
    public int getRetweetType() {
        return this.repost_type;
    }

    /**
     * Only the value 1 disables drafts; 0 or any other number leaves them enabled.
     */
    public boolean isDisableDraft() {
        return this.disableDraft == 1;
    }

    public RepostModel() {
        this.data = new RetweetOriginLayoutData();
    }

    /**
     * param must be non-null because it is dereferenced directly. Only the seven id, type and
     * draft fields are copied; title, schema, logging and comment fields keep their defaults.
     */
    public RepostModel(RepostParam param) {
        this.data = new RetweetOriginLayoutData();
        this.repost_type = param.repost_type;
        this.fw_id = param.fw_id;
        this.fw_id_type = param.fw_id_type;
        this.opt_id = param.opt_id;
        this.opt_id_type = param.opt_id_type;
        this.fw_user_id = param.fw_user_id;
        this.disableDraft = param.disableDraft;
    }

    public RepostModel copy() {
        // Gson serializes this object with HTML escaping off, so characters such as < and & stay
        // literal in the intermediate JSON. JSONConverter then reads that JSON back as a new
        // RepostModel. Any field Gson does not serialize is not carried over.
        return JSONConverter.fromJson(new GsonBuilder().disableHtmlEscaping().create().toJson(this), RepostModel.class);
    }
}

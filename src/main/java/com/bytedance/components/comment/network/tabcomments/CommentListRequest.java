/*
 * Holds the paging and filter state of a comment list request and turns it into query parameters.
 * `getParams` builds the map for the current page. After a load, the caller sets `error` and
 * `realCount`, and `next` then moves `offset` forward. `clone` starts a new request for the same
 * group with only its identity and filter fields copied.
 */
package com.bytedance.components.comment.network.tabcomments;

import androidx.annotation.NonNull;

import app.util2.StringLogUtils;
import app.comment.action.RequestExtras;

import java.util.HashMap;
import java.util.Map;

public class CommentListRequest {

    public boolean isFirstPage = true;              //是否第一页

    public static final int DEFAULT_REQUEST_COUNT = 20;

    public int requestFrom = 1; //comment_request_from
    public int offset = 0;
    public int count = DEFAULT_REQUEST_COUNT;
    public int realCount = 0;
    /**
     * Always sent as "1".
     */
    public final int fold = 1;

    public boolean isAudio = false;

    public long groupId;

    public long serviceId = 0;

    public String categoryName = "";

    public long[] zzIds;
    public long[] stickCommentIds;

    public long msgId;

    // 异步请求相关参数
    public boolean isLoading = false;
    public int error = -1;    // 0代表成功，其他代表错误码

    public boolean useServerCount = false;
    public int sortType = -1;
    public int firstLoadCount = 0; //仅在第一次请求时使用

    public CommentListRequest(long groupId) {
        this.groupId = groupId;
    }

    public CommentListRequest() {

    }

    /**
     * Only a positive `groupId` makes the request valid, so the no-argument constructor leaves it
     * invalid until `groupId` is set.
     */
    public boolean isValidate(){
        if (groupId > 0) {
            return true;
        }
        return false;
    }

    /**
     * Joins the stick ids first and the `zzIds` after them, each followed by a comma. For example
     * {5,6} and {9} give "5,6,9".
     */
    private String getStickIds(){

        if((stickCommentIds == null || stickCommentIds.length == 0) && (zzIds == null || zzIds.length == 0)){
            return "";
        }

        StringBuilder builder = new StringBuilder();
        if(stickCommentIds != null) {
            for (long id : stickCommentIds) {
                builder.append(id);
                builder.append(",");
            }
        }

        if(zzIds != null) {
            for (long id : zzIds) {
                builder.append(id);
                builder.append(",");
            }
        }

        // The early return above ensures at least one id was appended, so there is always a
        // trailing comma to remove.
        builder.deleteCharAt(builder.length()-1);

        return builder.toString();
    }

    @NonNull
    public Map<String, String> getParams() {

        HashMap<String, String> params = new HashMap<>();
        params.put("group_id", StringLogUtils.buildLongString(new StringBuilder(), groupId, ""));
        params.put("offset", offset + "");
        // `firstLoadCount` applies only at offset 0. For example, with `firstLoadCount` 10 the
        // first page asks for "10", and later pages send `count`, which is 20 by default.
        if (offset == 0 && firstLoadCount > 0) {
            params.put("count", firstLoadCount + "");
        } else {
            params.put("count", count + "");
        }
        params.put("fold", fold + "");
        params.put("comment_request_from", String.valueOf(requestFrom));
        params.put("category", categoryName);
        if (msgId > 0) {
            params.put("msg_id", StringLogUtils.buildLongString(new StringBuilder(), msgId, ""));
        }
        if (serviceId > 0) {
            params.put("service_id", StringLogUtils.buildLongString(new StringBuilder(), serviceId, ""));
        }
        if((stickCommentIds != null && stickCommentIds.length >0)
                || (zzIds != null && zzIds.length >0) ){
            params.put("stick_commentids",getStickIds());
        }
        if (isAudio) {
            params.put("comment_type", "8");
        }

        // The default `sortType` of -1 leaves out "tab_index".
        if (sortType >= 0){
            params.put("tab_index",String.valueOf(sortType));
        }
        Map<String, String> extra = RequestExtras.extraParams;
        // The extras are added last, so any of their keys overwrite the same keys set above.
        if (extra != null) {
            params.putAll(extra);
        }
        return params;
    }

    /**
     * Does nothing while a load is running. After a load with `error` 0, `offset` advances by
     * `realCount`, so 20 plus 20 gives 40. `error` is reset to -1 either way, so a failed page is
     * asked for again at the same offset.
     */
    public void next() {
        if(isLoading){
            return;
        }
        if (error == 0) {
            offset += realCount;
        }
        error = -1;
    }

    @Override
    public CommentListRequest clone() {
        CommentListRequest request = new CommentListRequest();

        request.groupId = this.groupId;
        request.zzIds = this.zzIds;
        request.stickCommentIds = this.stickCommentIds;
        request.msgId = this.msgId;

        request.isAudio = this.isAudio;
        request.serviceId = this.serviceId;

        return request;
    }
}

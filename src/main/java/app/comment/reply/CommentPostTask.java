/*
 * Builds the request parameters for posting a comment, either fresh, as a reply to another
 * comment, or as a repost, and creates the response object that CommentPublishRunnable fills in.
 * buildParams starts from the inherited parameters and adds each optional key only when its field
 * is set (positive id, non-empty string or true flag). Unset fields are left out of the request
 * instead of being sent as zero or empty. createResponse copies the inherited groupId and this
 * task's taskId into a CommentPublishResponse so the parsed result can be matched back to this
 * post.
 */
package app.comment.reply;

import android.text.TextUtils;

import app.comment.request.ApiResponse;

import com.bytedance.common.utility.StringUtils;

import org.json.JSONObject;

public class CommentPostTask extends CommentPublishTask {
    /**
     * Always sent as a string under group_type; 1 unless a caller changes it.
     */
    public int groupType = 1;
    /**
     * Both are read only when shareTt is true and are then sent as content and content_rich_span.
     */
    public String shareContent, contentRichSpan;
    public long dongtaiCommentId;

    public CommentPostTask() {
    }

    @Override
    public ApiResponse createResponse() {
        CommentPublishResponse response = new CommentPublishResponse();
        // The response's commentId is filled from the inherited groupId, the same value getItemId
        // returns.
        response.commentId = this.groupId;
        response.mTaskId = this.taskId;
        return response;
    }

    @Override
    public JSONObject buildParams() {
        // JSONObject.put replaces existing keys, so every key below overrides a same-named key
        // from the inherited parameters.
        JSONObject post_params = super.buildParams();

        try {
            long dongtaiId = dongtaiCommentId;
            if (dongtaiId > 0L) {
                post_params.put("dongtai_comment_id", String.valueOf(dongtaiId));
            }

            // A positive inherited commentId marks the post as a reply to that comment; zero or
            // negative sends no reply target.
            if (this.commentId > 0L) {
                post_params.put("reply_to_comment_id", String.valueOf(this.commentId));
            }

            post_params.put("group_type", String.valueOf(groupType));

            if (serviceId > 0L) {
                post_params.put("service_id", String.valueOf(serviceId));
            }

            if (!TextUtils.isEmpty(text)) {
                post_params.put("text", text);
            }
            if (richSpan != null) {
                if (!StringUtils.isEmpty(richSpan.mention_user)) {
                    post_params.put("mention_user", richSpan.mention_user);
                }
                if (!StringUtils.isEmpty(richSpan.mention_concern)) {
                    post_params.put("mention_concern", richSpan.mention_concern);
                }
                if (!StringUtils.isEmpty(richSpan.text_rich_span)) {
                    post_params.put("text_rich_span", richSpan.text_rich_span);
                }
            }
            if (!StringUtils.isEmpty(this.imageInfo)) {
                post_params.put("image_info", this.imageInfo);
            }
            // danmaku_offset is put as a long while the ids are strings; CommentPublishRunnable
            // reads every value back with optString, so both become form text.
            if (this.videoDanmaku) {
                post_params.put("video_comment_danmaku", "1");
                post_params.put("danmaku_offset", this.danmakuOffset);
            }
            // share_tt and repost are always both present and carry the same value, "1" when
            // sharing and "0" otherwise.
            if (this.shareTt) {
                post_params.put("share_tt", "1");
                post_params.put("repost", "1");

                if (!StringUtils.isEmpty(this.shareContent)) {
                    post_params.put("content", this.shareContent);
                }
                if (!StringUtils.isEmpty(this.contentRichSpan)) {
                    post_params.put("content_rich_span", this.contentRichSpan);
                }
            } else {
                post_params.put("share_tt", "0");
                post_params.put("repost", "0");
            }

            String videoId = null;
            if (!TextUtils.isEmpty(videoId)) {
                post_params.put("video_id", videoId);
            }

            String mediaType = null;
            if (!TextUtils.isEmpty(mediaType)) {
                post_params.put("media_type", mediaType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return post_params;
    }

    @Override
    public long getItemId() {
        return this.groupId;
    }

}

/*
 * Abstract base for comment and reply posts, holding the shared fields that subclasses read in
 * buildParams and createResponse; getItemId reports which item the post concerns.
 */
package app.comment.reply;

import app.comment.request.ApiResponse;
import app.comment.request.ResponseRequest;

import com.bytedance.components.comment.network.publish.CommentRichSpanRelated;

public abstract class CommentPublishTask<T extends ApiResponse> extends ResponseRequest<T> {

    public CommentRichSpanRelated richSpan;
    public long taskId;
    public boolean shareTt = false;
    public boolean videoDanmaku = false;
    public String imageInfo;
    public long danmakuOffset;

    public String text;
    public long serviceId;


    public abstract long getItemId();

}

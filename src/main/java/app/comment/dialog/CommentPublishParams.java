/*
 * Plain data holder for what a comment or reply is about to send: text and its length, tags,
 * picture and gif lists, rich-span data, anonymity and sync flags, plus a link back to the
 * dialog's parameters.
 */
package app.comment.dialog;

import com.bytedance.components.comment.network.publish.CommentRichSpanRelated;
import com.ss.android.image.Image;

import java.util.List;

public class CommentPublishParams {

    public boolean anonymous;
    public boolean sendFlag;


    public CommentDialogParams dialogParams;

    public boolean syncEnabled = true;
    public boolean searchSource = false;
    public boolean hasMention = false;
    public boolean hasAttachment = false;
    public int textLength = 0;
    public String content;
    public List<String> tagList;
    public List<String> imageUrls;
    public List<Image> images;
    public List<Image> gifImages;
    public CommentRichSpanRelated richSpan;
    public long commentId;
    public long serviceId;
}

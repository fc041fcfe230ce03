/*
 * Holds the Gson-mapped shapes of a comment's rich span JSON, plus a snapshot that gathers text,
 * rich span and author from several comment models. Each ContentSnapshot constructor copies its
 * source fields and then calls fillEmptyDefaults, so readers of a snapshot get empty strings in
 * place of null text.
 */
package com.bytedance.components.comment.util.richcontent;

import androidx.annotation.Keep;

import com.bytedance.components.comment.model.basemodel.CommentReferenceItem;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichContentTypeUtil {

    /**
     * Gson target for the rich span JSON (content extras). Both collections start empty, so a payload without
     * "links" or "image_list" leaves empty collections rather than null.
     */
    public static class ContentExtras {
        @SerializedName("links")
        public List<Link> links = new ArrayList<>();

        @SerializedName("image_list")
        public Map<String, Image> imageList = new HashMap<>();
    }

    @Keep
    public static class Link {
        /**
         * Offsets and sizes come straight from the JSON as plain ints; nothing here checks them
         * against the length of the content text.
         */
        public int start;
        public String text;
        public int type;
        public long id;
        public String link;
        public int length;
        public int flag;
        public List<ImageInLink> image;
    }

    @Keep
    public class ImageInLink {
        // Field names match the serialized keys
        public String u = "";
        public int w = 0;
        public int h = 0;
        public String f = "";
    }

    public static class ContentSnapshot {
        public String content;
        public String contentRichSpan;
        public CommentUser user;

        /**
         * Builds a snapshot from raw strings only, so user stays null on this path, unlike the
         * item-based constructors.
         */
        public ContentSnapshot(String content, String contentRichSpan) {
            this.content = content;
            this.contentRichSpan = contentRichSpan;
            fillEmptyDefaults();
        }

        public ContentSnapshot(UpdateItem item) {
            this.content = item.content;
            this.contentRichSpan = item.contentRichSpan;
            this.user = item.user;
            fillEmptyDefaults();
        }

        public ContentSnapshot(ReplyItem item) {
            this.content = item.content;
            this.contentRichSpan = item.contentRichSpan;
            this.user = item.user;
            fillEmptyDefaults();
        }

        /**
         * A reference item carries only the author's id and name, so a fresh CommentUser is built
         * holding just those two fields; its other fields keep CommentUser's defaults.
         */
        public ContentSnapshot(CommentReferenceItem refItem) {
            this.content = refItem.content;
            this.contentRichSpan = refItem.contentRichSpan;
            this.user = new CommentUser();
            this.user.userId = refItem.userId;
            this.user.name = refItem.userName;
            fillEmptyDefaults();
        }

        /**
         * Replaces a null content or rich span with an empty string and leaves non-null values,
         * including empty ones, as they are; being final, it cannot be overridden while the
         * constructors run it.
         */
        public final void fillEmptyDefaults() {
            content = (content != null ? content : "");
            contentRichSpan = (contentRichSpan != null ? contentRichSpan : "");
        }
    }

}

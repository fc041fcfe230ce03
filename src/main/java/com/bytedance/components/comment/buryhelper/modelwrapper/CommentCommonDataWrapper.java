/*
 * Builds the Bundles of event-logging parameters for comment UI items. putCommonParams copies
 * router arguments into the host's CommentBuryBundle. The wrap methods later find that store
 * through the FragmentActivityRef held in SliceData, start from wrapCommonParams and add item
 * fields and a comment_position. wrapParams picks the wrapper by list type and adds the item's
 * order. putCommonParams, or other writes, must reach the same host's store first; otherwise the
 * common keys come out as "".
 */
package com.bytedance.components.comment.buryhelper.modelwrapper;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.router.SmartBundle;

import app.slice.core.SliceData;
import app.common.util.CommentUtils;
import app.util2.StringLogUtils;
import app.comment.list.type.CommentListType;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentCommonDataWrapper {
    /**
     * wrapCommonParams copies these keys, each as a String.
     */
    private static String[] commonKeys = {"enter_from", "category_name", "list_entrance", "group_id", "item_id", "to_user_id", "group_source", "log_pb", "is_follow", "from_page"};

    public static void putCommonParams(SmartBundle smartBundle, CommentBuryBundle commentBuryBundle) {
        commentBuryBundle.putValue("enter_from", smartBundle.getString("enter_from"));
        commentBuryBundle.putValue("group_id", smartBundle.getLong("group_id"));
        commentBuryBundle.putValue("category_name", smartBundle.getString("category_name"));
        commentBuryBundle.putValue("from_page", smartBundle.getString("from_page"));
        commentBuryBundle.putValue("list_entrance", smartBundle.getString("list_entrance"));
        commentBuryBundle.putValue("to_user_id", smartBundle.getLong("to_user_id"));
        // No int overload of putValue exists, so the int widens and is stored as a long.
        commentBuryBundle.putValue("is_follow", smartBundle.getInt("is_follow"));
        commentBuryBundle.putValue("group_source", smartBundle.getString("group_source"));
        commentBuryBundle.putValue("comment_event_extra_params", smartBundle.getBundle("comment_event_extra_params"));
        commentBuryBundle.putValue("comment_event_extra_bundle", smartBundle.getBundle("comment_event_extra_bundle"));
        commentBuryBundle.putValue("service_id", smartBundle.getLong("service_id"));
        String string = smartBundle.getString("log_pb");
        commentBuryBundle.putValue("log_pb", string);
        // Only when no group_source was passed, it is taken from the log_pb JSON. optString gives
        // "" when the field is absent, and a parse failure is printed and leaves the earlier
        // value.
        if (TextUtils.isEmpty(smartBundle.getString("group_source")) && !TextUtils.isEmpty(string)) {
            try {
                commentBuryBundle.putValue("group_source", new JSONObject(string).optString("group_source"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static Bundle wrapCommentDetailHeaderParams(SliceData sliceData) {
        return wrapCommentDetailHeaderParams(CommentBuryBundle.get(sliceData.getData(FragmentActivityRef.class, "")), sliceData.getData(UpdateItem.class, ""));
    }

    public static Bundle wrapCommentListHolderParams(SliceData sliceData) {
        return wrapCommentListHolderParams(CommentBuryBundle.get(sliceData.getData(FragmentActivityRef.class, "")), sliceData.getData(CommentItem.class, ""));
    }

    public static Bundle wrapCommonParams(CommentBuryBundle commentBuryBundle) {
        if (commentBuryBundle == null) {
            return new Bundle();
        }
        Bundle bundle = new Bundle();
        // An absent or empty position becomes "detail".
        if (!TextUtils.isEmpty(commentBuryBundle.getStringValue("position"))) {
            bundle.putString("position", commentBuryBundle.getStringValue("position"));
        } else {
            bundle.putString("position", "detail");
        }
        // Each value is stringified, e.g. a stored group_id of 123L becomes "123" and an absent
        // key becomes "".
        for (String key : commonKeys) {
            bundle.putString(key, commentBuryBundle.getStringValue(key));
        }
        Object value = commentBuryBundle.getValue("comment_event_extra_params");
        // Merged last, so extra-params keys override the common keys and position.
        if (value instanceof Bundle) {
            bundle.putAll((Bundle) value);
        }
        return bundle;
    }

    public static Bundle wrapCompleteDialogueListHolderParams(SliceData sliceData) {
        CommentBuryBundle commentBuryBundle = CommentBuryBundle.get(sliceData.getData(FragmentActivityRef.class, ""));
        Bundle wrapCommonParams = wrapCommonParams(commentBuryBundle);
        // The reply fields are merged after the common ones, so they win on shared keys.
        wrapCommonParams.putAll(CommentUtils.buildReplyBundle(sliceData.getData(ReplyItem.class, "")));
        wrapCommonParams.putString("comment_position", "comment_conversation");
        // Read from the store, default 0, and written over any reply_id the reply bundle supplied.
        wrapCommonParams.putLong("reply_id", commentBuryBundle.getLongValue("reply_id", 0));
        return wrapCommonParams;
    }

    public static Bundle wrapParams(SliceData sliceData) {
        CommentListType commentListType = sliceData.getData(CommentListType.class, "");
        Bundle wrapCommentListHolderParams = new Bundle();
        if (commentListType != null) {
            // Ordinal 0 goes to the list holder, 1 to the V2 list, 2 to the reply list, 3 to the
            // detail header and 4 to the complete dialogue. A null type or any other ordinal
            // leaves an empty Bundle, so only "order" is set.
            int ordinal = commentListType.ordinal();
            if (ordinal == 0) {
                wrapCommentListHolderParams = wrapCommentListHolderParams(sliceData);
            } else if (ordinal == 1) {
                wrapCommentListHolderParams = wrapV2CommentListHolderParams(sliceData);
            } else if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal == 4) {
                        wrapCommentListHolderParams = wrapCompleteDialogueListHolderParams(sliceData);
                    }
                } else {
                    wrapCommentListHolderParams = wrapCommentDetailHeaderParams(sliceData);
                }
            } else {
                wrapCommentListHolderParams = wrapReplyListHolderParams(sliceData);
            }
        }
        // Position in the list, defaulting to 0 when SliceData holds none.
        Integer num = sliceData.getData(Integer.class, "position_in_list");
        wrapCommentListHolderParams.putInt("order", num != null ? num.intValue() : 0);
        return wrapCommentListHolderParams;
    }

    public static Bundle wrapReplyListHolderParams(SliceData sliceData) {
        return wrapReplyListHolderParams(CommentBuryBundle.get(sliceData.getData(FragmentActivityRef.class, "")), sliceData.getData(ReplyItem.class, ""));
    }

    public static Bundle wrapV2CommentListHolderParams(SliceData sliceData) {
        return wrapV2CommentListHolderParams(CommentBuryBundle.get(sliceData.getData(FragmentActivityRef.class, "")), sliceData.getData(ReplyItem.class, ""));
    }

    public static Bundle wrapCommentDetailHeaderParams(CommentBuryBundle commentBuryBundle, UpdateItem updateItem) {
        Bundle wrapCommonParams = wrapCommonParams(commentBuryBundle);
        Bundle bundle = new Bundle();
        if (updateItem != null) {
            bundle.putString("comment_id", StringLogUtils.buildLongString(new StringBuilder(), updateItem.id, ""));
            // with_pic is 0 only when the image list is empty and the rich span has no link of
            // type 5.
            bundle.putInt("with_pic", (updateItem.isImageListEmpty() && !CommentUtils.containsLinkType(updateItem.contentRichSpan, 5)) ? 0 : 1);
            bundle.putInt("with_gif", (updateItem.isImagesListWithGif() || CommentUtils.containsGifImage(updateItem.contentRichSpan)) ? 1 : 0);
            bundle.putInt("with_hashtag", CommentUtils.containsLinkType(updateItem.contentRichSpan, 2) ? 1 : 0);
        }
        // Item fields are merged after the common ones, so they override same-named keys.
        wrapCommonParams.putAll(bundle);
        // Set unconditionally, overriding any comment_position from extra params.
        wrapCommonParams.putString("comment_position", "comment_detail");
        return wrapCommonParams;
    }

    public static Bundle wrapCommentListHolderParams(CommentBuryBundle commentBuryBundle, CommentItem commentItem) {
        Bundle wrapCommonParams = wrapCommonParams(commentBuryBundle);
        Bundle bundle = new Bundle();
        if (commentItem != null) {
            bundle.putString("comment_id", StringLogUtils.buildLongString(new StringBuilder(), commentItem.id, ""));
            bundle.putInt("with_pic", (commentItem.isImageListEmpty() && !CommentUtils.containsLinkType(commentItem.contentRichSpan, 5)) ? 0 : 1);
            bundle.putInt("with_gif", (commentItem.isImagesListWithGif() || CommentUtils.containsGifImage(commentItem.contentRichSpan)) ? 1 : 0);
            bundle.putInt("with_hashtag", CommentUtils.containsLinkType(commentItem.contentRichSpan, 2) ? 1 : 0);
        }
        wrapCommonParams.putAll(bundle);
        // Unlike the detail header, a comment_position supplied through extra params is kept here.
        if (!wrapCommonParams.containsKey("comment_position")) {
            wrapCommonParams.putString("comment_position", "detail");
        }
        return wrapCommonParams;
    }

    public static Bundle wrapReplyListHolderParams(CommentBuryBundle commentBuryBundle, ReplyItem replyItem) {
        Bundle wrapCommonParams = wrapCommonParams(commentBuryBundle);
        if (replyItem != null) {
            // Replaces the stored group_id with the reply's own, still as a String, before the
            // reply bundle is merged.
            wrapCommonParams.putString("group_id", StringLogUtils.buildLongString(new StringBuilder(), replyItem.groupId, ""));
        }
        wrapCommonParams.putAll(CommentUtils.buildReplyBundle(replyItem));
        wrapCommonParams.putString("comment_position", "comment_detail");
        return wrapCommonParams;
    }

    public static Bundle wrapV2CommentListHolderParams(CommentBuryBundle commentBuryBundle, ReplyItem replyItem) {
        Bundle wrapCommonParams = wrapCommonParams(commentBuryBundle);
        wrapCommonParams.putAll(CommentUtils.buildReplyBundle(replyItem));
        wrapCommonParams.putString("comment_position", "detail");
        return wrapCommonParams;
    }

    public static Bundle wrapCompleteDialogueListHolderParams(CommentBuryBundle commentBuryBundle) {
        Bundle wrapCommonParams = wrapCommonParams(commentBuryBundle);
        wrapCommonParams.putString("comment_position", "comment_conversation");
        // Both ids are written as longs, unlike the String comment_id of the other wrappers. A
        // stored String such as "42" parses to 42, and anything unparsable gives 0.
        wrapCommonParams.putLong("comment_id", commentBuryBundle.getLongValue("comment_id", 0));
        wrapCommonParams.putLong("reply_id", commentBuryBundle.getLongValue("reply_id", 0));
        return wrapCommonParams;
    }
}

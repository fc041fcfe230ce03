/*
 * Builds localized count labels for comment, reply and like headers from string resources. A count
 * of 10000 or more is shown as its one-decimal quotient by 10000 followed by the ten-thousand
 * suffix. A positive smaller count gets the singular suffix, and zero or a negative count gets the
 * empty-state string. getCommentCountTitle then appends a comment or reply title, while
 * getLikeCountTitle returns the count label alone.
 */
package com.bytedance.components.comment.util;

import android.content.Context;
import android.content.res.Resources;

import com.bytedance.ugc.comment.R;

import app.util2.StringLogUtils;

import java.util.Locale;

public class CommentStringHelper {
    public static String getCommentCountTitle(Context context, int count, boolean isReply) {
        Resources res = context.getResources();
        String zeroCount = res.getString(R.string.comment_detail_title_empty);
        String commentCountSingular = res.getString(R.string.comment_detail_title_count);
        String commentCountTenk = res.getString(R.string.comment_detail_title_count_wan);

        String commentCount;
        if (count >= 10000) {
            // Locale.US pins the decimal separator to '.', which the trimming below depends on;
            // %.1f rounds half up, so 19999 becomes "2.0".
            String someWan = String.format(Locale.US, "%.1f", 1.0 * count / 10000);
            if ('0' == StringLogUtils.charFromEnd(someWan, 1)) {
                // When the checked character is '0', the last two characters are cut: for 10000,
                // "1.0" has length 3 and substring(0, 3 - 1 - 1) keeps "1".
                commentCount = someWan.substring(0, someWan.length() - "0".length() - 1) + commentCountTenk;
            } else {
                commentCount = StringLogUtils.concatStrings(someWan, commentCountTenk);
            }
        } else if (count > 0) {
            commentCount = String.valueOf(count) + commentCountSingular;
        } else {
            commentCount = zeroCount;
        }

        StringBuilder builder = StringLogUtils.createBuilderWithString(commentCount);

        // The title resource is appended after the count label, so the count always comes first in
        // the returned text.
        int titleId = isReply ? R.string.comment_detail_title_reply : R.string.comment_detail_title_comment;
        return StringLogUtils.appendResourceString(context.getResources(), titleId, builder);
    }

    public static String getLikeCountTitle(Context context, int count) {
        Resources res = context.getResources();
        String zeroCount = res.getString(R.string.comment_detail_title_like_count_empty);
        String likeCountSingular = res.getString(R.string.comment_detail_title_like_count);
        String likeCountTenk = res.getString(R.string.comment_detail_title_like_count_wan);
        // Same three cases as getCommentCountTitle, recomputing the formatted quotient inline and
        // appending no title.
        return
                count >= 10000 ?
                        ('0' ==
                                StringLogUtils.charFromEnd(
                                        String.format(Locale.US, "%.1f", 1.0 * count / 10000),
                                        1)) ?
                                String.format(Locale.US, "%.1f", 1.0 * count / 10000)
                                        .substring(0, String.format(Locale.US, "%.1f", 1.0 * count / 10000).length() - "0".length() - 1) + likeCountTenk
                                :
                                StringLogUtils.concatStrings(String.format(Locale.US, "%.1f", 1.0 * count / 10000), likeCountTenk)
                        :
                        count > 0 ? String.valueOf(count) + likeCountSingular : zeroCount;
    }
}

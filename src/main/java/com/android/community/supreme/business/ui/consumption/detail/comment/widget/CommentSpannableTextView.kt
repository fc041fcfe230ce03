/*
 * A text view that shows a comment either as plain text or with each link range replaced by a
 * fixed link label. Each label starts with an icon span and is followed by a clickable LinkSpan.
 * renderSpan makes two passes. The first walks the links in order, copies the plain text between
 * them, appends the label for each link and records where each label lands. The second attaches
 * the spans at those recorded ranges. In light mode, two leading spaces are reserved for a comment
 * icon. Touches go through the shared ClickLinkMovementMethod, so taps on link spans fire.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned

import androidx.appcompat.widget.AppCompatTextView

import com.android.community.supreme.generated.Feed
import com.lorrarex.android.community.supreme.R

import app.anim.config.Dimens
import app.comment.list.CenteredImageSpan
import app.feed.link.LinkSpan
import comment.cell.ContentRichSpan
import app.ui.digg.BottomAlignedImageSpan

class CommentSpannableTextView(context: Context):AppCompatTextView(context){

    init {
        setOnTouchListener(ClickLinkMovementMethod.getInstance())
    }

    fun normalRender(originComment: String) {
        text = originComment
    }

    fun renderSpan(
        contentRichSpan: ContentRichSpan, originComment: String,
        post: Feed.Post, groupId: Long,
        isLight: Boolean = false
    ) {
        val links = contentRichSpan.links
        val context = context
        // The two spaces give the light-mode comment icon the offsets 0 to 2 that it covers at the
        // end.
        val stringBuilder = StringBuilder().apply { if (isLight) append("  ") }
        val posMap = LinkedHashMap<Pair<Int, Int>, String>()
        // An empty comment adds no text, leaving only the light-mode spaces, if any.
        if (originComment.isNotEmpty()) {
            var startCursor = 0
            // 正文添加
            for (link in links) {
                val linkStartPos = link.start
                val linkStart = link.start
                val linkEnd = linkStart + link.length
                // Text before a link is copied only when the cursor has not passed the link's
                // start, so a link that overlaps the previous one adds no text before its label.
                if (startCursor <= linkStartPos) {
                    var contentText = originComment.substring(startCursor, linkStartPos)
                    stringBuilder.append(contentText)
                }
                // The label is a space plus four characters, so after appending, length minus 5
                // points at that space. For example, if the builder holds "ab", the label brings
                // the length to 7 and the recorded range is (2, 7).
                stringBuilder.append(" 网页链接")
                // the leading space of the link text is replaced by the link icon
                posMap.put(
                    Pair(
                        stringBuilder.length - 5,
                        stringBuilder.length
                    ), link.link
                )
                // The cursor skips the link's own characters, so the original link text never
                // appears and only the label replaces it.
                startCursor = linkEnd
            }
            // 最后一部分文案
            val contentText =
                originComment.substring(startCursor, originComment.length)
            stringBuilder.append(contentText)
        }

        val spannableString = SpannableString(stringBuilder.toString())
        posMap.keys.forEach {
            var content = posMap[it]
            // A missing URL falls back to an empty one, so the span is still created.
            if (content == null) {
                content = ""
            }
            val linkDrawable = context.resources.getDrawable(R.drawable.ic_link)
            // The icon is sized to a square of the current line height, so it matches the text
            // line.
            linkDrawable.setBounds(
                0,
                0,
                lineHeight,
                lineHeight
            )
            // Continuing the example (2, 7), the icon covers offset 2 and the LinkSpan covers
            // offsets 3 to 7.
            spannableString.setSpan(
                CenteredImageSpan(linkDrawable),
                it.first,
                it.first + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                LinkSpan(
                    content, context,
                    post, groupId
                ),
                it.first + 1,
                it.second,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        if (isLight) {
            spannableString.setSpan(
                BottomAlignedImageSpan(context, R.drawable.ic_comment_light).apply {
                    // Adds spacing after the comment icon, on top of the space the two spaces
                    // reserve.
                    extraWidth = Dimens.spacing
                },
                0,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        text = spannableString
    }
}

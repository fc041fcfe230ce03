/*
 * Keeps the link positions of an editor's rich content in step with text edits, and drops any link
 * whose shown text an edit touches. processContentRich takes the start, before and count of a
 * change and walks the holder's link list. It removes each hit link together with its
 * TouchableSpan and shifts the links that lie after the edit. When a deletion ends exactly at a
 * link's shown end, the method then deletes the rest of that link's text from the editor. With the
 * offset switch on, a flag set before that delete stops the next call from applying the
 * display-index shift again.
 */
package com.bytedance.article.common.ui.richtext.helper;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.textwatcher.IRichContentHolder;
import com.ss.android.article.base.utils.link.TouchableSpan;

import app.feature.ugc.rich.text.settings.FeatureSwitches;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RichTextWatcherUtil {

    private Context mContext;
    private EditText mEditText;
    private Link mExemptedLink;

    // 删除链接后会再次进入回调，用于标记第二次回调
    private boolean isDeleteRichContentSecondCallback;


    private RichContent mRichContent;
    private IRichContentHolder mContentHolder;

    public RichTextWatcherUtil(EditText editText, IRichContentHolder holder) {
        mEditText = editText;
        mContentHolder = holder;
    }

    /**
     * 将链接点击span从editextText中移除
     */
    private void removeSpan(EditText editText, int start, int end) {
        // An inverted range holds no spans to remove.
        if (start > end) {
            return;
        }
        Editable editable = editText.getEditableText();
        if (editable == null) {
            return;
        }
        // getSpans returns every TouchableSpan overlapping start..end, so a span only partly
        // inside the range is removed too.
        TouchableSpan[] spans = editable.getSpans(start, end, TouchableSpan.class);
        try {
            for (TouchableSpan span : spans) {
                editable.removeSpan(span);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除链接之后，richContent 数据偏移
     *
     * @param start                   被替换的原文本长度
     * @param end                     替换后的新文本长度
     * @param removeLinkList          删除的链接
     * @param notToOffsetList         具备偏移资格的链接
     * @param isOffsetForDisplayIndex 是否按照 end-start 来偏移，用于计算偏移量之后，相同的链接第二次回调时候添加此标识
     */
    private void richContentOffset(int start, int end, ArrayList<Link> removeLinkList, ArrayList<Link> notToOffsetList, boolean isOffsetForDisplayIndex) {
        // When links were removed, later links move left. If exactly one character was deleted
        // (start == 1), the offset is the first removed link's raw length. Otherwise it is the
        // deleted length plus each removed link's extra raw length over its shown length. For
        // example, deleting 5 characters that removed one link of length 8 shown as 6 gives an
        // offset of 5 + 2 = 7.
        if (!removeLinkList.isEmpty()) {
            int offset;
            if (start == 1) {
                offset = removeLinkList.get(0).length;
            } else {
                int linkOffset = 0;

                for (Link link : removeLinkList) {
                    linkOffset += link.length - link.getShowedLength();
                }
                offset = start + linkOffset;
            }
            for (Link link : notToOffsetList) {
                link.start -= offset;
            }
        } else if (isOffsetForDisplayIndex) {
            for (Link link : notToOffsetList) {
                link.start += end - start;
            }
        }
    }

    /**
     * 文本变化后更新链接位置，被编辑到的链接会被移除
     */
    public void processContentRich(int start, int before, int count) {
        // With no holder, no content or no links, this returns before the exempted link is
        // cleared.
        if (mContentHolder == null ||
                mContentHolder.getRichContent() == null ||
                mContentHolder.getRichContent().isLinkEmpty()) {
            return;
        }

        List<Link> items = mContentHolder.getRichContent().links;

        Iterator<Link> iterator = items.iterator();

        int deleteFrom = -1;

        // Covers insertions and replacements that are not shorter than the replaced text.
        if(count >= before){
            while (iterator.hasNext()){
                Link item = iterator.next();

                // The exempted link is neither removed nor shifted during this call.
                if (item == mContentHolder.getExemptedLink()) {
                    continue;
                }

                int showedStart = item.getShowedStart();
                int showedEndIndex = showedStart + item.getShowedLength();

                // Given a link shown at 4..7: an insert at 5 removes it, an insert at 4 with
                // before 0 shifts it by count, and an insert at 7 matches no branch and leaves it
                // unchanged.
                if(start > showedStart && start < showedEndIndex){

                    iterator.remove();
                    removeSpan(mEditText, start, start + count);

                }else if (start < showedStart){
                    if(start + before > showedStart){

                        iterator.remove();
                        removeSpan(mEditText, start, start + count);

                    }else{
                        item.start += count - before;
                        item.showedStart += count - before;

                    }

                }else if(start == showedStart){
                    if (before > 0) {
                        iterator.remove();
                        removeSpan(mEditText, start, start + count);
                    } else {
                        item.start += count - before;
                        item.showedStart += count - before;
                    }

                }
            }
        } else if (count < before) {

            // End of the deleted range, measured in the old text.
            int action = start + before;
            ArrayList<Link> showedDeleteLink = new ArrayList<>();
            ArrayList<Link> notToOffsetList = new ArrayList<>();
            while (iterator.hasNext()) {
                Link item = iterator.next();
                int showedStart = item.getShowedStart();
                int showedEndIndex = showedStart + item.getShowedLength();

                if ((start > showedStart && start < showedEndIndex)
                        || (start <= showedStart && action > showedStart)) {
                    // 两者具备其中一种情况，则删除 item
                    showedDeleteLink.add(item);
                    iterator.remove();

                    removeSpan(mEditText, start, start + count);

                    // 删除到链接末尾时，记录起点以删除整个Link的剩余文本
                    if(action == showedEndIndex){
                        deleteFrom = item.getShowedStart();
                    }
                } else if (action <= showedStart) {
                    // 从头删除字符的情况下，需要更新链接的 start 值
                    if (FeatureSwitches.richContentOffsetEnabled.getValue()) {
                        notToOffsetList.add(item);
                    } else {
                        item.start += count - before;
                    }
                    item.showedStart += count - before;
                }
            }
            if (FeatureSwitches.richContentOffsetEnabled.getValue()) {
                // The deleted length and inserted length arrive as start and end; the
                // display-index shift is skipped on the call that follows this class's own delete.
                richContentOffset(before, count, showedDeleteLink, notToOffsetList, !isDeleteRichContentSecondCallback);
                isDeleteRichContentSecondCallback = false;
            }
        }

        mContentHolder.setExemptedLink(null);

        // deleteFrom < start is false when the deletion began at the link's shown start, so
        // nothing of that link is left to delete.
        if (deleteFrom >= 0 && deleteFrom < start) {
            if (FeatureSwitches.richContentOffsetEnabled.getValue()) {
                isDeleteRichContentSecondCallback = true;
            }
            mEditText.getText().delete(deleteFrom, start);
        }
    }
}

/*
 * An emoji edit text that stops the caret and selections from landing inside rich-content ranges:
 * icon images, links and bracketed emoji spans. onSelectionChanged sends a collapsed caret to
 * onSingleSelect, which snaps it to an item edge. It sends a range to onSpanSelect, which widens
 * the range to cover any item it cuts. Both read the RichContent given to bindRichContent, and
 * setText uses it to apply spans, so it must be bound before setText for spans to appear.
 * singleSelectMark and singleSelectCircleCount keep a short history of caret snaps, so that
 * repeated alternation between emoji and link snaps can be ended by sending the caret to the end
 * of the text.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bytedance.article.common.ui.richtext.model.Image;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.spandealer.SpanDealerFactory;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.article.base.utils.link.TouchableSpan;
import com.ss.android.emoji.view.EmojiCenterImageSpan;
import com.ss.android.emoji.view.EmojiEditText;

import settings.app.article.ugc.saviour.config.PullContext;

import java.util.ArrayList;
import java.util.List;

public class PublishEmojiEditTextView extends EmojiEditText {

    /**
     * Values stored in singleSelectMark, one per collapsed-caret event: EMOJI when the caret was
     * pushed past a closing "]" and OTHER in every other case.
     */
    private static final int MARK_SINGLE_SELECT_OTHER = 0;
    private static final int MARK_SINGLE_SELECT_EMOJI = 1;
    /**
     * When null, no snapping happens and setText passes text through without applying spans.
     */
    private RichContent mRichContent;
    /**
     * Caret-event history; onSingleSelect appends first, so the last entry is the current event
     * and the one before it is the previous event.
     */
    private ArrayList<Integer> singleSelectMark = new ArrayList<>();
    /**
     * Counts link snaps whose previous event was an emoji snap; reaching 5 triggers the jump to
     * the end in onSelectionChanged.
     */
    private int singleSelectCircleCount = 0;

    /**
     * Set to true by every setText call; only setIsTextChangeBySetText sets it back.
     */
    private boolean mIsTextChangeBySetText = false;

    public PublishEmojiEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishEmojiEditTextView(Context context) {
        super(context);
    }

    public PublishEmojiEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Removes TouchableSpan objects from the text currently shown; each removal is wrapped on its
     * own, so one failure does not stop the rest.
     */
    private void clearSpans() {
        if (getText().length() == 0) {
            return;
        }
        TouchableSpan[] spans = getText().getSpans(0, getText().length(), TouchableSpan.class);
        for (int i = 0; i < spans.length; i++) {
            try {
                getText().removeSpan(spans[i]);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private boolean isDebugChannel() {
        AppCommonContext service = ServiceManager.getService(AppCommonContext.class);
        // A null service is compared as an empty string, so the result is false.
        return TextUtils.equals("local_test", service != null ? service.getChannel() : "");
    }

    private boolean isSaviourProjectWork() {
        // Enabled by the global flag alone, or by the debug flag on the debug channel; && binds
        // before ||.
        return PullContext.SAVIOUR_PROJECT_ENABLE.getValue()
                || isDebugChannel() && PullContext.SAVIOUR_PROJECT_DEBUG_ENABLE.getValue();
    }

    /**
     * Snap order is icon images, then links, then emoji spans; the first match returns, and each
     * snap calls Selection.setSelection, which raises another selection change.
     */
    private void onSingleSelect(int selEnd) {
        singleSelectMark.add(MARK_SINGLE_SELECT_OTHER);

        if (mRichContent != null && (mRichContent.iconImages != null || mRichContent.links != null)) {
            // A caret at position 0 or at the very end is never moved.
            if (selEnd < getText().toString().length() && selEnd != 0) {
                for (int i = 0; mRichContent.iconImages != null && i < mRichContent.iconImages.size(); i++) {
                    Image image = mRichContent.iconImages.get(i);
                    // Matches a caret strictly inside the item. For an image with start 5 and
                    // length 4, carets 6 to 9 match: 6 gives distances 1 and 3 and moves to 5,
                    // while 7 gives 2 and 2 and moves to 9 because a tie goes to the end.
                    if (selEnd >= image.start + 1 && selEnd <= image.start + image.length) {
                        int distanceFromStart = selEnd - image.start;
                        int distanceFromEnd = image.start + image.length - selEnd;
                        Selection.setSelection(getText(), distanceFromStart < distanceFromEnd ? image.start : image.start + image.length);
                        return;
                    }
                }

                for (int i = 0; mRichContent.links != null && i < mRichContent.links.size(); i++) {
                    Link link = mRichContent.links.get(i);
                    if (selEnd >= link.getShowedStart() + 1 && selEnd <= link.getShowedStart() + link.getShowedLength()) {
                        int distanceFromStart = selEnd - link.getShowedStart();
                        int distanceFromEnd = link.getShowedStart() + link.getShowedLength() - selEnd;

                        // Index of the previous event's mark, since this event's OTHER mark was
                        // already appended.
                        int preMark = singleSelectMark.size() - 2;
                        if (preMark >= 0 && singleSelectMark.get(preMark) == MARK_SINGLE_SELECT_EMOJI) {
                            singleSelectCircleCount++;
                        }

                        Selection.setSelection(getText(), distanceFromStart < distanceFromEnd ? link.getShowedStart() : link.getShowedStart() + link.getShowedLength());
                        return;
                    }
                }

                // A zero-width query returns the emoji spans that touch the caret.
                EmojiCenterImageSpan[] spans = getText().getSpans(selEnd, selEnd, EmojiCenterImageSpan.class);
                if (spans != null && spans.length > 0) {
                    // The character just after the caret; the check above keeps selEnd below the
                    // length.
                    String selEndStr = "" + getText().toString().charAt(selEnd);
                    // Caret just before "]" is still inside the emoji, so it moves one past it and
                    // the event is marked EMOJI.
                    if ("]".equals(selEndStr)) {
                        singleSelectMark.set(singleSelectMark.size() - 1, MARK_SINGLE_SELECT_EMOJI);
                        Selection.setSelection(getText(), Math.min(selEnd + 1, getText().toString().length()));
                    } else if ("[".equals(selEndStr)) {
                        return;
                    } else {// 光标在表情内部，移到其后的 ] 之后
                        // Searching from selEnd - 1 finds the closing bracket; if none exists,
                        // indexOf gives -1 and the caret moves to 0.
                        int tartgetIndex = getText().toString().indexOf("]", Math.max(0, selEnd - 1));
                        Selection.setSelection(getText(), Math.min(tartgetIndex + 1, getText().toString().length()));
                    }
                }
            }
        }
    }


    /**
     * Widens a range so it does not split an image or link; only the first item that either end
     * falls inside is handled.
     */
    private void onSpanSelect(int start, int end) {
        if (mRichContent == null || mRichContent.isEmpty()) {
            return;
        }

        // -1 stands for no selection.
        if (start == -1) {
            return;
        }

        for (int i = 0; mRichContent.iconImages != null && i < mRichContent.iconImages.size(); i++) {
            Image image = mRichContent.iconImages.get(i);
            // Start counts as inside only before the item's end, while end may equal it. For an
            // image at 5 with length 4, selection 7 to 12 has only its start inside and becomes 5
            // to 12.
            boolean isStartInside = start >= image.start + 1 && start < image.start + image.length;
            boolean isEndInside = end >= image.start + 1 && end <= image.start + image.length;
            boolean isIntersect = isStartInside || isEndInside;

            // Both ends inside one item selects the whole item.
            if (isStartInside && isEndInside) {
                setSelection(image.start, image.start + image.length);
            } else if (isStartInside) {
                setSelection(image.start, end);
            } else if (isEndInside) {
                setSelection(start, image.start + image.length);
            }

            if (isIntersect) {
                return;
            }
        }

        for (int i = 0; mRichContent.links != null && i < mRichContent.links.size(); i++) {
            Link link = mRichContent.links.get(i);
            boolean isStartInside = start >= link.getShowedStart() + 1 && start < link.getShowedStart() + link.getShowedLength();
            boolean isEndInside = end >= link.getShowedStart() + 1 && end <= link.getShowedStart() + link.getShowedLength();
            boolean isIntersect = isStartInside || isEndInside;
            if (isStartInside && isEndInside) {
                setSelection(link.getShowedStart(), link.getShowedStart() + link.getShowedLength());
            } else if (isStartInside) {
                setSelection(link.getShowedStart(), end);
            } else if (isEndInside) {
                setSelection(start, link.getShowedStart() + link.getShowedLength());
            }
            if (isIntersect) {
                return;
            }
        }
    }

    @Override
    public void onSelectionChanged(int start, int end) {
        super.onSelectionChanged(start, end);
        if (start == end) {
            // Can be null if this override runs from the superclass constructor, before field
            // initializers have run.
            if (singleSelectMark == null) {
                singleSelectMark = new ArrayList<>();
            }

            // After five emoji-then-link snaps, the history resets and the caret goes to the end
            // instead of snapping again.
            if (singleSelectCircleCount >= 5 && isSaviourProjectWork()) {
                singleSelectCircleCount = 0;
                singleSelectMark.clear();
                // 光标到结尾
                Selection.setSelection(getText(), getText().toString().length());
                return;
            }
            // History is cleared once it passes 20 entries, which also resets the counter.
            if (singleSelectMark != null && singleSelectMark.size() > 20) {
                singleSelectCircleCount = 0;
                singleSelectMark.clear();
            }

            onSingleSelect(end);
        } else {
            onSpanSelect(start, end);
        }
    }

    @Override
    public void setSelection(int index) {
        super.setSelection(index);
    }

    @Override
    public void setSelection(int start, int stop) {
        super.setSelection(start, stop);
    }

    /**
     * With content bound, the old TouchableSpans are cleared from the current text and the new
     * text is wrapped so that SpanDealerFactory can add spans from mRichContent before display.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        mIsTextChangeBySetText = true;
        if (mRichContent == null || text == null) {
            super.setText(text, type);
        } else {
            clearSpans();
            SpannableString spannedStr = SpannableString.valueOf(text);
            SpanDealerFactory.inst().dealSpans(spannedStr, mRichContent);
            super.setText(spannedStr, type);
        }
    }

    /***
     * 设置mRichContent
     * @param mRichContent 富文本内容
     */
    public void bindRichContent(RichContent mRichContent) {
        // Rebinding the same instance does nothing; a new binding takes effect on the next
        // setText.
        if (this.mRichContent == mRichContent) {
            return;
        }
        this.mRichContent = mRichContent;
    }

    public boolean getIsTextChangeBySetText() {
        return mIsTextChangeBySetText;
    }

    public void setIsTextChangeBySetText(boolean valueSet) {
        mIsTextChangeBySetText = valueSet;
    }
}

/*
 * Inserts a mention of a chosen user into an EditText and records it as a rich-text link. Typing
 * the "@" symbol triggers onInputRichSymbol, which stores the cursor, notes that the symbol is
 * already in the text and opens the picker through IMentionActivityService. The picker's
 * MentionResultEvent then reaches onClickContactEvent, which inserts the name at the reported
 * position. When the result is valid, it also adds a Link to the holder's RichContent and
 * re-renders the whole text with ContentRichSpanUtils. The flag mIsEnterContactFromAtIcon carries
 * the typed-or-not state between those two calls and is set back to true after each result.
 */
package com.bytedance.article.common.ui.richtext.textwatcher.indicator;

import android.content.Context;
import android.widget.EditText;

import com.bytedance.article.common.model.event.MentionResultEvent;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.textwatcher.IMentionActivityService;
import com.bytedance.article.common.ui.richtext.textwatcher.IRichContentHolder;
import com.bytedance.article.common.utils.ContentRichSpanUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.messagebus.BusProvider;

public class AtRichTextWatcherIndicator extends BaseRichTextWatcherIndicator {
    private String TAG = "AtRichTextWatcherIndicator";
    /**
     * True by default: the inserted text then brings its own "@". False means an "@" was already
     * typed just before the insertion point.
     */
    private boolean mIsEnterContactFromAtIcon = true;


    public AtRichTextWatcherIndicator(Context context, EditText editText, IRichContentHolder holder) {
        super(context, editText, holder);
    }

    /**
     * Requests picker kind 1 at the current cursor. If no service is registered, nothing opens.
     */
    private void startMentionActivity() {
        IMentionActivityService mentionActivityService = ServiceManager.getService(IMentionActivityService.class);
        if (mentionActivityService != null) {
            mentionActivityService.startMentionActivity(1,
                    mEditText.getSelectionStart(), null, null);
        }
    }

    @Override
    public void onInputRichSymbol(CharSequence s, int start, int before, int count) {
        // The cursor and the flag are stored before the picker opens, so the result handler can
        // tell that a typed "@" precedes the insertion point.
        mIndexWhenAtOrTopicIconClicked = mEditText.getSelectionStart();
        mIsEnterContactFromAtIcon = false;
        startMentionActivity();
    }

    /*
    * @Event
    * 当选择联系人后调用
    * */
    public void onClickContactEvent(MentionResultEvent event) {
        if (!event.is_empty) {
            final String userId = event.id;
            final String userName = event.name;
            String schema = event.schema;
            boolean isValid = event.is_valid;
            int selectIndex;
            String content = "";
            int indexWhenFinished = event.selectPosition;
            // The position reported by the picker replaces the index stored at input time. It
            // serves both as the insertion point and as the base of the link's start.
            mIndexWhenAtOrTopicIconClicked = indexWhenFinished;
            selectIndex = mIndexWhenAtOrTopicIconClicked;
            if (!mIsEnterContactFromAtIcon) {
                //直接输入@，该程序认为要跟在@后,因此需要减1
                selectIndex = selectIndex - 1;
            }
            // Example: "@" typed at index 5 and selectPosition 6 give 6-1=5, so the link starts on
            // the "@". The offset computed from the rich content is then subtracted to reach the
            // index space used by link.start.
            selectIndex = selectIndex - getRichContentShowOffset();
            Link link = new Link();
            // A link is recorded only when the result is valid, rich content exists and the index
            // is not negative. Otherwise only the plain text is inserted.
            if (isValid && mHolder.getRichContent() != null && selectIndex >= 0) {
                link.start = selectIndex;
                // Covers "@" plus the name but not the trailing space: "Tom" gives 4.
                link.length = userName.length() + 1;
                link.link = schema;
                link.showedText = "@" + userName + " ";
                link.extension = "user_id=" + userId + "&type=at";
                link.type = 1;
                mHolder.setExemptedLink(link);
                mHolder.getRichContent().links.add(link);

                // The text is inserted before restoring and re-rendering so the new mention is
                // part of the rendered result. Mode 2 with force true renders every link, and
                // cache false avoids a stale cached render.
                mEditText.getEditableText().insert(mIndexWhenAtOrTopicIconClicked,
                        (mIsEnterContactFromAtIcon ? "@" :  content) + userName + " ");
                CharSequence text = ContentRichSpanUtils.applyRichSpans(
                        ContentRichSpanUtils.restoreOriginalText(mEditText.getEditableText(), mHolder.getRichContent()), mHolder.getRichContent(),
                        2, true,false
                );
                mEditText.setText(text);
            } else {
                mEditText.getEditableText().insert(mIndexWhenAtOrTopicIconClicked,
                        (mIsEnterContactFromAtIcon ? "@" :  content) + userName + " ");
            }
            // The cursor lands after the trailing space. Typed path: 6+3+1=10. Icon path:
            // 6+3+2=11, because the "@" is inserted too.
            mEditText.setSelection(mIndexWhenAtOrTopicIconClicked + userName.length() + (mIsEnterContactFromAtIcon ? 2 : 1));
            // Posted on both the filled and the empty result.
            BusProvider.post(new AtUserEvent());
            mIsEnterContactFromAtIcon = true;
        } else {
            BusProvider.post(new AtUserEvent());
            mIsEnterContactFromAtIcon = true;
        }
    }

    public void resetEnterStatus() {
        mIsEnterContactFromAtIcon = true;
    }
}

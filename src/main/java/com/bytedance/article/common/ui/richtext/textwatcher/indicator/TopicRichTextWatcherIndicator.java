/*
 * Inserts a chosen topic into an EditText as "#name# " and records it as a rich-text link. The
 * instance registers itself on the message bus when it is built. Typing the symbol triggers
 * onInputRichSymbol, which stores the cursor, marks that the symbol was typed and opens the picker
 * with kind 2. onClickContactEvent then inserts the topic at the position reported by
 * MentionResultEvent. When the result is valid, it also adds a Link to the holder's RichContent
 * and re-renders the text through ContentRichSpanUtils. The flag mIsEnterTopicFromTopicIcon links
 * the two calls and returns to true after each result or on resetEnterStatus.
 */
package com.bytedance.article.common.ui.richtext.textwatcher.indicator;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.bytedance.article.common.model.event.MentionResultEvent;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.textwatcher.IMentionActivityService;
import com.bytedance.article.common.ui.richtext.textwatcher.IRichContentHolder;
import com.bytedance.article.common.utils.ContentRichSpanUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.messagebus.BusProvider;

public class TopicRichTextWatcherIndicator extends BaseRichTextWatcherIndicator {
    private String TAG = "TopicRichTextWatcherIndicator";
    /**
     * True by default: the inserted text then begins with its own "#". False means a "#" was
     * already typed just before the insertion point.
     */
    private boolean mIsEnterTopicFromTopicIcon = true;
    private Bundle params;

    public TopicRichTextWatcherIndicator(Context context, EditText editText, IRichContentHolder holder, Bundle bundle) {
        super(context, editText, holder);
        BusProvider.register(this);
        params = bundle;
    }

    private void startMentionActivity() {
        IMentionActivityService mentionActivityService = ServiceManager.getService(IMentionActivityService.class);
        if (mentionActivityService != null) {
            // Requests picker kind 2 at the current cursor. If no service is registered, nothing
            // opens.
            mentionActivityService.startMentionActivity(2,
                    mEditText.getSelectionStart(), null, null);
        }
    }

    @Override
    public void onInputRichSymbol(CharSequence s, int start, int before, int count) {
        // The cursor and the flag are stored before the picker opens, so the result handler knows
        // a typed "#" precedes the insertion point.
        mIndexWhenAtOrTopicIconClicked = mEditText.getSelectionStart();
        mIsEnterTopicFromTopicIcon = false;
        startMentionActivity();
    }

    /*
    * @Event
    * 当选择话题后调用
    * */
    public void onClickContactEvent(MentionResultEvent event) {
        if (!event.is_empty) {
            final String topicId = event.id;
            final String topicName = event.name;
            String schema = event.schema;
            boolean isValid = event.is_valid;
            int selectIndex;
            String content = "";
            int indexWhenFinished = event.selectPosition;
            // The picker's reported position overrides the stored index and serves both as the
            // insertion point and as the base of the link start.
            mIndexWhenAtOrTopicIconClicked = indexWhenFinished;
            selectIndex = mIndexWhenAtOrTopicIconClicked;
            if (!mIsEnterTopicFromTopicIcon) {
                //直接输入#或者##
                selectIndex = selectIndex - 1;
            }
            // Example: "#" typed at 5 and selectPosition 6 give 5, so the link starts on the typed
            // "#". The rich-content offset for that index is then subtracted.
            selectIndex = selectIndex - getRichContentShowOffset();
            Link link = new Link();
            // A link is added only for a valid result with existing rich content and a
            // non-negative index. Otherwise only the plain text is inserted.
            if (isValid && mHolder.getRichContent() != null && selectIndex >= 0) {
                link.start = selectIndex;
                // Covers both "#" marks and the name but not the trailing space: "news" gives 6.
                link.length = topicName.length() + 2;
                link.link = schema;
                link.showedText = "#" + topicName + "# ";
                link.extension = "topic_id=" + topicId + "&" + "topic_name=" + topicName + "&type=topic";
                link.type = 2;
                mHolder.setExemptedLink(link);
                mHolder.getRichContent().links.add(link);
                // The text is inserted first so that restoring and re-rendering include it.
                // setText then replaces the whole content, which is why the selection is set
                // afterwards.
                mEditText.getEditableText().insert(mIndexWhenAtOrTopicIconClicked,
                        (mIsEnterTopicFromTopicIcon ? "#" : content) + topicName + "# ");
                // Mode 2 is used. Force true renders every link, and cache false skips any earlier
                // cached render.
                CharSequence text = ContentRichSpanUtils.applyRichSpans(
                        ContentRichSpanUtils.restoreOriginalText(mEditText.getEditableText(), mHolder.getRichContent()), mHolder.getRichContent(),
                        2, true, false
                );
                mEditText.setText(text);
            } else {
                mEditText.getEditableText().insert(mIndexWhenAtOrTopicIconClicked,
                        (mIsEnterTopicFromTopicIcon ? "#" : content) + topicName + "# ");
            }
            // The cursor lands after the trailing space. Typed path: 6+4+2=12 after "news# ". Icon
            // path: 6+4+3=13 after "#news# ".
            mEditText.setSelection(mIndexWhenAtOrTopicIconClicked + topicName.length() + (mIsEnterTopicFromTopicIcon ? 3 : 2));
            mIsEnterTopicFromTopicIcon = true;
        } else {
            // An empty result inserts nothing and only restores the default flag.
            mIsEnterTopicFromTopicIcon = true;
        }

    }

    public void resetEnterStatus() {
        mIsEnterTopicFromTopicIcon = true;
    }

}

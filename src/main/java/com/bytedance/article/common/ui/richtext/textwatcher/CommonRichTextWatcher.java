/*
 * Watches an EditText for typed '@' and '#' symbols and routes them to per-symbol indicator
 * helpers, along with mention or topic results that come back over the message bus. Each text
 * change first lets RichTextWatcherUtil adjust rich ranges, then forwards to the host's
 * IRichTextCallBack, then records the cursor position that the symbol checks and later results
 * rely on. The constructor registers the watcher on BusProvider, and the registration lasts until
 * unregisterEvent is called. The mode argument decides which indicators exist, and a missing
 * indicator makes its symbol and event paths do nothing.
 */
package com.bytedance.article.common.ui.richtext.textwatcher;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.bytedance.article.common.model.event.MentionResultEvent;
import com.bytedance.article.common.ui.richtext.helper.RichTextWatcherUtil;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.textwatcher.indicator.AtRichTextWatcherIndicator;
import com.bytedance.article.common.ui.richtext.textwatcher.indicator.TopicRichTextWatcherIndicator;
import com.ss.android.article.base.ui.PublishEmojiEditTextView;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;

public class CommonRichTextWatcher implements TextWatcher, IRichContentHolder {

    public Context mContext;
    public EditText mEditText;
    /**
     * Cursor position after the latest processed change, or the selectPosition of the latest
     * accepted mention event; the symbol checks read the character just before it.
     */
    public int mIndexWhenAtOrTopicIconClicked;

    private AtRichTextWatcherIndicator mAtIndicator;
    private TopicRichTextWatcherIndicator mTopicIndicator;
    private RichTextWatcherUtil mRichTextWatcherUtil;

    private IRichTextCallBack mRichCallBack;
    public Link mExemptedLink;
    public String mSourceId;    // mention events with another non-empty source id are ignored

    /**
     * Returns null when topics cannot be created, so the topic indicator then receives no bundle.
     */
    public @Nullable Bundle getParams(boolean canCreateTopic) {
        Bundle bundle = null;
        if (canCreateTopic) {
            bundle = new Bundle();
            bundle.putBoolean("can_create_topic", canCreateTopic);
        }
        return bundle;
    }

    public CommonRichTextWatcher(Context context, EditText editText, IRichTextCallBack richTextCallBack, int mode) {
        this(context, editText, richTextCallBack, mode, false);
    }

    public CommonRichTextWatcher(Context context, EditText editText, IRichTextCallBack richTextCallBack, int mode, boolean canCreateTopic) {
        mContext = context;
        mEditText = editText;
        mRichCallBack = richTextCallBack;
        Bundle bundle = getParams(canCreateTopic);

        mRichTextWatcherUtil = new RichTextWatcherUtil(editText, this);

        // mode 0: at and topic, 1: at only, 2: topic only
        switch (mode) {
            case 0:
                mAtIndicator = new AtRichTextWatcherIndicator(context, editText, this);
                mTopicIndicator = new TopicRichTextWatcherIndicator(context, editText, this, bundle);
                break;
            case 1:
                mAtIndicator = new AtRichTextWatcherIndicator(context, editText, this);
                break;
            case 2:
                mTopicIndicator = new TopicRichTextWatcherIndicator(context, editText, this, bundle);
                break;
        }

        // register event.
        BusProvider.register(this);
    }

    /**
     * True only for a single-character insertion (count 1 and before 0) where the character just
     * before the cursor is '@'; e.g. typing '@' after "hi " leaves the cursor at 4 and s.charAt(3)
     * is '@'. The start argument is not used.
     */
    private boolean isInputAt(CharSequence s, int start, int before, int count) {
        return count == 1 && count > before && mIndexWhenAtOrTopicIconClicked >= 1 &&
                s != null && s.length() > (mIndexWhenAtOrTopicIconClicked - 1) &&
                "@".equals(String.valueOf(s.charAt(mIndexWhenAtOrTopicIconClicked - 1)));
    }

    private boolean isInputTopic(CharSequence s, int start, int before, int count) {
        return count == 1 && count > before && mIndexWhenAtOrTopicIconClicked >= 1 &&
                s != null && s.length() > (mIndexWhenAtOrTopicIconClicked - 1) &&
                "#".equals(String.valueOf(s.charAt(mIndexWhenAtOrTopicIconClicked - 1)));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    private void processTextChanged(CharSequence s, int start, int before, int count) {
        if (mRichTextWatcherUtil != null) {
            mRichTextWatcherUtil.processContentRich(start, before, count);
        }

        if (mRichCallBack != null) {
            mRichCallBack.onTextChanged(s, start, before, count);
        }
        // The symbol checks below read this value, so it has to be taken before them.
        mIndexWhenAtOrTopicIconClicked = mEditText.getSelectionStart();
        if (isInputAt(s, start, before, count) && mAtIndicator != null) {
            mAtIndicator.onInputRichSymbol(s, start, before, count);
            registerEvent();
        } else if (isInputTopic(s, start, before, count) && mTopicIndicator != null) {
            registerEvent();
            mTopicIndicator.onInputRichSymbol(s, start, before, count);
        }

        // Restores the cursor, clamped to the text length so setSelection never gets an index past
        // the end.
        if (mIndexWhenAtOrTopicIconClicked > s.length()) {
            mEditText.setSelection(s.length());
        } else {
            mEditText.setSelection(mIndexWhenAtOrTopicIconClicked);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A change that PublishEmojiEditTextView flags as coming from setText is skipped once and
        // the flag is cleared, so the next change is processed normally; afterTextChanged is still
        // forwarded either way.
        if (mEditText instanceof PublishEmojiEditTextView) {
            if (!((PublishEmojiEditTextView) mEditText).getIsTextChangeBySetText()) {
                processTextChanged(s, start, before, count);
            } else {
                ((PublishEmojiEditTextView) mEditText).setIsTextChangeBySetText(false);
            }
        } else {
            processTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mRichCallBack != null) {
            mRichCallBack.afterTextChanged(s);
        }
    }

    @Override
    public Link getExemptedLink() {
        return mExemptedLink;
    }

    @Override
    public RichContent getRichContent() {
        if (mRichCallBack != null) {
            // Binds the host's content to a PublishEmojiEditTextView before returning it; the
            // host's getRichContent is called twice on this path.
            if (mEditText instanceof PublishEmojiEditTextView) {
                ((PublishEmojiEditTextView) mEditText).bindRichContent(mRichCallBack.getRichContent());
            }
            return mRichCallBack.getRichContent();
        } else {
            return null;
        }
    }

    public RichTextWatcherUtil getRichTextWatcherUtil() {
        return mRichTextWatcherUtil;
    }

    @Override
    public void setExemptedLink(Link link) {
        mExemptedLink = link;
    }

    @Subscriber
    public void onClickContactEvent(MentionResultEvent bean) {
        if (bean == null) {
            return;
        }
        // Events with an empty sourceId reach every watcher; a non-empty one must equal mSourceId,
        // so with mSourceId null only events without a source id get through.
        if (!TextUtils.isEmpty(bean.sourceId) && !TextUtils.equals(bean.sourceId, mSourceId)) {
            return;
        }
        // Stored before routing so the indicators can use the insertion point; it is set even when
        // no indicator handles the event.
        mIndexWhenAtOrTopicIconClicked = bean.selectPosition;
        // isTopic picks the topic indicator, otherwise the at indicator; if the chosen indicator
        // is null the event is dropped.
        if (!bean.isTopic && mAtIndicator != null) {
            mAtIndicator.onClickContactEvent(bean);
            return;
        }

        if (bean.isTopic && mTopicIndicator != null) {
            mTopicIndicator.onClickContactEvent(bean);
            return;
        }
    }

    public void setSourceId(String sourceId) {
        this.mSourceId = sourceId;
    }

    public void unregisterEvent() {
        BusProvider.unregister(this);
    }

    public void registerEvent() {
        BusProvider.register(this);
    }

    /**
     * Host hooks: receives each processed text change and every afterTextChanged, and supplies the
     * RichContent that getRichContent returns.
     */
    public interface IRichTextCallBack {
        void onTextChanged(CharSequence s, int start, int before, int count);
        void afterTextChanged(Editable s);

        RichContent getRichContent();
    }
}

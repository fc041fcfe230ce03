/*
 * A RelativeLayout follow button for topics that receives relation callbacks, topic callbacks and
 * message-bus events. It is registered with BusProvider only while attached, so updateFollowStatus
 * receives TopicInfo posts during that time. A follow change clears the loading flag through
 * resetState. It has no done listener, only a pre-action listener of the IFollowButton type.
 */
package com.bytedance.ugc.ugcapi.view.follow.extension;

import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.services.relation.followbutton.IFollowButton;
import com.bytedance.ugc.ugcapi.view.follow.extension.callback.ITopicFollowCallBack;
import com.bytedance.ugc.ugcapi.view.follow.service.callback.IRelationStateCallback;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;

public class TopicFollowButton extends RelativeLayout implements IRelationStateCallback, ITopicFollowCallBack {

    public int style;
    /**
     * Set while a follow request is pending; resetState and the block callback clear it.
     */
    public boolean loading;
    public IFollowButton.FollowActionPreListener preListener;

    public final static int defaultStyle;

    static {
        defaultStyle = 0;
    }

    protected TopicFollowButton() {
        super(null);
    }

    @Override
    public void onRelationStatusLoaded(long topicId, int status) {
    }

    @Override
    public void onForumFollowChanged(boolean followed) {
        // The argument is inverted before it is passed to resetState, as in the forum button.
        resetState(!followed);
    }

    @Override
    public void onForumBlockChanged(boolean blocked) {
        loading = false;
        getVisibility();
        throw null;
    }

    /**
     * Clears the loading flag; reading the visibility does not change any state.
     */
    public void resetState(boolean switchOn) {
        loading = false;
        getVisibility();
    }

    public class FollowClickListener extends DebouncingOnClickListener {
        @Override
        public void doClick(View v) {
            throw null;
        }
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
        throw null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Register and unregister are paired with attach and detach so the bus only reaches this
        // view while it is in a window.
        BusProvider.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.unregister(this);
    }

    /**
     * Bus handler for TopicInfo events, delivered only while the view is registered.
     */
    @Subscriber
    public void updateFollowStatus(TopicInfo topicInfo) {
        throw null;
    }


    /**
     * Takes the listener type from IFollowButton rather than a nested interface.
     */
    public void setFollowActionPreListener(IFollowButton.FollowActionPreListener preListener) {
        this.preListener = preListener;
    }

    public long getTopicId() {
        return 0;
    }

    public String getText() {
        return "";
    }

    public void setTextSize(int textSize) {
    }

    public class TopicInfo {
    }
}

/*
 * A RelativeLayout follow button for forums that receives relation callbacks, forum follow and
 * block callbacks, and message-bus events. It is registered with BusProvider only while attached,
 * so updateFollowStatus receives FollowForumInfo posts during that time. A follow change clears
 * the loading flag through resetState and then notifies the optional done listener.
 */
package com.bytedance.ugc.ugcapi.view.follow.extension;

import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.ugc.ugcapi.view.follow.extension.callback.IForumFollowCallBack;
import com.bytedance.ugc.ugcapi.view.follow.service.callback.IRelationStateCallback;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;

public class ForumFollowButton extends RelativeLayout implements IRelationStateCallback, IForumFollowCallBack {


    public int style;
    /**
     * Set while a follow request is pending; resetState and the block callback clear it.
     */
    public boolean loading;
    public FollowActionDoneListener doneListener;
    public FollowActionPreListener preListener;

    /**
     * Assigned 0 in the static initializer below; the Runnable reads it.
     */
    public final static int defaultStyle;

    static {
        defaultStyle = 0;
    }

    public interface FollowActionDoneListener {
        void onFollowDone(FollowForumInfo extra, boolean cancel);
    }

    public interface FollowActionPreListener {
    }

    protected ForumFollowButton() {
        super(null);
    }

    @Override
    public void onRelationStatusLoaded(long forumId, int status) {
    }

    @Override
    public void onForumFollowChanged(boolean followed) {
        // The argument is inverted: followed=true resets with switchOn=false. The done listener
        // always receives null info and cancel=false, whatever the follow state.
        resetState(!followed);
        if (doneListener != null) {
            doneListener.onFollowDone(null, false);
        }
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

    public class FollowForumInfo {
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
     * Marked as a bus handler for FollowForumInfo events, which are delivered only while the view
     * is registered.
     */
    @Subscriber
    public void updateFollowStatus(FollowForumInfo forumInfo) {
        throw null;
    }

    /**
     * May be null; onForumFollowChanged checks for null before calling it.
     */
    public void setFollowActionDoneListener(FollowActionDoneListener doneListener) {
        this.doneListener = doneListener;
    }

    public void setFollowActionPreListener(FollowActionPreListener preListener) {
        this.preListener = preListener;
    }

    public long getForumId() {
        return 0;
    }

    public String getText() {
        return "";
    }

    public void setTextSize(int textSize) {
    }
}

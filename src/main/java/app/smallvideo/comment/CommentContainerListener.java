/*
 * Reacts to the comment list container being shown or hidden, reading the container, the host
 * fragment, the comment fragment and the config from the shared CommentPanelController. Showing
 * makes the container visible, installs a touch listener that swallows every touch and closes the
 * comments on finger-down, posts ToggleConfig(true) on the message bus, pauses the player of a
 * PlayerStateQuery fragment and moves accessibility focus to the comment fragment's view. Hiding
 * reverses the visibility and bus state, releases that player and logs a comment-hide event with
 * the source button.
 */
package app.smallvideo.comment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.components.comment.commentlist.ICommentListFragment;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.ugc.detail.util.DetailEventUtil;

import app.deeplink.DeepLinkUtils;
import app.detail.config.ToggleConfig;
import app.detail.control.DetailParams;
import video.player.api.PlayerStateQuery;

/**
 * 评论区域的listener
 */
public class CommentContainerListener implements ICommentListFragment.ICommentListContainerListener {

    public final CommentPanelController panel;

    public CommentContainerListener(CommentPanelController panel) {
        this.panel = panel;
    }

    @Override
    public void onContainerHide() {
        panel.commentContainer.setVisibility(View.GONE);

        BusProvider.post(new ToggleConfig(false));

        Fragment fragment = panel.fragment;
        if (fragment != null && fragment instanceof PlayerStateQuery) {
            ((PlayerStateQuery) fragment).releasePlayer();
        }


        DetailParams params = panel.config;
        // panel.config must be non-null here, since its media and bottomBarType are read without a
        // check.
        DetailEventUtil.mocCommentHideEvent(params.media, params, params.bottomBarType, "button");
    }

    @Override
    public void onContainerShow() {
        panel.commentContainer.setVisibility(View.VISIBLE);
        panel.commentContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // 拦截掉点击事件, 评论区域下不应该有任何的点击事件了
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // closeComments runs once per gesture, on ACTION_DOWN only, not on move or up
                    // events.
                    panel.closeComments();
                }
                return true;
            }
        });

        BusProvider.post(new ToggleConfig(true));

        Fragment fragment = panel.fragment;
        if (fragment != null && fragment instanceof PlayerStateQuery) {
            ((PlayerStateQuery) fragment).pausePlayer();
        }

        Fragment commentFragment = panel.commentFragment;
        if (commentFragment != null) {
            View view = commentFragment.getView();
            if (view != null) {
                // The view is labelled with the word for comment before focus is requested, so the
                // focused view carries that description.
                view.setContentDescription("评论");
                DeepLinkUtils.requestAccessibilityFocus(view);
            }
        }
    }
}

/*
 * Shows the comment list as a half-screen panel whose behaviour is set by three boolean intent
 * extras: draggable, enter-from-left and rounded top corners. onCreate reads these flags before
 * calling super.onCreate, then inflates the layout. It builds a CommentListFragment from the same
 * extras and flags and hands it to the container, which it then shows. The draggable flag also
 * drives the status bar config, and the left-entry flag chooses the entrance and exit animation
 * types.
 */
package com.bytedance.components.comment.commentlist;

import android.os.Bundle;

import com.bytedance.android.gaia.activity.SSActivity;
import com.bytedance.android.gaia.immersed.ImmersedStatusBarHelper;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainer;
import com.bytedance.router.SmartBundle;
import com.bytedance.router.SmartRouter;
import com.bytedance.router.annotation.RouteUri;
import com.bytedance.ugc.comment.R;

import comment.core.callback.CommentListHalfScreenListener;

@RouteUri("//comment_list_page")
public class CommentListActivity extends SSActivity {

    public HalfScreenFragmentContainer halfScreenContainer;
    public boolean dragable;//是否可拖拽

    public boolean enterLeftAnim = false;//从左侧进入动画
    public boolean radiusBackground = false;//顶部圆角背景

    public SmartBundle smartBundle;

    public CommentListFragment commentListFragment;

    @Override
    public ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        // A non-draggable page keeps the raw white status bar colour, while a draggable one lets
        // the style switch automatically; dragable stays false until onCreate reads the extra.
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig().setStatusBarColor(R.color.status_bar_color_white)
                .setUseRawStatusBarColorMode(!dragable)
                .setIsAutoSwitchStatusBarStyle(dragable);
    }

    @Override
    public void onBackPressed() {
        // The exit animation type is 0 for a page entered from the left and 3 otherwise.
        if (enterLeftAnim) {
            mActivityAnimType = 0;
        } else {
            mActivityAnimType = 3;
        }
        finishAfterTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        smartBundle = SmartRouter.smartBundle(getIntent().getExtras());

        //是否可拖拽
        dragable = smartBundle.getBoolean("comment_dragable", true);
        //是否从左侧进入
        enterLeftAnim = smartBundle.getBoolean("comment_enter_left_anim", true);
        //顶部圆角背景
        radiusBackground = smartBundle.getBoolean("comment_radius_background", false);

        // The animation type is set before super.onCreate runs: 0 for left entry, 1 otherwise.
        mActivityAnimType = enterLeftAnim ? 0 : 1;

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_comment_list);
        this.setSlideable(true);
        halfScreenContainer = findViewById(R.id.comment_list_layout);
        halfScreenContainer.setFragmentManager(getSupportFragmentManager());

        commentListFragment = new CommentListFragment();
        // The fragment receives the whole extras bundle as its arguments.
        Bundle bundle = smartBundle.getBundle();
        commentListFragment.setArguments(bundle);
        //传给fragment，从左侧进入时不显示x
        commentListFragment.setActivity(this);
        // With left entry (the default) the fragment has no close icon and no first-refresh delay,
        // and it is told to use the rounded background only when that extra is true.
        commentListFragment.setUseCloseIcon(!enterLeftAnim);
        commentListFragment.setUseRadiusBackground(radiusBackground);
        commentListFragment.setFirstRefreshDelay(!enterLeftAnim);


        halfScreenContainer.setDragable(dragable);
        halfScreenContainer.setDragShadow(true);
        halfScreenContainer.setHalfScreenContainerListener(new CommentListHalfScreenListener(this));
        //enterLeftAnim，表示是左侧进入
        halfScreenContainer.setFloatingLayerLevel(enterLeftAnim ? 1 : 0);

        halfScreenContainer.setFragment(commentListFragment);
        // The first show argument is true only when the page does not enter from the left.
        halfScreenContainer.show(!enterLeftAnim, false);
    }
}

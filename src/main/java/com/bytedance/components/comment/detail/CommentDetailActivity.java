/*
 * Hosts the comment detail fragment inside a half-screen container group, choosing its enter
 * animation and drag style from the routed intent extras. onCreate first reads the extras to set
 * isLeftRightAnim, draggable and mActivityAnimType, and only then calls super.onCreate. It then
 * builds the fragment and adds it to the container group. Touch events go to the presenter's digg
 * helper before normal dispatch, and back presses pop the container group.
 */
package com.bytedance.components.comment.detail;

import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.android.gaia.activity.SSActivity;
import com.bytedance.android.gaia.immersed.ImmersedStatusBarHelper;
import com.bytedance.components.comment.detail.titlebar.CommentDetailTitleBar;
import com.bytedance.components.comment.service.dorvetia.ICommentDiggViewHelper;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainer;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainerGroup;
import com.bytedance.router.SmartBundle;
import com.bytedance.router.SmartRouter;
import com.bytedance.router.annotation.RouteUri;
import com.bytedance.ugc.comment.R;
import com.bytedance.ugc.glue.UGCLog;

import app.comment.detail.ui.CommentDetailCloseListener;
import app.comment.detail.ui.CommentDetailFragment;
import app.comment.detail3.CommentDetailPresenter;

@RouteUri({"//comment_detail"})
public class CommentDetailActivity extends SSActivity {

    public boolean isLeftRightAnim = false;
    public boolean draggable;
    @Override
    public ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        // draggable is false until onCreate reads the extras; when draggable, raw status bar
        // colour mode is off and automatic status bar style switching is on, and the reverse when
        // not draggable.
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig().setStatusBarColor(R.color.status_bar_color_white).setUseRawStatusBarColorMode(!draggable).setIsAutoSwitchStatusBarStyle(
                draggable);
    }

    public SmartBundle smartBundle;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // detailFragment is null until onCreate runs; the cast assumes the presenter is a
        // CommentDetailPresenter. When the digg helper consumes the event, true is returned and no
        // view receives it.
        if (detailFragment != null) {
            ICommentDiggViewHelper diggViewHelper = ((CommentDetailPresenter) detailFragment.getPresenter()).diggViewHelper;
            boolean intercept = diggViewHelper != null && diggViewHelper.dispatchTouchEvent(event);
            if (intercept) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        smartBundle = SmartRouter.smartBundle(getIntent().getExtras());
        // A missing source type reads as 0, which matches none of the special values below.
        int sourceType = smartBundle.getInt("source_type", 0);
        // Entering from the comment list, or with source type 6, 7 or 9, selects the left-right
        // animation.
        if ("click_comment_list".equals(smartBundle.getString("enter_from"))) {
            isLeftRightAnim = true;
        } else if (sourceType == 6 || sourceType == 7 || sourceType == 9) {
            isLeftRightAnim = true;
        }
        // Missing key means draggable, so only an explicit false switches to left-right movement.
        draggable = smartBundle.getBoolean("comment_dragable", true);
        if (!draggable) {
            // 不可上下拖动设置为左右拖动
            isLeftRightAnim = true;
        }
        // When present, this key overrides every earlier choice, including the one forced by a
        // non-draggable page.
        if (smartBundle.containsKey("comment_enter_left_anim")) {
            isLeftRightAnim = smartBundle.getBoolean("comment_enter_left_anim",false);
        }
        // 左右动画
        mActivityAnimType = isLeftRightAnim ? 0 : 1;
        // Source type 7 still gets type 1, the same value as the up-down case, so 0 results only
        // when isLeftRightAnim is true and the source type is not 7.
        if (sourceType == 7 && isLeftRightAnim) {
            mActivityAnimType = 1;
        }
        UGCLog.i("CommentDetailActivity", "sourceType = " + sourceType + " mRightLeftAnim = " + isLeftRightAnim + " upDownDragable = " + draggable + " mActivityAnimType = " + mActivityAnimType);

        // Everything above runs before super.onCreate, so the animation type is already chosen
        // when the base activity starts.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.comment_detail_activity);
        // The slide-back layout is made transparent so only the half-screen container draws a
        // background.
        getSlideBack().getSlideLayout().setBackgroundColor(getResources().getColor(R.color.transparent));

        fragmentContainerGroup = findViewById(R.id.comment_detail_layout);
        fragmentContainerGroup.setFragmentManager(getSupportFragmentManager());
        detailFragment = new CommentDetailFragment();
        // The fragment receives the same extras the activity was routed with.
        detailFragment.setArguments(smartBundle.getBundle());
        // 左右拖拽时不需要关闭图标
        detailFragment.setUseCloseIcon(!isLeftRightAnim);
        detailFragment.radiusBackground = true;
        // titleBar is read right after the fragment is constructed and may be null here; the
        // fragment's radiusBackground flag is set either way.
        CommentDetailTitleBar titleBar = detailFragment.titleBar;
        if (titleBar != null) {
            titleBar.setIsRadiusBackground(true);
        }
        fragmentContainerGroup.setDragShadow(true);

        // Only the left-right mode raises the container group's floating layer level.
        if (isLeftRightAnim) {
            fragmentContainerGroup.setFloatingLayerLevel(1);
        }

        HalfScreenFragmentContainer fragmentContainer = fragmentContainerGroup.createAndAddContainerWithFragment(detailFragment, true);
        fragmentContainer.setDragShadow(true);
        fragmentContainer.setHalfScreenContainerListener(new CommentDetailCloseListener(this));

    }

    @Override
    public void onBackPressed() {
        // Back presses pop the container group rather than calling super, so the activity does not
        // finish directly from here.
        fragmentContainerGroup.pop();
    }

    // Both fields are assigned in onCreate and are null before it.
    public CommentDetailFragment detailFragment;
    public HalfScreenFragmentContainerGroup fragmentContainerGroup;
}

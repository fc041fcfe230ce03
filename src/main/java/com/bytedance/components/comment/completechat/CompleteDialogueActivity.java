/*
 * Hosts a CompleteDialogueFragment in a stack of half-screen containers. Each touch event is first
 * offered to the presenter's digg helper and goes no further when that helper consumes it. Back
 * press pops the container group instead of finishing directly. onCreate sets the animation type
 * before super.onCreate, inflates the layout and makes the slide-back background transparent. It
 * then builds the fragment from the intent extras and adds it in a new container that has a close
 * listener.
 */
package com.bytedance.components.comment.completechat;

import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.android.gaia.activity.SSActivity;
import com.bytedance.android.gaia.immersed.ImmersedStatusBarHelper;
import com.bytedance.components.comment.service.dorvetia.ICommentDiggViewHelper;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainer;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainerGroup;
import com.bytedance.router.SmartBundle;
import com.bytedance.router.SmartRouter;
import com.bytedance.router.annotation.RouteUri;
import com.bytedance.ugc.comment.R;

import comment.detail.dialogue.CompleteDialogueCloseListener;
import comment.detail.dialogue.CompleteDialogueFragment;
import app.comment.replydialog.CompleteDialoguePresenter;

@RouteUri("//comment_complete_dialogue")
public class CompleteDialogueActivity extends SSActivity {
    public SmartBundle smartBundle;
    public HalfScreenFragmentContainerGroup containerGroup;

    public CompleteDialogueFragment detailFragment;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (detailFragment != null) {
            // The cast assumes the fragment's presenter is a CompleteDialoguePresenter.
            ICommentDiggViewHelper diggViewHelper = ((CompleteDialoguePresenter) detailFragment.getPresenter()).diggHelper;
            if (diggViewHelper != null && diggViewHelper.dispatchTouchEvent(ev)) {
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig().setStatusBarColor(R.color.status_bar_color_white)
                .setUseRawStatusBarColorMode(false)
                .setIsAutoSwitchStatusBarStyle(true);
    }

    @Override
    public void onBackPressed() {
        // The top container is popped and super.onBackPressed is not called.
        containerGroup.pop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        smartBundle = SmartRouter.smartBundle(getIntent().getExtras());

        mActivityAnimType = 1;
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.comment_detail_activity);

        // The slide-back layout is made transparent.
        getSlideBack().getSlideLayout().setBackgroundColor(getResources().getColor(R.color.transparent));

        containerGroup = findViewById(R.id.comment_detail_layout);
        containerGroup.setFragmentManager(getSupportFragmentManager());

        detailFragment = new CompleteDialogueFragment();
        detailFragment.setArguments(smartBundle.getBundle());

        // The title bar is checked for null because the fragment was just constructed.
        if (detailFragment.titleBar != null) {
            detailFragment.titleBar.setUseBackClose(true);
        }

        containerGroup.setDragShadow(true);

        HalfScreenFragmentContainer container = containerGroup.createAndAddContainerWithFragment(detailFragment, true);
        // Both the group and the new container get a drag shadow, and the container's listener is
        // built around this activity.
        container.setDragShadow(true);
        container.setHalfScreenContainerListener(new CompleteDialogueCloseListener(this));
    }
}

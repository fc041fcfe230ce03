/*
 * Adds a standard layout with a title bar and back button on top of SSActivity. In onCreate, super
 * runs first, then onCreateHook sets the window feature and the slide flag, then the layout from
 * getLayout is set, and finally init binds views. If the layout resource is missing, the activity
 * finishes and init is skipped. Swipe-back is on by default through useSwipe, and useSwipeRight
 * follows it unless overridden.
 */
package com.bytedance.android.gaia.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bytedance.android.gaia.R;

public class BaseActivity extends SSActivity {

    public static final int ORIENTATION_AUTO = 0;
    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_LANDSCAPE = 2;
    public static final int BACK_ANIMATION_VIEW = 1;

    public ViewGroup mTitleBar;
    public View mNightModeOverlay;
    public View mRootView;
    public TextView mBackBtn;
    public TextView mTitleView;
    public TextView mRightBtn;

    public int getDayBackgroundRes() {
        return R.color.default_window_bg;
    }

    public int getLayout() {
        return R.layout.fragment_activity;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public void hideTitleBar() {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Each lookup may return null when the layout lacks that id; title bar children are only
     * looked up when the bar exists. The back click goes through onBackBtnClick so subclasses can
     * change it.
     */
    public void init() {
        mRootView = findViewById(R.id.root_view);
        mTitleBar = findViewById(R.id.title_bar);
        mNightModeOverlay = findViewById(R.id.night_mode_overlay);
        if (mTitleBar != null) {
            mBackBtn = mTitleBar.findViewById(R.id.back);
            mRightBtn = mTitleBar.findViewById(R.id.right_text);
            mTitleView = mTitleBar.findViewById(R.id.title);
        }
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackBtnClick();
                }
            });
        }
    }

    public void onBackBtnClick() {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, because window features must be requested before content is
        // added.
        onCreateHook();
        try {
            setContentView(getLayout());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            finish();
            return;
        }
        init();
    }

    @Override
    public View onCreateContentView(View view) {
        // Slide back can attach when either swipe flag is true; this runs inside AbsActivity's
        // setContentView before the status bar helper wraps the view.
        getSlideBack().attachable(useSwipe() || useSwipeRight());
        return super.onCreateContentView(view);
    }

    public void onCreateHook() {
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setSlideable(useSwipe() || useSwipeRight());
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void showTitleBar() {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

    public boolean useSwipeRight() {
        return useSwipe();
    }

    public boolean useSwipe() {
        return true;
    }
}

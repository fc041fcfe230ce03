/*
 * Horizontal bottom action bar that shows comment, forward, digg and bury counts and splits the
 * screen width evenly among its visible buttons. Count setters compare the text with "0" and show
 * a label in place of a zero count. Through the width update, the bury and comment setters change
 * how many slots share the width. The share, bury and digg-icon setters store state in fields that
 * later count updates read, so those setters should run before counts are pushed. Click setters
 * wrap the caller's listener so a completed click also sets hasClicked.
 */
package com.bytedance.ugc.dockerview.bottom;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.bytedance.article.common.model.digg.DynamicIconResModel;
import com.bytedance.article.common.ui.DiggLayout;
import com.bytedance.common.utility.DeviceUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.ugc.dockerview.R;
import com.bytedance.ugc.dockerview.coterie.DiggBuryLayout;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveDataObserver;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.ui.dorvetia.OnDorveTiaClickListener;
import com.ss.android.common.app.AbsApplication;

import app.deeplink.DeepLinkUtils;

public class U12FacebookBottomLayout extends LinearLayout implements U12BottomLayout {
    /**
     * Read by the roll-over callback in U12FacebookBottomLayout$5.
     */
    public static final int defaultIndex = 0;
    /**
     * Set true after any wrapped comment, share, forward or bury listener finishes; nothing in
     * this class resets it.
     */
    public boolean hasClicked;
    /**
     * Selects the digg label source: the dynamic model's text when set, else the already_digg_text
     * string resource.
     */
    public DynamicIconResModel dynamicDiggIconInfo;
    /**
     * While true, showForwardCount returns at once, so forward counts pushed during that time are
     * dropped, not queued.
     */
    public boolean shareViewShown;
    /**
     * Last value applied by setBuryShow, kept so repeated calls with the same value do nothing.
     */
    public boolean buryShown;

    protected U12FacebookBottomLayout() {
        super(null);
    }

    @Override
    public DiggLayout getDiggLayout() {
        return null;
    }

    @Override
    public View getCommentLayout() {
        return null;
    }

    /**
     * Expects UGCInfoLiveData; any other SimpleUGCLiveData subtype makes the cast throw
     * ClassCastException.
     */
    public class LiveDataObserver extends SimpleUGCLiveDataObserver {

        @Override
        public void doChanged(@NonNull SimpleUGCLiveData liveData) {
            UGCInfoLiveData infoLiveData = (UGCInfoLiveData) liveData;
            throw null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        throw null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        throw null;
    }

    /**
     * 设置评论总数
     */
    @Deprecated
    @Override
    public void setCommentCount(String count) {
        // Same as showCommentCount with animation off.
        showCommentCount(count, false);
    }

    @Deprecated
    @Override
    public void setForwardCount(String count) {
        // Same as showForwardCount with animation off.
        showForwardCount(count, false);
    }

    /**
     * 设置点赞总数
     */
    @Deprecated
    @Override
    public void setDiggCount(String count) {
        showDiggCount(count, false);
        throw null;
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    public final void showCommentCount(String count, boolean animate) {
        // The match is on the exact string "0": "0" shows the u11_comment_txt label, while "00" or
        // "12" goes through as a number.
        if (StringUtils.equal(count, String.valueOf(0))) {
            DeepLinkUtils.updateRollText(null, getContext().getString(R.string.u11_comment_txt), false);
        } else {
            DeepLinkUtils.updateRollText(null, count, animate);
            // Only the numeric branch re-splits button widths; showing the label leaves widths
            // unchanged.
            updateButtonWidths();
        }
    }

    private void setBuryCount(boolean animate){
        throw null;
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    public final void showDiggCount(String count, boolean animate) {
        if (animate) {
            throw null;
        }
        UIUtils.setViewVisibility(null, View.INVISIBLE);
        UIUtils.setViewVisibility(null, View.VISIBLE);
        // A zero count takes its label from dynamicDiggIconInfo when set, otherwise from
        // already_digg_text.
        if (StringUtils.equal(count, String.valueOf(0))) {
            if (dynamicDiggIconInfo == null) {
                getContext().getString(R.string.already_digg_text);
            } else {
                dynamicDiggIconInfo.getDynamicDiggModel().getText();
            }
        }
        throw null;
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    public final void showForwardCount(String count, boolean animate) {
        // Checked first, so a hidden forward slot never has its text changed.
        if (shareViewShown) {
            return;
        }
        // A "0" forward count clears the text, passing null, rather than showing a label.
        if (StringUtils.equal(count, String.valueOf(0))) {
            DeepLinkUtils.updateRollText(null, null, false);
        } else {
            DeepLinkUtils.updateRollText(null, count, animate);
        }
    }

    @Override
    public void setOnCommentClickListener(DebouncingOnClickListener listener) {
        // A null listener makes this a no-op; a non-null one is wrapped.
        DebouncingOnClickListener clickListener = listener;
        if (clickListener != null) {
            clickListener = new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    // The caller's handler runs first and the flag is set afterwards, so if the
                    // handler throws, hasClicked stays false.
                    listener.doClick(view);
                    hasClicked = true;
                }
            };
            throw null;
        }
    }

    @Override
    public void setOnShareClickListener(DebouncingOnClickListener listener) {
        // Same wrapping as the comment listener: null is ignored, and non-null sets hasClicked
        // after delegating.
        DebouncingOnClickListener clickListener = listener;
        if (clickListener != null) {
            clickListener = new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    listener.doClick(view);
                    hasClicked = true;
                }
            };
            throw null;
        }
    }

    @Override
    public void setOnForwardClickListener(DebouncingOnClickListener listener) {
        // Same wrapping as the comment listener: null is ignored, and non-null sets hasClicked
        // after delegating.
        DebouncingOnClickListener clickListener = listener;
        if (clickListener != null) {
            clickListener = new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    listener.doClick(view);
                    hasClicked = true;
                }
            };
            throw null;
        }
    }

    /**
     * 设置监听器
     */
    @Override
    public void setOnDiggClickListener(OnDorveTiaClickListener listener) {
        // A null listener is ignored.
        if (listener != null) {
            throw null;
        }
    }

    /**
     * 设置监听器
     */
    @Override
    public void setDiggClickListener(DiggBuryLayout.IDiggClickListener listener) {
        // A null listener is ignored.
        if (listener != null) {
            throw null;
        }
    }

    @Override
    public void setBuryShow(boolean show) {
        // For example, setBuryShow(true) called twice changes visibility and widths only once.
        if (this.buryShown != show) {
            this.buryShown = show;
            // GONE rather than INVISIBLE, so a hidden bury button gives up its space in the
            // LinearLayout.
            UIUtils.setViewVisibility(null, show ? View.VISIBLE : View.GONE);
            // The number of visible slots may have changed, so the width is split again.
            updateButtonWidths();
        }
    }

    @Deprecated
    @Override
    public void setDigged(boolean animShow) {
        throw null;
    }

    @Override
    public void setOnBuryClickListener(DebouncingOnClickListener listener) {
        // Same wrapping as the comment listener: null is ignored, and non-null sets hasClicked
        // after delegating.
        DebouncingOnClickListener clickListener = listener;
        if (clickListener != null) {
            clickListener = new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    listener.doClick(view);
                    hasClicked = true;
                }
            };
            throw null;
        }
    }

    @Override
    public void setBuryClickListener(DiggBuryLayout.IBuryClickListener listener) {
        // A null listener is ignored.
        if (listener != null) {
            throw null;
        }
    }

    /**
     * This setter and the next two discard their listener, so those actions get no callbacks from
     * this layout.
     */
    @Override
    public void setOnWriteCommentClickListener(DebouncingOnClickListener listener) {
    }

    @Override
    public void setOnDislikeClickListener(DebouncingOnClickListener listener) {
    }

    @Override
    public void setOnFavorClickListener(DebouncingOnClickListener listener) {
    }

    /**
     * 设置Ui显示
     */
    @Override
    public void setUIVisibility(int visibility) {
        // Applies to the whole bar, not to single buttons.
        UIUtils.setViewVisibility(this, visibility);
    }

    @Override
    public void setShowShareView(boolean showShareView) {
        // Stored before the views are toggled, so the next showForwardCount call already sees the
        // new state.
        shareViewShown = showShareView;
        if (showShareView) {
            UIUtils.setViewVisibility(null, View.VISIBLE);
            UIUtils.setViewVisibility(null, View.GONE);
        }else{
            UIUtils.setViewVisibility(null, View.GONE);
            UIUtils.setViewVisibility(null, View.VISIBLE);
        }
    }

    @Override
    public void setDynamicDiggIconInfo(DynamicIconResModel dynamicIconResModel) {
        // Stored first, so later showDiggCount calls use the same label source.
        this.dynamicDiggIconInfo = dynamicIconResModel;
        if (dynamicDiggIconInfo != null) {
            dynamicIconResModel.getDynamicDiggModel().getText();
        } else {
            getContext().getString(R.string.already_digg_text);
        }
        throw null;
    }

    /**
     * Counts width slots among the child buttons; one view adds two, so with all seven views
     * visible the result is 8.
     */
    private int getButtonCount() {
        int count = 0;
        if (UIUtils.isViewVisible(null)) {
            count++;
        }
        if (UIUtils.isViewVisible(null)) {
            count++;
        }
        if (UIUtils.isViewVisible(null)) {
            count++;
        }
        if (UIUtils.isViewVisible(null)) {
            count++;
        }
        if (UIUtils.isViewVisible(null)) {
            count++;
        }
        // This view adds two slots to the divisor used by updateButtonWidths.
        if (UIUtils.isViewVisible(null)) {
            count++;
            count++;
        }
        if (UIUtils.isViewVisible(null)) {
            count++;
        }
        return count;
    }

    /**
     * Returns a width in pixels, using -1 as a marker for "not found yet"; on foldable devices it
     * tries the top activity's display first.
     */
    private int getScreenWidth() {
        int availableWidth = -1;
        if (DeviceUtils.isFoldableScreenV2(AbsApplication.getAppContext())) {
            // Any exception while reading the top activity's display resets the result to -1, so
            // the fallback below applies.
            try {
                Display display = ActivityStack.getTopActivity().getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                int realScreenWidth = displayMetrics.widthPixels;
                // A width of -1 from the metrics counts as absent and keeps the fallback.
                if (realScreenWidth != -1) {
                    availableWidth = realScreenWidth;
                }
            } catch (Exception e) {
                availableWidth = -1;
            }
        } else {
            availableWidth = -1;
        }
        if (availableWidth == -1) {
            // The fallback takes the shorter screen side whatever the orientation, so a 2400x1080
            // screen gives 1080.
            availableWidth = Math.min(UIUtils.getScreenHeight(getContext()), UIUtils.getScreenWidth(getContext()));
        }
        return availableWidth;
    }

    /**
     * Divides the screen width equally by the slot count: 1080 px over 4 slots gives 270 px each;
     * over 7 slots integer division gives 154 px and leaves 2 px unused.
     */
    public final void updateButtonWidths() {
        int mWidthPixels = getScreenWidth();
        int mNewDiggCount = getButtonCount();
        // With no visible slots it returns early, which also avoids dividing by zero.
        if (mNewDiggCount <= 0) {
            return;
        }
        int itemWidth = (mWidthPixels + 0) / mNewDiggCount;
        UIUtils.updateLayout(null, itemWidth, -3);
        UIUtils.updateLayout(null, itemWidth, -3);
        UIUtils.updateLayout(null, itemWidth, -3);
        UIUtils.updateLayout(null, itemWidth, -3);
        UIUtils.updateLayout(null, itemWidth, -3);
        UIUtils.updateLayout(null, itemWidth, -3);
    }

    @Override
    public void setOnHotInnerLynxDoChangeListener(OnHotInnerLynxDoChangeListener hotInnerLynxDoChangeListener) {
        // Only stored; no method in this class calls it.
        this.hotInnerLynxDoChangeListener = hotInnerLynxDoChangeListener;
    }

    @Override
    public void setGroupId(long group_id) {
        throw null;
    }

    @Override
    public void setGroupIdMapStr(String mapStr) {
        throw null;
    }

    public OnHotInnerLynxDoChangeListener hotInnerLynxDoChangeListener;
}

/*
 * Shows a row of emoji reaction buttons, each with a count label below it and a text indicator
 * above the highlighted one, and lets a tap move the highlight to another emoji. Construction
 * copies the type-to-count map and stores the highlighted index in the static EmojiPanelState. It
 * then builds the emoji, count and indicator views and schedules an auto-hide message through a
 * WeakHandler. A tap runs onSelect, which cancels running animations, prebuilds spring and value
 * animations into four lists and starts them in doAnimation; once the counted emoji and count
 * springs have ended, those views are rebuilt at their final layout. Touches and hideDelay push
 * the hide message back, and handleMsg fades and slides the panel away.
 * EmojiPanelState.selectedIndex is shared static state, so it must change in step with the views.
 */
package com.bytedance.article.common.emoji;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.businessviewdigglayout.R;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.common.animate.CubicBezierInterpolator;

import lib.business.digg.ui.emoji.CommentItemLayout;
import d.c.f.b.emoji.EmojiAlphaListener;
import d.c.f.b.emoji.EmojiHideListener;
import d.c.f.b.emoji.EmojiState;
import lib.business.digg.ui.widget.EmojiCountView;
import lib.business.digg.ui.widget.EmojiPanelState;
import lib.business.digg.ui.widget.EmojiView;
import emoji.settings2.EmojiSettings3;
import app.util2.StringLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @ClassName: MultiEmojiLayout
 * @Description: 多表情控件
 */
public class MultiEmojiLayout extends FrameLayout implements WeakHandler.IHandler {
    /**
     * Starting value of both hide delays; init overwrites both with values from the emoji settings
     * before the first hide message is sent.
     */
    private static final int DEFAULT_DELAY_MS = 5000;// 默认隐藏时间
    /**
     * Stiffness and damping ratio shared by every emoji and count spring; the indicator springs
     * and the panel-hide spring use their own literal values instead.
     */
    private static final float STIFFNESS = 512.03f;// 刚度
    private static final float DAMPLING_RATIO = 0.82f;// 阻尼
    private Context mContext;
    private ArrayList<EmojiView> emojiViews = new ArrayList<>();
    private ArrayList<EmojiCountView> emojiCountViews = new ArrayList<>();
    /**
     * The four animation lists are filled by the preSet methods, started by doAnimation, and
     * cancelled and cleared by cancelAnimation before the next selection builds new ones.
     */
    private List<SpringAnimation> emojiAnimList = new CopyOnWriteArrayList<>();
    private List<SpringAnimation> emojiCountAnimList = new CopyOnWriteArrayList<>();
    /**
     * The two indicator lists mix SpringAnimation and Animator objects, so every loop over them
     * checks the type before calling start or cancel.
     */
    private List<Object> preEmojiIndicAnimList = new CopyOnWriteArrayList<>();
    private List<Object> curEmojiIndicAnimList = new CopyOnWriteArrayList<>();
    /**
     * Number of emoji and count springs not yet ended; doAnimation sets it, endAnimListener
     * decrements it, and reaching zero triggers resetViews.
     */
    private Integer mAnimEmojiCount;// 动画个数
    /**
     * Number of fade-out animations on the previous indicator still to finish; doAnimation sets it
     * to the size of preEmojiIndicAnimList, which is two when a previous indicator exists, and
     * checkIndicAnim removes that view at zero.
     */
    private Integer mAnimIndicHideCount;// 指示器动画个数
    /**
     * While true, onSelect ignores taps; it is cleared when the last counted spring ends and again
     * when a hide message is handled.
     */
    private boolean mIsInAnimation = false;// 是否在动画中
    private static final Object ANIM_INDIC_HIDE_COUNT_LOCK = new Object();
    /**
     * Both message codes run the same hide path in handleMsg; the select code is the one scheduled
     * two seconds after an emoji is tapped.
     */
    private static final int MSG_HIDE_PANEL = 8;
    private static final int MSG_HIDE_PANEL_SELCT_EMOJI = 9;
    /**
     * The first-hide delay is used while mIsFirstHide is true, otherwise mHideDelayMs; the message
     * sent from init always uses the first-hide delay.
     */
    private int mFirstHideDelayMs = DEFAULT_DELAY_MS;// 默认隐藏时间
    private int mHideDelayMs = DEFAULT_DELAY_MS;// 默认隐藏时间
    private Handler mHandler;
    /**
     * Loaded from local settings in init; setFirstHide writes changes back to the same setting.
     */
    private boolean mIsFirstHide = true;// 是否首次下滑
    private String mDefaultEmojiType;// 当前默认高亮表情
    private String mCurEmojiType;// 当前高亮表情
    /**
     * Filled by initEmojiViews in the order of EmojiPanelState.emojiTypes, so a position here is
     * also an index into emojiViews and emojiCountViews.
     */
    private Map<Integer, String> mEmojiPosMap = new HashMap<>();// 位置和表情映射
    /**
     * initEmojiCount unboxes the entry for every type in emojiTypes, so each type must have a
     * count here or the unboxing throws.
     */
    private Map<String, Integer> mEmojiMap = new HashMap<>();// 表情和次数映射
    private OnEmojiSelectedCallback mEmojiSelectCallback;
    /**
     * The current indicator belongs to the selected emoji; the previous one is kept only while it
     * fades out after a switch and is removed when its fades finish or by the next
     * cancelAnimation.
     */
    private EmojiIndicView mCurIndicView;
    private EmojiIndicView mPreIndicView;
    /**
     * Target translationY of the spring that slides the panel away when it hides.
     */
    private float mShowAnimShift = 0f;

    public MultiEmojiLayout(@NonNull Context context, Map<String, Integer> map, String defaultEmojiType) {
        this(context, map, defaultEmojiType, null);
    }

    public MultiEmojiLayout(@NonNull Context context, Map<String, Integer> map, String defaultEmojiType, @Nullable AttributeSet attrs) {
        this(context, map, defaultEmojiType, attrs, 0);
    }

    /**
     * This constructor passes a null callback, so onSelect skips the selection notification.
     */
    public MultiEmojiLayout(@NonNull Context context, Map<String, Integer> map, String defaultEmojiType, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, map, defaultEmojiType, null, attrs, defStyleAttr);
    }

    public MultiEmojiLayout(@NonNull Context context, Map<String, Integer> map, String defaultEmojiType, OnEmojiSelectedCallback emojiSelectCallback, @Nullable AttributeSet attrs) {
        this(context, map, defaultEmojiType, emojiSelectCallback, attrs, 0);
    }

    /**
     * Every constructor ends here; init runs after the FrameLayout is set up, because it adds
     * child views to this layout.
     */
    public MultiEmojiLayout(@NonNull Context context, Map<String, Integer> map, String defaultEmojiType, OnEmojiSelectedCallback emojiSelectCallback, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, map, defaultEmojiType, emojiSelectCallback);
    }

    /**
     * onEmojiSelected receives the new type before any animation starts; the callback and the
     * current type are also handed to EmojiHideListener when the hide spring is built.
     */
    public interface OnEmojiSelectedCallback {
        void onEmojiSelected(String emojiType);

        void onEmojiPanelHide(String emojiType);
    }

    /**
     * @param context
     * @param defaultEmojiType 默认表情
     * @Title: init
     * @Description: 初始化
     */
    private void init(Context context, Map<String, Integer> map, String defaultEmojiType, OnEmojiSelectedCallback emojiSelectCallback) {
        this.mContext = context;
        mIsFirstHide = EmojiSettings3.instance.localSettings.getEmojiPanelFirstHide();
        // The caller's map is copied entry by entry, so later changes to it do not reach
        // mEmojiMap.
        Iterator<String> iterator = map.keySet().iterator();
        for (; iterator.hasNext(); ) {
            String key = iterator.next();
            mEmojiMap.put(key, map.get(key));
        }
        this.mDefaultEmojiType = defaultEmojiType;
        this.mCurEmojiType = defaultEmojiType;
        // Sets the static selectedIndex before any view is built; initEmojiViews, initEmojiCount
        // and initEmojiIndic all read it.
        setEmojiPosByType(defaultEmojiType);
        this.mEmojiSelectCallback = emojiSelectCallback;
        mHideDelayMs = EmojiSettings3.instance.appSettings.getEmojiConfig().hideDelayMs;
        mFirstHideDelayMs = EmojiSettings3.instance.appSettings.getEmojiConfig().firstHideDelayMs;
        // The inflated emoji_layout is pinned to the bottom centre, under the emoji views added
        // afterwards.
        FrameLayout layout = (FrameLayout) View.inflate(context, R.layout.emoji_layout, null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        addView(layout, params);
        // Order matters: initEmojiViews fills mEmojiPosMap, which initEmojiCount and
        // initEmojiIndic read through getEmojiType.
        initEmojiViews(context);
        initEmojiCount(context);
        initEmojiIndic(context);
        // The handler is created after the views are built, and its first hide message uses the
        // first-hide delay whatever mIsFirstHide holds.
        mHandler = new WeakHandler(this);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, mFirstHideDelayMs);
    }

    /**
     * 设置动画偏移量
     *
     * @param shift
     */
    public void setAnimShift(float shift) {
        mShowAnimShift = shift;
    }

    public float getAnimShift() {
        return mShowAnimShift;
    }

    /**
     * 是否第一次隐藏面板
     */
    public void setFirstHide(boolean isFirstHide) {
        // The setting is written only when the value really changes, so repeated calls with the
        // same value cost no storage write.
        if (mIsFirstHide != isFirstHide) {
            mIsFirstHide = isFirstHide;
            EmojiSettings3.instance.localSettings.setEmojiPanelFirstHide(mIsFirstHide);
        }
    }

    public boolean getIsFirstHide() {
        return mIsFirstHide;
    }

    /**
     * 根据类型设置选中位置
     *
     * @param type
     */
    private void setEmojiPosByType(String type) {
        // Scans the whole list, so with duplicate types the last match wins; if the type is
        // absent, the static selectedIndex keeps its previous value; a null type throws on equals.
        for (int index = 0; index < EmojiPanelState.emojiTypes.size(); index++) {
            if (type.equals(EmojiPanelState.emojiTypes.get(index))) {
                EmojiPanelState.selectedIndex = index;
            }
        }
    }

    /**
     * @param pos
     * @return 位置对应的表情类型
     */
    private String getEmojiType(int pos) {
        // Returns null for any position that initEmojiViews did not map.
        return mEmojiPosMap.get(Integer.valueOf(pos));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured by super first, then the panel's own size is forced to the fixed
        // CommentItemLayout width and height, whatever the parent's measure specs are.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getEmojiLayoutWidth(), getEmojiLayoutHeight());
    }

    private void onSelect(int pos) {
        // Taps on the emoji that is already selected, or during a running switch, do nothing.
        if (EmojiPanelState.selectedIndex == pos || mIsInAnimation) {
            return;
        }
        if (mEmojiSelectCallback != null) {
            // The callback fires before the animations are built and before selectedIndex changes.
            mEmojiSelectCallback.onEmojiSelected(getEmojiType(pos));
        }
        // Cancelling first empties the animation lists and removes a still-fading previous
        // indicator, so the preSet calls below start from empty lists.
        cancelAnimation();
        preSetEmojiPosition(pos);
        preSetEmojiCountPosition(pos);
        preSetEmojiIndicPosition(pos, EmojiPanelState.selectedIndex);
        doAnimation();
        // selectedIndex is updated only after the preSet calls, because they compare against the
        // old value to find the emoji and count that shrink back.
        EmojiPanelState.selectedIndex = pos;
        mCurEmojiType = getEmojiType(pos);
    }

    private void initEmojiViews(Context context) {
        // Builds one EmojiView per type in list order; posX and posY record each view's top-left
        // corner in panel coordinates, which onTouchEvent uses for hit testing.
        int totalNum = EmojiPanelState.emojiTypes.size();
        mEmojiPosMap.clear();
        for (int index = 0; index < totalNum; index++) {
            String type = EmojiPanelState.emojiTypes.get(index);
            mEmojiPosMap.put(index, type);
            int resId = EmojiPanelState.emojiResIds.get(type);
            boolean isSelected = (index == EmojiPanelState.selectedIndex);
            EmojiView emojiView = new EmojiView(context, isSelected);
            emojiView.setImageResource(resId);
            // The horizontal offset of each item depends on which index is selected, so every item
            // is placed again whenever the selection changes.
            float translateX = CommentItemLayout.getItemOffset(totalNum, index, EmojiPanelState.selectedIndex);
            float bottomMargin = 0.0f;
            // The selected emoji sits titleSpacing above the bottom and the others titleHeight;
            // with a negative selectedIndex the margin stays zero.
            if (index >= 0 && EmojiPanelState.selectedIndex >= 0) {
                if (index == EmojiPanelState.selectedIndex) {
                    bottomMargin = CommentItemLayout.titleSpacing;
                } else {
                    bottomMargin = CommentItemLayout.titleHeight;
                }
            }
            // The selected emoji gets the tall size and the others the regular size, both in the
            // layout params and in the widthe and heighte values used for hit testing.
            LayoutParams params = new LayoutParams((int) (isSelected ? CommentItemLayout.tallItemSize : CommentItemLayout.itemSize), (int) (isSelected ? CommentItemLayout.expandedHeight : CommentItemLayout.largeItemSize));// 放大
            params.gravity = Gravity.BOTTOM;
            params.leftMargin = (int) translateX;
            params.bottomMargin = (int) bottomMargin;
            float width = isSelected ? CommentItemLayout.tallItemSize : CommentItemLayout.itemSize;
            float height = isSelected ? CommentItemLayout.expandedHeight : CommentItemLayout.largeItemSize;
            emojiView.setWidthe(width);
            emojiView.setHeighte(height);
            emojiView.setPosX(translateX);
            // The top edge is measured from the panel's top: for example, with a panel height of
            // 200, a bottom margin of 20 and a view height of 60, posY is 200 - 20 - 60 = 120.
            emojiView.setPosY(getEmojiLayoutHeight() - bottomMargin - emojiView.getHeighte());
            addView(emojiView, params);
            emojiViews.add(emojiView);
        }
    }

    private void initEmojiIndic(Context context) {
        // Builds the indicator for the selected emoji at the selected offset, fullPanelHeight
        // above the bottom; it starts GONE and is shown only by the delayed runnable in
        // doAnimation.
        EmojiIndicView indicView = (EmojiIndicView) FrameLayout.inflate(context, R.layout.emoji_indic_layout, null);
        TextView digtText = (TextView) indicView.findViewById(R.id.dig_text);
        digtText.setText(EmojiPanelState.emojiTexts.get(getEmojiType(EmojiPanelState.selectedIndex)));
        int totalNum = EmojiPanelState.emojiTypes.size();
        float translateX = CommentItemLayout.getItemOffset(totalNum, EmojiPanelState.selectedIndex, EmojiPanelState.selectedIndex);
        float bottomMargin = CommentItemLayout.fullPanelHeight;
        float width = CommentItemLayout.collapsedHeight;
        float height = CommentItemLayout.minHeight;
        LayoutParams params = new LayoutParams((int) width, (int) height);
        params.gravity = Gravity.BOTTOM;
        params.leftMargin = (int) translateX;
        params.bottomMargin = (int) bottomMargin;
        indicView.setGravity(Gravity.CENTER_HORIZONTAL);
        indicView.setWidthe((int) width);
        indicView.setHeighte(height);
        indicView.setPosX(translateX);
        indicView.setPosY(getEmojiLayoutHeight() - bottomMargin - indicView.getHeighte());
        addView(indicView, params);
        mCurIndicView = indicView;
        mCurIndicView.setVisibility(GONE);
    }

    private void initEmojiCount(Context context) {
        int totalNum = EmojiPanelState.emojiTypes.size();
        // The static text size is reset to 12 on every build, then shrunk by any count in the
        // ranges below, so a later item can override an earlier one: counts of 15,000,000 and then
        // 2,000,000 end at 10. Counts of 100,000,000 or more keep 12.
        EmojiPanelState.countTextSize = 12.0f;
        for (int index = 0; index < totalNum; index++) {
            boolean isSelected = (index == EmojiPanelState.selectedIndex);
            // Looks up the type for this position in mEmojiPosMap, so this method must run after
            // initEmojiViews.
            int count = mEmojiMap.get(mEmojiPosMap.get(Integer.valueOf(index)));
            if (isSelected) {
                // The selected emoji shows its stored count plus one; for example, a stored 41 is
                // shown as 42.
                count++;
            }
            if (count >= 10000000 && count < 100000000) {
                EmojiPanelState.countTextSize = 8.0f;
            } else if (count >= 1000000 && count < 10000000) {
                EmojiPanelState.countTextSize = 10.0f;
            }
            EmojiCountView emojiCountView = new EmojiCountView(context, count, isSelected);
            float translateX = CommentItemLayout.getItemOffset(totalNum, index, EmojiPanelState.selectedIndex);
            float bottomMargin = 0.0f;
            if (index >= 0 && EmojiPanelState.selectedIndex >= 0) {
                // All count labels share one bottom margin, labelHeight, unless selectedIndex is
                // negative.
                bottomMargin = CommentItemLayout.labelHeight;
            }
            // The selected label is wider and, below, red and bold; the others are black and
            // normal.
            float width = isSelected ? CommentItemLayout.defaultRowHeight : CommentItemLayout.defaultItemSize;
            float height = CommentItemLayout.labelSpacing;
            LayoutParams params = new LayoutParams((int) width, (int) height);
            params.gravity = Gravity.BOTTOM;
            params.leftMargin = (int) translateX;
            params.bottomMargin = (int) bottomMargin;
            emojiCountView.setGravity(Gravity.CENTER_HORIZONTAL);
            emojiCountView.setWidthe((int) width);
            emojiCountView.setPosX(translateX);
            if (isSelected) {
                emojiCountView.setTextColor(getContext().getResources().getColor(R.color.colorRed));
                emojiCountView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                emojiCountView.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
                emojiCountView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            addView(emojiCountView, params);
            emojiCountViews.add(emojiCountView);
        }
    }

    /**
     * 立即隐藏
     */
    public void hideImmediately() {
        // Drops any pending hide and sends one for the next loop pass; handleMsg still skips the
        // hide if it is already running or the panel is GONE.
        mHandler.removeMessages(MSG_HIDE_PANEL);
        mHandler.sendEmptyMessage(MSG_HIDE_PANEL);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private int getEmojiLayoutWidth() {
        return (int) CommentItemLayout.panelWidth;
    }

    private int getEmojiLayoutHeight() {
        return (int) CommentItemLayout.panelHeight;
    }

    /**
     * 触摸控制隐藏
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch on the panel restarts the hide timer, including touches a child consumes, and
        // the method always returns true, so the panel keeps receiving the whole gesture.
        mHandler.removeMessages(MSG_HIDE_PANEL);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, mIsFirstHide ? mFirstHideDelayMs : mHideDelayMs);
        super.dispatchTouchEvent(event);
        return true;
    }

    public void hideDelay() {
        mHandler.removeMessages(MSG_HIDE_PANEL);
        // Restarts the hide timer with the same delay rule as a touch.
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, mIsFirstHide ? mFirstHideDelayMs : mHideDelayMs);// delay hide
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is tested, and only while EmojiState.panelVisible is false; handleMsg
        // sets it true when the hide starts, which stops taps during the hide.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !EmojiState.panelVisible) {
            int pos = 0;
            for (EmojiView emojiView : emojiViews) {
                // Strict inequalities on posX, posY, widthe and heighte, so a touch exactly on an
                // edge misses; pos counts in emojiViews order, matching the keys of mEmojiPosMap,
                // and the first hit wins.
                if (event.getX() > emojiView.getPosX() && event.getX() < (emojiView.getWidthe() + emojiView.getPosX()) &&
                        event.getY() > emojiView.getPosY() && event.getY() < (emojiView.getHeighte() + emojiView.getPosY())) {
                    TLog.i("MultiEmojiDigg", "select emoji pos=" + pos);
                    onSelect(pos);
                    // Both pending hide messages are replaced by a single select hide two seconds
                    // after the tap.
                    mHandler.removeMessages(MSG_HIDE_PANEL);
                    mHandler.removeMessages(MSG_HIDE_PANEL_SELCT_EMOJI);
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_PANEL_SELCT_EMOJI, 2 * 1000);// 延迟消失
                    break;
                }
                pos++;
            }
        }
        return super.onTouchEvent(event);
    }

    public EmojiIndicView getCurEmojiIndicView() {
        return mCurIndicView;
    }

    @Override
    public void handleMsg(Message message) {
        // Both hide codes share this branch.
        switch (message.what) {
            case MSG_HIDE_PANEL_SELCT_EMOJI:
            case MSG_HIDE_PANEL:
                // 设置状态未动画
                mIsInAnimation = false;
                // The callback, type and shift are read when the hide starts, so the hide listener
                // reports the type selected at that moment.
                OnEmojiSelectedCallback emojiSelectCallback = mEmojiSelectCallback;
                String curEmojiType = getCurEmojiType();
                float animShift = getAnimShift();
                // Setting panelVisible inside the guard means the hide runs at most once until
                // that flag is cleared elsewhere, and a GONE panel is never animated.
                if (!EmojiState.panelVisible && getVisibility() != GONE) {
                    EmojiState.panelVisible = true;
                    // Resets the translation so the spring always slides from the resting position
                    // to mShowAnimShift, while alpha goes from 1 to 0 over 100 ms through
                    // EmojiAlphaListener.
                    setTranslationY(0.0f);
                    ValueAnimator alphaAnim = ObjectAnimator.ofFloat(1.0f, 0.0f);
                    alphaAnim.setInterpolator(new CubicBezierInterpolator(0.45, 0.05, 0.55, 0.95));
                    alphaAnim.setDuration(100);
                    alphaAnim.addUpdateListener(new EmojiAlphaListener(this));
                    SpringAnimation translationY = new SpringAnimation(this, DynamicAnimation.TRANSLATION_Y, animShift);
                    translationY.getSpring().setStiffness(533.27f);
                    translationY.getSpring().setDampingRatio(0.78f);
                    translationY.addEndListener(new EmojiHideListener(this, emojiSelectCallback, curEmojiType));
                    alphaAnim.start();
                    translationY.start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 预设数量的位置
     *
     * @param newPos
     */
    private void preSetEmojiCountPosition(int newPos) {
        // Works in two passes: the first sets each label's new count, width, position, colour and
        // typeface, and the second builds a horizontal spring from the current posX toward that
        // target position.
        int totalNum = emojiCountViews.size();
        int pos = 0;
        for (EmojiCountView emojiCountView : emojiCountViews) {
            boolean isSelected = (pos == newPos);
            int count = emojiCountView.getCount();
            // The new selection gains one and the old one loses one. For example, an old label
            // showing 5 and a new one showing 3 both end at 4, which matches what initEmojiCount
            // later rebuilds from mEmojiMap.
            if (isSelected) {
                count++;
            } else if (pos == EmojiPanelState.selectedIndex) {
                count--;
            }
            emojiCountView.setCount(count);
            float translateX = CommentItemLayout.getItemOffset(totalNum, pos, newPos);// 移动距离需要区分
            float width = isSelected ? CommentItemLayout.defaultRowHeight : CommentItemLayout.defaultItemSize;
            // The target width is stored only; the label is resized when resetViews rebuilds it
            // after the springs end.
            emojiCountView.setAnimatedToWidth(width);
            emojiCountView.setAnimatedToPosX(translateX);
            if (isSelected) {
                emojiCountView.setTextColor(getContext().getResources().getColor(R.color.colorRed));
                emojiCountView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                emojiCountView.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
                emojiCountView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            pos++;
        }
        pos = 0;
        for (EmojiCountView emojiCountView : emojiCountViews) {
            float targetX = emojiCountView.getAnimatedToPosX();
            float currentX = emojiCountView.getPosX();
            // TRANSLATION_X is relative to the layout position, and posX still equals that
            // position, so the difference moves the label to its target column.
            float translationX = targetX - currentX;
            // The labels under the new and old selections get the same corrections as their
            // emojis: the new one goes through computeScaledOffset with factor 2, and the old one
            // subtracts half the size difference, for example (60 - 40) / 2 = 10.
            if (pos == newPos) {
                float tallWidth = CommentItemLayout.tallItemSize;
                float width = CommentItemLayout.itemSize;
                float factor = 2.0f;
                translationX = StringLogUtils.computeScaledOffset(tallWidth, width, factor, translationX);
            } else if (pos == EmojiPanelState.selectedIndex) {
                float tallWidth = CommentItemLayout.tallItemSize;
                float width = CommentItemLayout.itemSize;
                float factor = 2.0f;
                translationX -= ((tallWidth - width) / factor);
            }
            SpringAnimation animX = new SpringAnimation(emojiCountView, DynamicAnimation.TRANSLATION_X, translationX);
            animX.getSpring().setStiffness(STIFFNESS);// 刚度
            animX.getSpring().setDampingRatio(DAMPLING_RATIO);// 阻尼
            animX.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                    // Records the target as posX when the spring ends, whether it finished or was
                    // cancelled.
                    emojiCountView.setPosX(targetX);
                }
            });
            emojiCountAnimList.add(animX);
            pos++;
        }
    }

    /**
     * 预设指示器位置
     *
     * @param newPos
     * @param curPos
     */
    private void preSetEmojiIndicPosition(int newPos, int curPos) {
        // Builds a fresh indicator for newPos, adds it hidden, and queues the fade-out of the old
        // indicator and the fade-in of the new one; doAnimation starts them.
        int totalNum = EmojiPanelState.emojiTypes.size();
        EmojiIndicView indicView = (EmojiIndicView) FrameLayout.inflate(mContext, R.layout.emoji_indic_layout, null);
        TextView digtText = (TextView) indicView.findViewById(R.id.dig_text);
        digtText.setText(EmojiPanelState.emojiTexts.get(getEmojiType(newPos)));
        // Passing newPos as both index and selection places the indicator where it will sit once
        // the switch is over.
        float translateX = CommentItemLayout.getItemOffset(totalNum, newPos, newPos);
        float bottomMargin = CommentItemLayout.fullPanelHeight;
        float width = CommentItemLayout.collapsedHeight;
        float height = CommentItemLayout.minHeight;
        LayoutParams params = new LayoutParams((int) width, (int) height);
        params.gravity = Gravity.BOTTOM;
        params.leftMargin = (int) translateX;
        params.bottomMargin = (int) bottomMargin;
        indicView.setGravity(Gravity.CENTER_HORIZONTAL);
        indicView.setWidthe((int) width);
        indicView.setHeighte(height);
        indicView.setPosX(translateX);
        indicView.setPosY(getEmojiLayoutHeight() - bottomMargin - indicView.getHeighte());
        // animShiftX is the horizontal gap between the emoji's centre before the switch and the
        // indicator's centre. For example, an emoji at 100 with width 40 has its centre at 120, an
        // indicator at 90 with width 50 has it at 115, and the shift is 5.
        float emojiTransX = emojiViews.get(newPos).getPosX() + emojiViews.get(newPos).getWidthe() / 2.0f;
        float indicTransX = indicView.getPosX() + indicView.getWidthe() / 2.0f;
        float animShiftX = emojiTransX - indicTransX;
        indicView.setAnimShiftX(animShiftX);
        // Vertical start offset; doAnimation places the new indicator 30 below its rest position
        // before springing it back to 0.
        indicView.setAnimShiftY(30.0f);
        addView(indicView, params);
        // The old current indicator becomes the previous one and is faded out, while the new one
        // stays GONE until doAnimation's delayed runnable.
        mPreIndicView = mCurIndicView;
        mCurIndicView = indicView;
        mCurIndicView.setVisibility(GONE);
        if (mPreIndicView != null) {
            // The previous indicator drops by 30 on a spring and fades from 1 to 0 over 180 ms;
            // each of the two calls checkIndicAnim once, the spring through indicEndAnimListener
            // and the fade when its value reaches 0.
            SpringAnimation translationY = new SpringAnimation(mPreIndicView, DynamicAnimation.TRANSLATION_Y,
                    30.0f);
            translationY.getSpring().setStiffness(533.27f);
            translationY.getSpring().setDampingRatio(0.78f);
            translationY.addEndListener(indicEndAnimListener);
            ValueAnimator valueAnim = ObjectAnimator.ofFloat(1.0f, 0.0f);
            valueAnim.setInterpolator(new CubicBezierInterpolator(0.14, 1.00, 0.34, 1.00));
            valueAnim.setDuration(180);
            valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    mPreIndicView.setAlpha((float) valueAnimator.getAnimatedValue());
                    // The fade reports completion only on a frame whose value is exactly 0, so a
                    // fade cancelled earlier does not count down.
                    if (((float) valueAnimator.getAnimatedValue()) == 0.0f) {
                        checkIndicAnim();
                    }
                }
            });
            preEmojiIndicAnimList.add(translationY);
            preEmojiIndicAnimList.add(valueAnim);
        }
        // The new indicator fades in over 380 ms and springs from its start offset to 0; neither
        // is counted, because no view depends on their end.
        ValueAnimator curValueAnim = ObjectAnimator.ofFloat(0.0f, 1.0f);
        curValueAnim.setInterpolator(new CubicBezierInterpolator(0.14, 1.00, 0.34, 1.00));
        curValueAnim.setDuration(380);
        curValueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mCurIndicView.setAlpha((float) valueAnimator.getAnimatedValue());
            }
        });
        SpringAnimation curTranslationY = new SpringAnimation(mCurIndicView, DynamicAnimation.TRANSLATION_Y, 0.0f);
        curTranslationY.getSpring().setStiffness(533.27f);
        curTranslationY.getSpring().setDampingRatio(0.78f);
        curEmojiIndicAnimList.add(curValueAnim);
        curEmojiIndicAnimList.add(curTranslationY);
    }

    /**
     * 预设表情位置
     *
     * @param newPos
     */
    private void preSetEmojiPosition(int newPos) {
        // Works in two passes: the first stores each emoji's target size and position for the new
        // selection, and the second builds springs for three cases. Emojis outside the switch only
        // slide, the new selection slides and grows, and the old selection slides and shrinks.
        int totalNum = emojiViews.size();
        int pos = 0;
        for (EmojiView emojiView : emojiViews) {
            boolean isSelected = (pos == newPos);
            float translateX = CommentItemLayout.getItemOffset(totalNum, pos, newPos);// 移动距离需要区分
            float height = isSelected ? CommentItemLayout.expandedHeight : CommentItemLayout.largeItemSize;
            emojiView.setAnimatedToHeight(height);// 放大
            float bottomMargin = 0.0f;
            if (pos >= 0 && newPos >= 0) {
                if (pos == newPos) {
                    bottomMargin = CommentItemLayout.titleSpacing;
                } else {
                    bottomMargin = CommentItemLayout.titleHeight;
                }
            }
            // Same top-edge formula as initEmojiViews, using the target height and the new bottom
            // margin.
            float translateY = getEmojiLayoutHeight() - bottomMargin - emojiView.getAnimatedToHeight();
            float width = isSelected ? CommentItemLayout.tallItemSize : CommentItemLayout.itemSize;
            emojiView.setAnimatedToWidth(width);// 放大
            emojiView.setAnimatedToPosX(translateX);
            emojiView.setAnimatedToPosY(translateY);
            pos++;
        }
        pos = 0;
        for (EmojiView emojiView : emojiViews) {
            // Unaffected emojis keep their size, so a plain horizontal move from posX to the
            // target is enough.
            if (pos != newPos && pos != EmojiPanelState.selectedIndex) {
                float targetX = emojiView.getAnimatedToPosX();
                float currentX = emojiView.getPosX();
                float translationX = targetX - currentX;
                SpringAnimation animX = new SpringAnimation(emojiView, DynamicAnimation.TRANSLATION_X, translationX);
                animX.getSpring().setStiffness(STIFFNESS);// 刚度
                animX.getSpring().setDampingRatio(DAMPLING_RATIO);// 阻尼
                animX.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        emojiView.setPosX(targetX);
                    }
                });
                emojiAnimList.add(animX);
            }
            if (pos == newPos) {
                float targetX = emojiView.getAnimatedToPosX();
                float currentX = emojiView.getPosX();
                float translationX = targetX - currentX;
                float tallWidth = CommentItemLayout.tallItemSize;
                float width = CommentItemLayout.itemSize;
                // The growing emoji keeps its regular layout size and is scaled instead, so its
                // translation is passed through computeScaledOffset with the tall and regular
                // sizes.
                translationX = StringLogUtils.computeScaledOffset(tallWidth, width, 2.0f, translationX);
                SpringAnimation animX = new SpringAnimation(emojiView, DynamicAnimation.TRANSLATION_X, translationX);
                animX.getSpring().setStiffness(STIFFNESS);// 刚度
                animX.getSpring().setDampingRatio(DAMPLING_RATIO);// 阻尼
                animX.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        emojiView.setPosX(targetX);
                    }
                });
                float targetY = emojiView.getAnimatedToPosY();
                float currentY = emojiView.getPosY();
                float translationY = targetY - currentY;
                float tallHeight = CommentItemLayout.expandedHeight;
                float height = CommentItemLayout.largeItemSize;
                translationY = StringLogUtils.computeScaledOffset(tallHeight, height, 2.0f, translationY);
                SpringAnimation animY = new SpringAnimation(emojiView, DynamicAnimation.TRANSLATION_Y, translationY);
                animY.getSpring().setStiffness(STIFFNESS);// 刚度
                animY.getSpring().setDampingRatio(DAMPLING_RATIO);// 阻尼
                animY.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        emojiView.setPosY(targetY);
                    }
                });
                // The scale is the ratio of tall to regular size; for example, 60 / 40 gives 1.5.
                // The end listeners store the tall size so hit tests match what is drawn.
                float scaleX = tallWidth / width;
                SpringAnimation scaleXAnim = new SpringAnimation(emojiView, DynamicAnimation.SCALE_X, scaleX);
                scaleXAnim.getSpring().setStiffness(STIFFNESS);// 刚度
                scaleXAnim.getSpring().setDampingRatio(DAMPLING_RATIO);// 阻尼
                scaleXAnim.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        emojiView.setWidthe(CommentItemLayout.tallItemSize);
                    }
                });
                float scaleY = tallHeight / height;
                SpringAnimation scaleYAnim = new SpringAnimation(emojiView, DynamicAnimation.SCALE_Y, scaleY);
                scaleYAnim.getSpring().setStiffness(STIFFNESS);// 刚度
                scaleYAnim.getSpring().setDampingRatio(DAMPLING_RATIO);// 阻尼
                scaleYAnim.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        emojiView.setHeighte(CommentItemLayout.expandedHeight);
                    }
                });
                emojiAnimList.add(animX);
                emojiAnimList.add(animY);
                emojiAnimList.add(scaleXAnim);
                emojiAnimList.add(scaleYAnim);
            }
            // The shrinking emoji is still laid out at the tall size, and Android scales a view
            // about its centre by default, so its top-left moves in by half the size difference,
            // which is subtracted here from both translations.
            if (pos == EmojiPanelState.selectedIndex) {
                float targetX = emojiView.getAnimatedToPosX();
                float currentX = emojiView.getPosX();
                float translationX = targetX - currentX;
                float tallWidth = CommentItemLayout.tallItemSize;
                float width = CommentItemLayout.itemSize;
                translationX -= ((tallWidth - width) / 2);
                SpringAnimation animX = new SpringAnimation(emojiView, DynamicAnimation.TRANSLATION_X, translationX);
                animX.getSpring().setStiffness(STIFFNESS);// 刚度
                animX.getSpring().setDampingRatio(DAMPLING_RATIO);// 阻尼
                animX.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        emojiView.setPosX(targetX);
                    }
                });
                float targetY = emojiView.getAnimatedToPosY();
                float currentY = emojiView.getPosY();
                float translationY = targetY - currentY;
                float tallHeight = CommentItemLayout.expandedHeight;
                float height = CommentItemLayout.largeItemSize;
                translationY -= ((tallHeight - height) / 2);
                SpringAnimation animY = new SpringAnimation(emojiView, DynamicAnimation.TRANSLATION_Y, translationY);
                animY.getSpring().setStiffness(STIFFNESS);// 刚度
                animY.getSpring().setDampingRatio(DAMPLING_RATIO);// 阻尼
                animY.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        emojiView.setPosY(targetY);
                    }
                });
                // Inverse ratio of the growing case; for example, 40 / 60 is about 0.667, and the
                // end listeners store the regular sizes.
                float scaleX = width / tallWidth;
                SpringAnimation scaleXAnim = new SpringAnimation(emojiView, DynamicAnimation.SCALE_X, scaleX);
                scaleXAnim.getSpring().setStiffness(STIFFNESS);// 刚度
                scaleXAnim.getSpring().setDampingRatio(DAMPLING_RATIO);// 阻尼
                scaleXAnim.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        emojiView.setWidthe(CommentItemLayout.itemSize);
                    }
                });
                float scaleY = height / tallHeight;
                SpringAnimation scaleYAnim = new SpringAnimation(emojiView, DynamicAnimation.SCALE_Y, scaleY);
                scaleYAnim.getSpring().setStiffness(STIFFNESS);// 刚度
                scaleYAnim.getSpring().setDampingRatio(DAMPLING_RATIO);// 阻尼
                scaleYAnim.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        emojiView.setHeighte(CommentItemLayout.largeItemSize);
                    }
                });
                emojiAnimList.add(animX);
                emojiAnimList.add(animY);
                emojiAnimList.add(scaleXAnim);
                emojiAnimList.add(scaleYAnim);
            }
            pos++;
        }
    }

    /**
     * 取消动画
     */
    private void cancelAnimation() {
        // Counters are zeroed before anything is cancelled; doAnimation sets them again for the
        // next batch.
        mAnimEmojiCount = mAnimIndicHideCount = 0;
        for (SpringAnimation spring : emojiAnimList) {
            spring.cancel();
        }
        for (SpringAnimation spring : emojiCountAnimList) {
            spring.cancel();
        }
        for (Object object : preEmojiIndicAnimList) {
            if (object instanceof Animator) {
                ((Animator) object).cancel();
            } else if (object instanceof SpringAnimation) {
                ((SpringAnimation) object).cancel();
            }
        }
        for (Object object : curEmojiIndicAnimList) {
            if (object instanceof Animator) {
                ((Animator) object).cancel();
            } else if (object instanceof SpringAnimation) {
                ((SpringAnimation) object).cancel();
            }
        }
        // A previous indicator that is still fading is removed at once; the current one is kept,
        // because preSetEmojiIndicPosition turns it into the previous one.
        if (mPreIndicView != null) {
            removeView(mPreIndicView);
            mPreIndicView = null;
        }
        // Clearing drops references to the cancelled animations so only the next selection's
        // animations are started.
        emojiAnimList.clear();
        emojiCountAnimList.clear();
        preEmojiIndicAnimList.clear();
        curEmojiIndicAnimList.clear();
    }

    /**
     * 执行动画
     */
    private void doAnimation() {
        // Only emoji and count springs are counted toward the reset, and endAnimListener is
        // attached to each before any starts, so no end can be missed.
        int total = 0;
        total += emojiAnimList.size();
        total += emojiCountAnimList.size();
        mAnimEmojiCount = total;
        mIsInAnimation = true;
        for (SpringAnimation spring : emojiAnimList) {
            spring.addEndListener(endAnimListener);
        }
        for (SpringAnimation spring : emojiCountAnimList) {
            spring.addEndListener(endAnimListener);
        }
        for (SpringAnimation spring : emojiAnimList) {
            spring.start();
        }
        for (SpringAnimation spring : emojiCountAnimList) {
            spring.start();
        }
        // Starts the previous indicator's fades at once, and shows the new indicator only 60 ms
        // later.
        int preAnimTotal = 0;
        preAnimTotal += preEmojiIndicAnimList.size();
        mAnimIndicHideCount = preAnimTotal;
        for (Object object : preEmojiIndicAnimList) {
            if (object instanceof Animator) {
                ((Animator) object).start();
            } else if (object instanceof SpringAnimation) {
                ((SpringAnimation) object).start();
            }
        }
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guards against the runnable firing while no current indicator exists.
                if (mCurIndicView == null) {
                    return;
                }
                mCurIndicView.setVisibility(View.VISIBLE);
                // Sets the start state of alpha 0 and translationY animShiftY before starting the
                // queued fade-in and the spring to 0.
                mCurIndicView.setAlpha(0.0f);
                mCurIndicView.setTranslationY(mCurIndicView.getAnimShiftY());
                for (Object object : curEmojiIndicAnimList) {
                    if (object instanceof Animator) {
                        ((Animator) object).start();
                    } else if (object instanceof SpringAnimation) {
                        ((SpringAnimation) object).start();
                    }
                }
            }
        }, 60);
    }

    private DynamicAnimation.OnAnimationEndListener endAnimListener = new DynamicAnimation.OnAnimationEndListener() {
        @Override
        public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
            // Each spring end, finished or cancelled, counts down; at zero the emoji and count
            // views are rebuilt from the updated selectedIndex, so the animated translations and
            // scales are discarded and the next selection starts from a plain layout.
            synchronized (mAnimEmojiCount) {
                mAnimEmojiCount--;
            }
            if (mAnimEmojiCount == 0) {
                resetViews();
                mIsInAnimation = false;
            }
        }
    };

    /**
     * Called once by each of the previous indicator's two animations; the view is removed when
     * both have reported, but mPreIndicView keeps its reference until cancelAnimation clears it.
     */
    private void checkIndicAnim() {
        synchronized (ANIM_INDIC_HIDE_COUNT_LOCK) {
            mAnimIndicHideCount--;
            if (mAnimIndicHideCount == 0) {
                if (mPreIndicView != null) {
                    removeView(mPreIndicView);
                }
            }
        }
    }

    /**
     * Connects the previous indicator's drop spring to the shared countdown.
     */
    private DynamicAnimation.OnAnimationEndListener indicEndAnimListener = new DynamicAnimation.OnAnimationEndListener() {
        @Override
        public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
            checkIndicAnim();
        }
    };

    /**
     * Replaces the indicator with a fresh one for the current selectedIndex, hidden like the one
     * built in init.
     */
    private void resetIndicViews() {
        if (mCurIndicView != null) {
            removeView(mCurIndicView);
            mCurIndicView = null;
        }
        initEmojiIndic(mContext);
    }

    /**
     * Clears the two spring lists without cancelling them, then removes and rebuilds every emoji
     * and count view from mEmojiMap and selectedIndex. initEmojiViews runs first because
     * initEmojiCount needs the position map.
     */
    private void resetViews() {
        emojiAnimList.clear();
        emojiCountAnimList.clear();
        for (EmojiView emojiView : emojiViews) {
            removeView(emojiView);
        }
        for (EmojiCountView emojiCountView : emojiCountViews) {
            removeView(emojiCountView);
        }
        emojiViews.clear();
        emojiCountViews.clear();
        initEmojiViews(mContext);
        initEmojiCount(mContext);
    }

    /**
     * 更新面板数据显示
     *
     * @param emojiMap
     * @param curEmojiType 默认选择表情
     */
    public void updateEmojis(Map<String, Integer> emojiMap, String curEmojiType) {
        // A null map is ignored; otherwise the counts are replaced wholesale, the given type
        // becomes both default and current, and the views and indicator are rebuilt for it.
        if (emojiMap == null) {
            return;
        }
        mEmojiMap.clear();
        Iterator<String> iterator = emojiMap.keySet().iterator();
        for (; iterator.hasNext(); ) {
            String key = iterator.next();
            mEmojiMap.put(key, emojiMap.get(key));
        }
        this.mDefaultEmojiType = curEmojiType;
        this.mCurEmojiType = curEmojiType;
        setEmojiPosByType(curEmojiType);
        resetViews();
        resetIndicViews();
    }

    /**
     * The default type changes only in init and updateEmojis; taps change only the current type.
     */
    public String getDefaultEmojiType() {
        return mDefaultEmojiType;
    }

    public String getCurEmojiType() {
        return mCurEmojiType;
    }

    /**
     * Finds the type's position in mEmojiPosMap and returns the view at that index in emojiViews,
     * or null if the type is absent; a null type throws on equals.
     */
    public EmojiView getEmojiView(String emoType) {
        for (int index = 0; index < mEmojiPosMap.size(); index++) {
            if (emoType.equals(mEmojiPosMap.get(index))) {
                return emojiViews.get(index);
            }
        }
        return null;
    }
}

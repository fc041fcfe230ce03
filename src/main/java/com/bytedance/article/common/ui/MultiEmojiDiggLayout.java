/*
 * A digg layout that shows one of several emoji types, keeping per-type digg counts and whether
 * the user digged each type. updateDiggInfo refills both maps from a list. calculateDefaultEmoji
 * then picks the default emoji from the counts and mEmojiPriority, and picks the current emoji
 * from the user's own digg. Finally updateEmoji loads that type's selected and normal icons from
 * EmojiPanelState. setSelected plays a one-shot spring scale animation when setAllowAnim(true) was
 * called beforehand, and mIsEmojiAnim keeps a second animation from starting while one runs.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.bytedance.article.common.model.digg.EmojiDiggInfo;
import com.bytedance.article.common.monitor.TLog;
import com.ss.android.article.base.ui.dorvetia.OnDorveTiaClickListener;

import feed.base.ui.widget.emoji.EmojiPanelState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiEmojiDiggLayout extends DiggLayout {

    private static final String TAG = "MultiEmojiDiggLayout";

    /**
     * Starts as "0"; replaced by setDefaultEmoji or recomputed by updateDiggInfo.
     */
    private String mDefaultEmojiType = "0";

    private String mCurEmojiType = "0";

    private Map<String, Integer> mEmojiMap;

    private Map<String, Boolean> mEmojiDigMap;

    /**
     * Tie-break order; calculateDefaultEmoji scans it from the end, so among equal top counts "1"
     * is chosen first and "0" last.
     */
    private ArrayList<String> mEmojiPriority;

    /**
     * True from the start of a scale animation until the Y spring ends or is canceled.
     */
    private boolean mIsEmojiAnim = false;

    /**
     * One-shot permission, consumed by setSelected(true).
     */
    private boolean mAllowAnim = false;

    private boolean mHasRealData = false;

    public MultiEmojiDiggLayout(Context context) {
        this(context, null);
    }

    public MultiEmojiDiggLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiEmojiDiggLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    public void initData() {
        mEmojiPriority = new ArrayList<>();
        mEmojiPriority.add("0");
        mEmojiPriority.add("4");
        mEmojiPriority.add("3");
        mEmojiPriority.add("2");
        mEmojiPriority.add("1");

        mEmojiMap = new HashMap<>();
        mEmojiDigMap = new HashMap<>();
        // Shows the "0" icons right away, before any digg data arrives, since setDefaultEmoji
        // cannot have run yet.
        updateEmoji(mDefaultEmojiType);

        TLog.i(TAG, "defaultEmoji=" + mDefaultEmojiType);
    }

    public void setEmojis(Map<String, Integer> emojis) {
        // Replaces only the counts; mEmojiDigMap and the chosen emoji are left as they are, and no
        // icon is refreshed.
        mEmojiMap.clear();
        if (emojis != null && emojis.keySet() != null) {
            for (String key : emojis.keySet()) {
                mEmojiMap.put(key, emojis.get(key));
            }
        } else {
            TLog.w("MultiEmojiDigg", "empty emojis");
        }
    }

    public Map<String, Integer> getEmojis() {
        // Returns the internal map itself, not a copy.
        return mEmojiMap;
    }

    public void setDefaultEmoji(String emojiType) {
        mDefaultEmojiType = emojiType;
    }

    public String getCurrentEmoji() {
        return mCurEmojiType;
    }

    public String getDefaultEmoji() {
        return mDefaultEmojiType;
    }

    @Override
    public boolean isMultiEmojiDiggLayout() {
        return true;
    }

    public void setAllowAnim(boolean isAnim){
        mAllowAnim = isAnim;
    }

    public boolean getAllowAnim(){
        return mAllowAnim;
    }

    public void setHasRealData(boolean hasData){
        mHasRealData = hasData;
    }

    public boolean getHasRealData(){
        return mHasRealData;
    }

    @Override
    public void initDiggView(Context context, boolean isNight) {
        super.initDiggView(context, isNight);
    }

    /**
     * 传入图片实际大小
     */
    public void setImageSize(int w, int h){
        imageWidth = w;
        imageHeight = h;
    }

    public void displayImage(String image){

    }

    @Override
    public ImageView getDiggView() {
        return super.getDiggView();
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // For a multi-digg listener, the inherited mDorveTiaListener is installed as the touch
        // listener, not l itself.
        if (l instanceof OnDorveTiaClickListener) {
            setOnDorveTiaClickListener((OnDorveTiaClickListener) l);
            super.setOnTouchListener(mDorveTiaListener);
        } else {
            super.setOnTouchListener(l);
        }
    }

    @Override
    public void handleClick(View v, float curX, float curY){

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Animates only on selection with a digg view present and permission granted, then clears
        // mAllowAnim so the next selection needs a new setAllowAnim(true).
        if (selected && getDiggView() != null && mAllowAnim) {
            doEmojiScaleAnimation(getDiggView());
            mAllowAnim = false;
        }
    }

    public void doEmojiScaleAnimation(View view){
        // Ignores calls while a previous scale animation is still running.
        if (mIsEmojiAnim) {
            return;
        }
        mIsEmojiAnim = true;

        // Both axes jump to half size and spring back to full size with the same stiffness and
        // damping.
        view.setScaleX(0.5f);
        SpringAnimation systemX = new SpringAnimation(view, DynamicAnimation.SCALE_X, 1);
        systemX.getSpring().setStiffness(554.51f);
        systemX.getSpring().setDampingRatio(0.74f);

        view.setScaleY(0.5f);
        SpringAnimation systemY = new SpringAnimation(view, DynamicAnimation.SCALE_Y, 1);
        systemY.getSpring().setStiffness(554.51f);
        systemY.getSpring().setDampingRatio(0.74f);
        // Only the Y animation clears mIsEmojiAnim; the X one is started with identical spring
        // settings and start value.
        systemY.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                mIsEmojiAnim = false;
            }
        });
        systemX.start();
        systemY.start();
    }

    public void updateDiggInfo(List<EmojiDiggInfo> digInfoChain) {
        // A null or empty list keeps the previous counts, choice and icon.
        if (digInfoChain == null || digInfoChain.isEmpty()) {
            return;
        }
        mEmojiMap.clear();
        mEmojiDigMap.clear();
        for (int i = 0; i < digInfoChain.size(); i++) {
            // Both maps get the same keys, which calculateDefaultEmoji relies on when it reads the
            // digged flag for every count key.
            mEmojiMap.put(digInfoChain.get(i).getType(), digInfoChain.get(i).getDigNum());
            mEmojiDigMap.put(digInfoChain.get(i).getType(), digInfoChain.get(i).isDig());
        }
        calculateDefaultEmoji(mEmojiMap, mEmojiDigMap);
        updateEmoji(mCurEmojiType);

        TLog.i("MultiEmojiDigg", "updateDiggInfo, defaultEmoji=" + mDefaultEmojiType
                + ", mCurEmojiType=" + mCurEmojiType);
    }

    public void updateEmoji(String type) {
        mCurEmojiType = type;
        setResource(EmojiPanelState.selectedIconMap.get(type), EmojiPanelState.normalIconMap.get(type), isNight);
    }

    /**
     * The default is the type with the highest count, with ties broken by mEmojiPriority; the
     * current emoji is a type the user digged, or else the default. Example: counts
     * {"0":5,"3":5,"2":1} give a top count of 5, and the scan from the end skips "1" (absent) and
     * "2" (1 < 5), then picks "3".
     */
    private void calculateDefaultEmoji(Map<String, Integer> emojis, Map<String, Boolean> emojiDigged) {
        if (emojis == null || emojis.isEmpty() ||
                emojiDigged == null || emojiDigged.isEmpty()) {
            mDefaultEmojiType = mEmojiPriority.get(0);
            mCurEmojiType = mDefaultEmojiType;
            return;
        }

        // isSame stays true unless some count is above zero, so all-zero counts fall back to "0";
        // digNum starts at -1, so the first count raises it and it ends as the maximum.
        boolean isSame = true;
        int digNum = -1;
        for (String key : emojis.keySet()) {
            if (emojis.get(key) > digNum) {
                digNum = emojis.get(key);
            }
            if (emojis.get(key) > 0) {
                isSame = false;
            }
        }

        if (isSame) {
            mDefaultEmojiType = "0";
            mCurEmojiType = "0";
            return;
        }

        // If the top count belongs to a type not in mEmojiPriority, no type matches and
        // mDefaultEmojiType keeps its previous value.
        for (int j = mEmojiPriority.size()-1; j >= 0; j--) {
            String emoji = mEmojiPriority.get(j);
            if (emojis.get(emoji) != null && emojis.get(emoji) >= digNum) {
                mDefaultEmojiType = emoji;
                mCurEmojiType = mDefaultEmojiType;
                break;
            }
        }

        // The first digged type in HashMap iteration order wins; with none digged, the default is
        // shown.
        for (String key : emojis.keySet()) {
            if (emojiDigged.get(key)) {
                mCurEmojiType = key;
                return;
            }
        }
        mCurEmojiType = mDefaultEmojiType;
    }
}

/*
 * Hosts one fragment in a half-screen panel that slides in and out and can be dragged away.
 * setFragment binds a fragment and moves DEFAULT to HIDE; show commits it into the inflated
 * content view and slides it in, and hide slides it out, removes it and, when asked, drops it.
 * Each step passes through SHOWING or HIDING and settles FRAGMENT_TRANSACTION_DURATION ms later,
 * and only the settled SHOW state lets drag callbacks act. A FragmentManager and a fragment must
 * be set before show or hide, directly or through setParentGroup, and drag events dim the
 * background and are forwarded to the parent group and an outside listener.
 */
package com.bytedance.components.comment.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.components.comment.settings.CommentSettingsManager;
import com.bytedance.ugc.comment.api.R;
import com.ss.android.messagebus.BusProvider;

import comment.core.event.CommentPanelEvent;

/**
 * Registers itself as its own drag listener in init, so every drag event passes the state checks
 * below before reaching any outside listener.
 */
public class HalfScreenFragmentContainer extends CommonDraggableLayout implements CommonDraggableLayout.OnDragListener{

    /**
     * Lifecycle values held in mState: DEFAULT has no fragment, HIDE has a fragment that is not
     * shown, SHOWING and HIDING cover the animation plus the settle delay, and SHOW is fully
     * shown. They are public static but not final, so any code can change them.
     */
    public static int STATE_DEFAULT = 0;
    public static int STATE_SHOW = 1;
    public static int STATE_HIDE = 2;
    public static int STATE_HIDING = 3;
    public static int STATE_SHOWING = 4;

    /**
     * ANIM_DURATION is used only as the wait before a delayed show animation starts; the slide
     * itself lasts ANIM_START_DURATION when showing and ANIM_END_DURATION when hiding.
     */
    public static long ANIM_DURATION = 300;
    public static long ANIM_START_DURATION = 300;
    public static long ANIM_END_DURATION = 240;

    /**
     * Delay in ms between an animation end or fragment removal and the move to the settled state
     * plus the listener callback.
     */
    public static long FRAGMENT_TRANSACTION_DURATION = 50;

    /**
     * Largest width and height seen in layout, -1 until a layout reports a positive size; used as
     * the slide distance.
     */
    private float mShowWidth = -1;
    private float mShowHeight = -1;

    /**
     * rightDragShadow dims only during drags in direction 4; allDragShadow dims on every drag,
     * keeps a half-dark background once shown and fades it on hide. isRealDragging is true from
     * onDragStart until a dismiss or reset.
     */
    private boolean rightDragShadow = false;
    private boolean allDragShadow = false;
    private boolean isRealDragging = false;

    /**
     * Above 0 the panel slides horizontally and the fragment is told not to use a close icon; at 0
     * or below (default -1) it slides vertically.
     */
    private int mFloatingLayerLevel = -1;

    /**
     * Id generated in init for the inflated content view and used as the fragment container id.
     */
    private int mContentId;
    private Fragment mFragment;
    private int mState;
    private FragmentManager mFragmentManager;
    private IHalfScreenContainerListener mHalfScreenContainerListener;
    private OnDragListener mOriginDragListener;
    private HalfScreenFragmentContainerGroup mParentGroup;
    /**
     * Set by each hide call; when true the fragment is dropped after hiding, otherwise it is kept
     * so show can run again from HIDE.
     */
    private boolean mShouldUnbind = true;

    /**
     * Drag flag restored at the end of each animation; starts from the settings and is overwritten
     * with the current flag whenever doAnim starts an animation.
     */
    private boolean tempDragable = !CommentSettingsManager.instance().getCommentSettingData().disableCommentDraggableDefaultTrue;

    public HalfScreenFragmentContainer(Context context) {
        super(context);
        init();
    }

    public HalfScreenFragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HalfScreenFragmentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        RelativeLayout.inflate(getContext(), R.layout.container_half_screen_fragment, this);
        // A fresh generated id lets several containers in one hierarchy each give the
        // FragmentManager a distinct container id.
        mContentId = View.generateViewId();
        findViewById(R.id.drag_content).setId(mContentId);

        // Clickable so touches on the panel background are consumed instead of reaching views
        // underneath.
        setClickable(true);

        // direction flags 1 | 4
        setDragDirectionFlag(5);
        // Registers on the superclass directly, because the overridden setOnDragListener below
        // only stores an outside listener.
        super.setOnDragListener(this);
        // Stays hidden until show makes it visible.
        setVisibility(GONE);

        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Sizes only grow, so a smaller later layout never shortens the slide distance.
                if (getWidth() > mShowWidth) {
                    mShowWidth = getWidth();
                }
                if (getHeight() > mShowHeight) {
                    mShowHeight = getHeight();
                }
            }
        });
    }

    public int getFloatingLayerLevel() {
        return mFloatingLayerLevel;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public int getState() {
        return mState;
    }

    public void bindHalfScreenContainerObservable(@NonNull final IHalfScreenContainerObservable observable) {
        // The close click runs hide() with removal and animation; the deprecated open call pushes
        // a new container with the given fragment onto the parent group.
        observable.setCloseObserver(new IHalfScreenContainerObserver() {
            @Override
            public void onClickClose() {
                hide();
            }

            @Deprecated
            @Override
            public void onOpenHalfScreenModeFragment(Fragment fragment) {
                if (mParentGroup != null) {
                    mParentGroup.createAndAddContainerWithFragment(fragment, true);
                }
            }
        });
        // The level is read now, so setFloatingLayerLevel must be called before the fragment is
        // bound for the flag to reflect it.
        observable.setUseCloseIcon(mFloatingLayerLevel <= 0);
        observable.setHalfScreenFragmentContainerGroup(mParentGroup);
    }

    public void setDragShadow(boolean dragShadow) {
        allDragShadow = dragShadow;
    }

    public void setFloatingLayerLevel(int level) {
        mFloatingLayerLevel = level;
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;

        // A null fragment resets to DEFAULT and hides the view at once, with no fragment
        // transaction or listener call.
        if (mFragment == null) {
            mState = STATE_DEFAULT;
            setVisibility(View.GONE);
            return;
        } else {
            if (mFragment instanceof  IHalfScreenContainerObservable) {
                bindHalfScreenContainerObservable((IHalfScreenContainerObservable) fragment);
            }

            // Any state other than DEFAULT is kept, so a new fragment set while shown is not
            // committed until a later show from HIDE or DEFAULT.
            if (mState == STATE_DEFAULT) {
                mState = STATE_HIDE;
            }
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void setHalfScreenContainerListener(IHalfScreenContainerListener halfScreenContainerListener) {
        mHalfScreenContainerListener = halfScreenContainerListener;
    }

    /**
     * Stores the outside listener instead of registering it, so this container keeps receiving
     * drag events and forwards them after its own checks.
     */
    @Override
    public void setOnDragListener(OnDragListener onDragListener) {
        // 不外露
        mOriginDragListener = onDragListener;
    }

    public void setParentGroup(HalfScreenFragmentContainerGroup parentGroup) {
        mParentGroup = parentGroup;
        // The group's FragmentManager replaces any set earlier through setFragmentManager.
        if (mParentGroup != null) {
            mFragmentManager = mParentGroup.getFragmentManager();
        }

        // Keeps an already bound fragment pointing at the new group, which may be null.
        if (mFragment instanceof IHalfScreenContainerObservable) {
            ((IHalfScreenContainerObservable)mFragment).setHalfScreenFragmentContainerGroup(mParentGroup);
        }
    }

    public void setRightDragShadow(boolean rightDragShadow) {
        this.rightDragShadow = rightDragShadow;
    }

    /**
     * 显示Fragment
     */
    public void show() {
        show(true, false);
    }

    /**
     * 尝试设置fragment
     */
    public void trySetFragmentAndShow(Fragment fragment) {
        // A null fragment is ignored and leaves the current one in place.
        if (fragment == null) {
            return;
        }

        setFragment(fragment);
        show();
    }

    /**
     * Show animation callbacks: start posts panel event 1 and marks SHOWING; end settles through
     * onShowed and restores the drag flag turned off in doAnim.
     */
    private Animator.AnimatorListener mShowListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            BusProvider.post(new CommentPanelEvent(1));
            mState = STATE_SHOWING;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            onShowed();
            setDragable(tempDragable);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Hide animation callbacks: start posts panel event 2 and marks HIDING; end restores the drag
     * flag and removes the fragment through onHided unless it was already dropped.
     */
    private Animator.AnimatorListener mHideListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            CommentPanelEvent commentPanelEvent = new CommentPanelEvent(2);
            BusProvider.post(commentPanelEvent);

            mState = STATE_HIDING;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            setDragable(tempDragable);
            if (mFragment != null) {
                onHided();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Settles SHOWING into SHOW after the transaction delay. The state check skips the settle if a
     * hide began in between, so the listener is not told the panel is shown while it is hiding.
     */
    private void onShowed() {
        mState = STATE_SHOWING;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != STATE_SHOWING) {
                    return;
                }
                mState = STATE_SHOW;
                // Resting background: black at alpha 128 when allDragShadow is on, transparent
                // otherwise.
                setBackgroundColor(Color.argb(allDragShadow ? 128 : 0, 0, 0, 0));
                if (mHalfScreenContainerListener != null) {
                    mHalfScreenContainerListener.onShow();
                }
            }
        }, FRAGMENT_TRANSACTION_DURATION);
    }

    public void show(final boolean withAnim, final boolean withAnimDelay) {
        // A missing FragmentManager or fragment throws only when Logger.debug() is true; otherwise
        // the call returns quietly.
        if (mFragmentManager == null) {
            if (Logger.debug()) {
                throw new IllegalArgumentException("HalfScreenFragmentContainer need set FragmentManager.");
            }
            return;
        }

        if (mFragment == null) {
            if (Logger.debug()) {
                throw new IllegalArgumentException("HalfScreenFragmentContainer need set Fragment.");
            }
            return;
        }

        // A show during hiding is dropped and must be called again after the hide settles.
        if (mState == STATE_HIDING) {
            return;
        }

        // Made visible before the state check, so a call while SHOW or SHOWING only re-asserts
        // visibility.
        setVisibility(View.VISIBLE);
        if (mState == STATE_HIDE || mState == STATE_DEFAULT) {
            Logger.i("comment", "HalfScreenFragmentContainer show withAnim = " + withAnim + " withAnimDelay = " + withAnimDelay);
            if (checkFragmentAddable()) {
                mState = STATE_SHOWING;
                // The synchronous commit puts the fragment's view into the content view before the
                // animation moves it.
                mFragmentManager.beginTransaction().replace(mContentId, mFragment).commitNowAllowingStateLoss();

                if (withAnim) {
                    doAnim(true, withAnimDelay);
                } else {
                    onShowed();
                }
            } else {
                // A fragment that cannot be added here is left in HIDE and the parent group
                // removes this container.
                mState = STATE_HIDE;
                if (mParentGroup != null) {
                    mParentGroup.doRemove(HalfScreenFragmentContainer.this);
                }
            }
        }
    }

    public boolean hide() {
        return hide(true, true);
    }

    public boolean hide(boolean remove) {
        return hide(remove, true);
    }

    /**
     * Returns true only when a hide actually starts, which needs SHOW or SHOWING; a null fragment
     * instead resets to DEFAULT, hides the view and returns false.
     */
    public boolean hide(boolean remove, boolean withAnim) {
        if (mFragmentManager == null) {
            if (Logger.debug()) {
                throw new IllegalArgumentException("HalfScreenFragmentContainer need set FragmentManager.");
            }
            return false;
        }

        if (mFragment == null) {
            setVisibility(GONE);
            mState = STATE_DEFAULT;
            return false;
        }

        if (mState != STATE_SHOW && mState != STATE_SHOWING) {
            return false;
        }

        Logger.i("comment", "HalfScreenFragmentContainer hide remove = " + remove + " withAnim = " + withAnim);
        // HIDING is set before the animation so a pending onShowed settle or a new show call sees
        // it and backs off.
        mState = STATE_HIDING;
        // Recorded here and read after the delay in onHided.
        mShouldUnbind = remove;
        if (withAnim) {
            doAnim(false, false);
        } else {
            onHided();
        }

        return true;
    }

    /**
     * Hides the view and removes the fragment synchronously, then after
     * FRAGMENT_TRANSACTION_DURATION settles to DEFAULT with the fragment dropped or HIDE with it
     * kept, tells the listener, and asks the parent group to remove this container in both cases.
     */
    private void onHided() {
        mState = STATE_HIDING;
        setVisibility(View.GONE);

        mFragmentManager.beginTransaction().remove(mFragment).commitNowAllowingStateLoss();

        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mShouldUnbind) {
                    mFragment = null;
                    mState = STATE_DEFAULT;
                } else {
                    mState = STATE_HIDE;
                }

                if (mHalfScreenContainerListener != null) {
                    mHalfScreenContainerListener.onHided(mShouldUnbind);
                }

                if (mParentGroup != null) {
                    mParentGroup.doRemove(HalfScreenFragmentContainer.this);
                }
            }
        }, FRAGMENT_TRANSACTION_DURATION);
    }

    /**
     * Slides the content view between its resting place and one full panel size away, along X by
     * mShowWidth when mFloatingLayerLevel > 0, else along Y by mShowHeight. The animated value
     * runs 1 to 0 on show and 0 to 1 on hide and multiplies the size: with height 800 a show
     * starts at translationY 800, passes 400 at value 0.5 and rests at 0.
     */
    private void doAnim(final boolean show, final boolean withDelay) {
        final View view = findViewById(mContentId);
        mState = show ? STATE_SHOWING : STATE_HIDING;
        setVisibility(View.VISIBLE);
        if (show) {
            // Content is hidden until its start offset is applied, so it does not flash at its
            // resting place.
            view.setVisibility(View.GONE);
        }

        // Falls back to the current size when no layout callback has recorded one yet.
        if (mShowWidth <= 0 && mShowHeight <= 0 && getWidth() > 0 && getHeight() > 0) {
            mShowWidth = getWidth();
            mShowHeight = getHeight();
        }

        // With no recorded or current size the whole call retries every 100 ms; meanwhile the
        // state is already SHOWING or HIDING.
        if (mShowWidth <= 0 && mShowHeight <= 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    doAnim(show, withDelay);
                }
            }, 100);
            return;
        }

        final ValueAnimator animator = ValueAnimator.ofFloat(show ? 1 : 0, !show ? 1 : 0);
        // Show decelerates; hide follows a cubic Bezier curve.
        animator.setInterpolator(show ? new DecelerateInterpolator(2.5f) : PathInterpolatorCompat.create(0.39f, 0.575f, 0.565f, 1.0f));

        // Start offset is applied before the view is made visible so the first frame is already
        // off-screen.
        if (show) {
            if (mFloatingLayerLevel > 0) {
                view.setTranslationX(mShowWidth);
            } else {
                view.setTranslationY(mShowHeight);
            }
        }

        view.setVisibility(View.VISIBLE);
        // Dragging is off during the animation. The saved flag is restored when the animation
        // ends.
        tempDragable = getDragable();
        setDragable(false);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (mFloatingLayerLevel > 0) {
                    view.setTranslationX(mShowWidth * value);
                } else {
                    view.setTranslationY(mShowHeight * value);
                }
                // Only a hide fades the background: alpha is 128*(1-value), so value 0.25 gives
                // 96. On show the background jumps to its resting value in onShowed.
                if (!show && allDragShadow) {
                    setBackgroundColor(Color.argb((int)(128 * (1 - value)), 0, 0, 0));
                }
            }
        });
        animator.addListener(show ? mShowListener : mHideListener);
        animator.setDuration(show ? ANIM_START_DURATION : ANIM_END_DURATION);

        // A delayed show waits ANIM_DURATION before starting, with the state SHOWING and dragging
        // off during the wait.
        if (withDelay) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animator.start();
                }
            }, ANIM_DURATION);
        } else {
            animator.start();
        }
    }

    /**
     * The fragment may go into this container only if it is set, not already added, has no
     * container id or this container's id, and no other container in the parent group's stack
     * holds the same instance.
     */
    private boolean checkFragmentAddable() {
        if (mFragment == null) {
            return false;
        }

        if (mFragment.isAdded()) {
            return false;
        }

        if (!(mFragment.getId() == 0 || mFragment.getId() == mContentId)) {
            return false;
        }

        if (mParentGroup != null) {
            for (HalfScreenFragmentContainer container : mParentGroup.stack) {
                if (container != this && container.getFragment() == mFragment) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Dims the background by how much of the content stays in place during a drag: for direction 1
     * with content height 1000 and top 250, percent is 0.75 and alpha 96. Runs only during a real
     * drag with allDragShadow on, or with rightDragShadow on and direction 4.
     */
    private void refreshDragShadow() {
        if (!isRealDragging) {
            return;
        }
        if (!(allDragShadow || rightDragShadow && getDirection() == 4)) {
            return;
        }

        // The first child is the inflated content view; onDragging checks that a child exists
        // before calling here.
        View content = getChildAt(0);
        float percent = 0;
        switch (getDirection()) {
            case 1:
                percent = (content.getHeight() - content.getTop()) * 1.0f / content.getHeight();
                break;
            case 2:
                percent = (content.getWidth() - content.getRight()) * 1.0f / content.getWidth();
                break;
            case 4:
                percent = (content.getWidth() - content.getLeft()) * 1.0f / content.getWidth();
                break;
            case 8:
                percent = (content.getHeight() - content.getBottom()) * 1.0f / content.getHeight();
                break;
            // Any other direction leaves percent 0, giving a transparent background.
            default:
                break;
        }

        setBackgroundColor(Color.argb((int)(128 * percent), 0, 0, 0));
    }

    @Override
    public void onDragDismiss(int direction) {
        // Drag events are ignored unless fully shown, so nothing reacts during animations or the
        // settle delay.
        if (mState != STATE_SHOW) {
            return;
        }

        isRealDragging = false;
        // Parent captured before hide and resetStatus run, and used for the forward below.
        HalfScreenFragmentContainerGroup parent = mParentGroup;
        // Hides without animation and drops the fragment, since the drag has already moved the
        // content.
        hide(true, false);
        resetStatus();

        // Only direction 1 dismissals reach the parent group; every dismissal reaches the outside
        // listener.
        if (getDirection() == 1 && parent != null) {
            parent.onDragDismiss(direction);
        }

        if (mOriginDragListener != null) {
            mOriginDragListener.onDragDismiss(direction);
        }
    }

    @Override
    public void onDragReset() {
        if (mState != STATE_SHOW) {
            return;
        }

        isRealDragging = false;
        // Drag cancelled: the background returns to the resting value set in onShowed.
        setBackgroundColor(Color.argb(allDragShadow ? 128 : 0, 0, 0, 0));
        if (getDirection() == 1) {
            if (mParentGroup != null) {
                mParentGroup.onDragReset();
            }
        }

        if (mOriginDragListener != null) {
            mOriginDragListener.onDragReset();
        }
    }

    @Override
    public void onDragStart() {
        if (mState != STATE_SHOW) {
            return;
        }

        // Enables refreshDragShadow for the following onDragging calls.
        isRealDragging = true;
        if (getDirection() == 1) {
            if (mParentGroup != null) {
                mParentGroup.onDragStart();
            }
        }

        if (mOriginDragListener != null) {
            mOriginDragListener.onDragStart();
        }
    }

    @Override
    public void onDragging() {
        if (mState != STATE_SHOW) {
            return;
        }

        if (getChildCount() <= 0) {
            return;
        }

        refreshDragShadow();
        if (getDirection() == 1) {
            if (mParentGroup != null) {
                mParentGroup.onDragging();
            }
        }

        if (mOriginDragListener != null) {
            mOriginDragListener.onDragging();
        }
    }

    /**
     * Saves the generated content id and the state so a recreated view can reuse the same
     * container id.
     */
    public static class SavedState extends BaseSavedState {
        public int mContentId;
        public int mState;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(mContentId);
            dest.writeInt(mState);
        }

        /**
         * Reads fields in the same order writeToParcel wrote them.
         */
        public SavedState(Parcel in) {
            super(in);
            mContentId = in.readInt();
            mState = in.readInt();
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state of another type goes to the superclass only if it is an AbsSavedState; anything
        // else is ignored.
        if (!(state instanceof SavedState)) {
            if (state instanceof AbsSavedState) {
                super.onRestoreInstanceState(state);
            }
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // The content view still carries the id generated in init for this instance; it is renamed
        // to the saved id so the container id matches what was saved.
        View content = findViewById(mContentId);
        if (content != null) {
            content.setId(savedState.mContentId);
        }
        mContentId = savedState.mContentId;
        // The state is restored exactly as saved, including SHOWING or HIDING.
        mState = savedState.mState;
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.mContentId = mContentId;
        ss.mState = mState;
        return ss;
    }

    /**
     * onShow fires once the panel settles to SHOW; onHided fires after a hide settles, with
     * whether the fragment was dropped.
     */
    @Keep
    public interface IHalfScreenContainerListener {

        void onShow();
        void onHided(boolean mShouldUnbind);
    }

    /**
     * Implemented by this container and handed to the fragment through setCloseObserver.
     */
    @Keep
    public interface IHalfScreenContainerObserver {
        void onClickClose();

        @Deprecated
        void onOpenHalfScreenModeFragment(Fragment fragment);
    }

    /**
     * Implemented by fragments that want the close observer, the close-icon flag and the parent
     * group; detected with instanceof in setFragment and setParentGroup.
     */
    @Keep
    public interface IHalfScreenContainerObservable {
        void setCloseObserver(IHalfScreenContainerObserver observer);

        void setUseCloseIcon(boolean userCloseIcon);

        void setHalfScreenFragmentContainerGroup(HalfScreenFragmentContainerGroup group);
    }
}

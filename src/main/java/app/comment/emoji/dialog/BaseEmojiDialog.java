/*
 * Base for a full-screen comment dialog that switches between the soft keyboard and an emoji
 * board, resizing its window so the two can swap without a jump. setState drives each switch: it
 * records the previous state, shows or hides the board, sets the window height, shows or hides the
 * IME, and then calls the subclass's onStateChanged. onCreate inflates the subclass layout and
 * installs a layout listener that feeds measured heights back into screenHeight, keyboardHeight
 * and inputHeight. onStart resets the state, applies mode and registers on the message bus; onStop
 * cancels posted work and unregisters.
 */
package app.comment.emoji.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.bytedance.common.utility.DeviceUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.service.emoji.CommentEmojiService;
import com.bytedance.ugc.comment.R;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;

import app.common.util.CommentUtils;
import comment.core.event.DeprecatedCommentEventK;
import comment.scroll.Counter;

public abstract class BaseEmojiDialog extends Dialog {
    private static final int DURATION = 200;

    public static final int STATE_IME = 1;
    public static final int STATE_EMOJI = 2;
    public static final int STATE_KEY_BOARD = 3;

    /**
     * State applied in onStart, so STATE_IME or STATE_EMOJI chooses whether the keyboard or the
     * board opens first.
     */
    public int mode = STATE_IME;
    /**
     * Starts at STATE_KEY_BOARD, so the first setState(STATE_KEY_BOARD) in onStart returns early
     * and setState(mode) makes a real transition.
     */
    public int state = STATE_KEY_BOARD;
    public int lastState = STATE_KEY_BOARD;
    public int inputHeight;
    public int statusBarHeight;
    public int keyboardHeight;
    public int screenHeight;
    public Handler handler = new Handler();
    /**
     * When set, the next bus event shows the dialog after 300ms, and onStop keeps the bus
     * registration so that event can still arrive.
     */
    public boolean pendingShow;
    public boolean fullScreen;
    /**
     * Blocks entering STATE_EMOJI and is passed on to onStateChanged.
     */
    public boolean isLimited;

    public BaseEmojiDialog(@NonNull Context context,
                           @StyleRes int themeResId) {
        super(context, themeResId);
        // The board starts 240dp tall and keyboardHeight is the top of that band; for example, a
        // 2000px screen at density 3 gives 720px and keyboardHeight 1280, which is also published
        // to Counter.count.
        inputHeight = (int) UIUtils.dip2Px(getContext(), 240);
        screenHeight = DeviceUtils.getEquipmentHeight(getContext());
        statusBarHeight = DeviceUtils.getStatusBarHeight(getContext());
        keyboardHeight = screenHeight - inputHeight;
        Counter.count = keyboardHeight;
    }

    public abstract EditText getInputView();

    public abstract View getEmojiBoardView();

    public abstract void initViews();

    public abstract int getLayoutId();

    /**
     * Applies the height only when it differs from the current one, which avoids redundant window
     * updates; -1 is MATCH_PARENT. Framework exceptions are printed, not thrown.
     */
    public void setWindowHeight(int height) {
        try {
            Window window = getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams attrs = window.getAttributes();
            if (attrs.height == height) {
                return;
            }
            attrs.height = height;
            window.setAttributes(attrs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares against the current softInputMode so that repeated calls do not reapply the same
     * mode.
     */
    public void setSoftInputMode(int mode) {
        try {
            Window window = getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams attrs = window.getAttributes();
            if (attrs.softInputMode == mode) {
                return;
            }
            window.setSoftInputMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for a switch from the emoji board to the keyboard, the one case where the board
     * has to hold its space until the keyboard covers it.
     */
    public boolean isKeyboardMode() {
        return state == STATE_IME && lastState == STATE_EMOJI;
    }

    public abstract void onStateChanged(int lastState, int newState, boolean isLimit);

    /**
     * In the IME state, focus and showSoftInput are posted to the handler so they run after the
     * current pass, and they are skipped if the dialog has closed by then; any other state
     * requests the keyboard hidden.
     */
    public void showInput() {
        if (getWindow() == null)
            return;
        if (state == STATE_IME) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isShowing()) {
                        return;
                    }
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    EditText inputView = getInputView();
                    if (inputView != null) {
                        inputView.setFocusable(true);
                        inputView.setFocusableInTouchMode(true);
                        inputView.requestFocus();
                    }
                    Context context = getContext();
                    EditText imeInputView = getInputView();
                    try {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(imeInputView, 0);
                        }
                    } catch (Exception e) {}
                }
            });
        } else {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * A repeated state is ignored, and STATE_EMOJI is refused while isLimited; otherwise lastState
     * takes the old value before isKeyboardMode is checked below.
     */
    public void setState(int state) {
        if (this.state == state)
            return;
        if (isLimited && state == STATE_EMOJI) return;
        lastState = this.state;
        this.state = state;
        if (state == STATE_EMOJI || state == STATE_IME) {
            CommentEmojiService.setEmojiViewHeight(getEmojiBoardView(), inputHeight);
        }
        // For every transition except emoji to keyboard, the board is visible only in STATE_EMOJI,
        // and the window is screen height while it shows and MATCH_PARENT otherwise.
        if (!isKeyboardMode()) {
            if (state == STATE_EMOJI)
                UIUtils.setViewVisibility(getEmojiBoardView(), View.VISIBLE);
            else
                UIUtils.setViewVisibility(getEmojiBoardView(), View.GONE);
        }
        if (!isKeyboardMode()) {
            if (state == STATE_EMOJI)
                setWindowHeight(screenHeight);
            else
                setWindowHeight(-1);
        }
        // For emoji to keyboard, the board goes INVISIBLE so it keeps its space and the window
        // stays full height; after 300ms (DURATION + 100) the board is removed and the window
        // returns to MATCH_PARENT, once the keyboard has had time to open over it.
        if (isKeyboardMode()) {
            UIUtils.setViewVisibility(getEmojiBoardView(), View.INVISIBLE);
            setWindowHeight(screenHeight);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UIUtils.setViewVisibility(getEmojiBoardView(), View.GONE);
                    setWindowHeight(-1);
                }
            }, DURATION + 100);
        }
        if (state == STATE_IME) {
            EditText inputView = getInputView();
            if (inputView != null) {
                inputView.setFocusable(true);
                inputView.setFocusableInTouchMode(true);
                inputView.requestFocus();
            }
            Context context = getContext();
            EditText imeInputView = getInputView();
            try {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(imeInputView,0);
                }
            } catch (Exception e) {

            }
            // Devices for which DeviceUtils.isMeizu() is true, on API 24 and above, also get
            // SOFT_INPUT_ADJUST_RESIZE.
            if (DeviceUtils.isMeizu() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } else {
            CommentUtils.hideKeyboard(getContext(), getWindow());
        }
        // Runs after every view and window change above, receiving the previous and new state.
        onStateChanged(lastState, state, isLimited);
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before dismissing so that it does not stay up over the host.
        CommentUtils.hideKeyboard(getContext(), getWindow());
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        Window window = getWindow();
        if (window != null) {
            // FLAG_FULLSCREEN is set only when requested and the device has no notch.
            if (fullScreen && !CommentUtils.hasNotch(getContext())) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(R.style.emojiDialogAnim);
            window.getDecorView().setOnTouchListener(new DialogTouchListener(this));
            window.getDecorView().addOnLayoutChangeListener(new DialogLayoutListener(this, window));
        }
    }

    /**
     * Bus callback: a pending show is delayed 300ms and then clears the flag; otherwise a dialog
     * that is already showing re-requests the keyboard.
     */
    @Subscriber
    public void onResume(DeprecatedCommentEventK event) {
        if (pendingShow) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    show();
                    pendingShow = false;
                }
            }, 300);
            return;
        }
        if (isShowing()) {
            showInput();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resetting to STATE_KEY_BOARD first means setState(mode) always runs as a real change
        // after a previous session left state at IME or emoji, with lastState STATE_KEY_BOARD so
        // the delayed emoji-to-keyboard path is not taken.
        setState(STATE_KEY_BOARD);
        setState(mode);
        showInput();
        BusProvider.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops every posted runnable, including the delayed board hide and a pending 300ms show.
        handler.removeCallbacksAndMessages(null);
        if (!pendingShow) {
            BusProvider.unregister(this);
        }
        CommentUtils.hideKeyboard(getContext(), getWindow());
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Any touch the dialog itself receives closes it as back does.
        onBackPressed();
        return true;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package app.ui.overlay;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.ss.android.ugc.detail.R;

/**
 * The small overlay that the landscape player shows while a swipe changes the volume or the
 * brightness: an icon and a bar that follow the value, hidden again a while after the last change.
 * The owner re-inflates the layout when the orientation changes.
 */
public abstract class ProgressOverlayDialog extends Dialog {
    /** Message that hides the overlay after the last change. */
    public static final int MSG_AUTO_DISMISS = 1000;
    private static final long AUTO_DISMISS_DELAY = 1500L;

    public final Activity activity;
    public boolean landscape;
    public LottieAnimationView animationView;
    public ProgressBar progressBar;
    /** The value in percent of its maximum, 0..100. */
    public int percent;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_AUTO_DISMISS && isShowing()) {
                dismiss();
            }
        }
    };

    public ProgressOverlayDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        this.landscape = isLandscape();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao_brightness_toast_layout);
        applyWindowLayout();
        animationView = (LottieAnimationView) findViewById(R.id.commonui_audio_progressbar_icon);
        progressBar = (ProgressBar) findViewById(R.id.commonui_audio_progressbar);
    }

    public boolean isLandscape() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    /** Centres the overlay, lets touches pass to the player beneath and keeps the video undimmed. */
    public void applyWindowLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0f;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        window.setAttributes(params);
    }

    /** Shows percent on the icon and restarts the hide timer. */
    public void updateProgress() {
        if (animationView != null) {
            animationView.setProgress(Math.max(0, Math.min(100, percent)) / 100f);
        }
        handler.removeMessages(MSG_AUTO_DISMISS);
        handler.sendEmptyMessageDelayed(MSG_AUTO_DISMISS, AUTO_DISMISS_DELAY);
    }

    @Override
    public void dismiss() {
        handler.removeMessages(MSG_AUTO_DISMISS);
        super.dismiss();
    }
}

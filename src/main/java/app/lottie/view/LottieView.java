/*
 * Wraps a NoRecycleBitmapLottieAnimationView in a FrameLayout, starts and stops it from a
 * ViewVisibilityWatcher, and reports playback to the listener, which it casts to LoopEventEmitter.
 * The state field moves from idle (1) to playing (2) in play() or onAnimationStart, and to stopped
 * (4) in stop() or onAnimationCancel. Before every "play", "timeupdate", "ended" or "error" event,
 * currentFrame, totalFrames and loopCount are copied onto the emitter. setLottieAnimationView must
 * run before play, stop, setLoop, setSpeed, setProgress (once playing) or URL loading, because all
 * of these dereference lottieView. A progress set while idle is held in pendingProgress and
 * applied by the next play().
 */
package app.lottie.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.lorvetra.api.log.LoggerHelper;
import com.ss.android.lorvetra.event.ViewVisibilityWatcher;
import com.ss.android.lorvetra.views.lottie.core.NoRecycleBitmapLottieAnimationView;

import d.e.a.LottieComposition;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt__MapsKt;

public class LottieView extends FrameLayout {
    /**
     * When true, each visibility-changed callback calls play().
     */
    public boolean autoPlay = true;
    /**
     * Chooses where onAnimationEnd parks the view: on the max frame when true, on the min frame
     * when false.
     */
    public boolean keepLastFrame = true;
    public LottieCallback animationListener;
    public NoRecycleBitmapLottieAnimationView lottieView;
    public int state = 1; // Idle
    public int loopCount = 0;
    public int currentFrame = 0;
    /**
     * Stays -1 until the first frame update writes it.
     */
    public int totalFrames = -1;
    /**
     * -1 means nothing is pending; play() applies only values above zero and then resets this to
     * -1.
     */
    public float pendingProgress = -1.0f;
    public ViewVisibilityWatcher.VisibilityListener visibilityCallback;
    public ViewVisibilityWatcher visibilityWatcher;

    /**
     * Bridges the watcher to play and stop; it reads autoPlay on each callback, so a later
     * setAutoPlay takes effect right away.
     */
    public class VisibilityCallback implements ViewVisibilityWatcher.VisibilityListener {
        public VisibilityCallback() {
        }

        @Override
        // com.ss.android.lorvetra.event.ViewVisibilityWatcher.VisibilityListener
        public void onVisibilityChanged(boolean visible) {
            // The visible flag is not read; any visibility-changed callback plays when autoPlay is
            // set.
            LottieView lottieView = LottieView.this;
            if (lottieView.autoPlay) {
                lottieView.getClass();
                // The watcher starts in the constructor, so this can arrive before a view is set;
                // play() then catches the null dereference and logs it.
                LottieView.this.play();
            }
        }

        @Override // com.ss.android.lorvetra.event.ViewVisibilityWatcher.VisibilityListener
        public void onHidden() {
            // Stops whether or not autoPlay is set; stop() does nothing when the view is idle or
            // already stopped.
            LottieView.this.stop();
        }
    }

    /**
     * Turns each animator tick into frame numbers and a throttled "timeupdate" event, or into an
     * "error" event if anything in that work throws.
     */
    public class FrameUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public FrameUpdateListener() {
        }

        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            LottieComposition lottieComposition = LottieView.this.lottieView.getComposition();
            if (lottieComposition != null && valueAnimator.getAnimatedValue() != null) {
                try {
                    // The animated fraction is scaled by c() and truncated; for example, a
                    // fraction of 0.5 with c() at 120.0 gives frame 60.
                    LottieView.this.currentFrame = (int) (lottieComposition.c() * ((Float) valueAnimator.getAnimatedValue()).floatValue());
                    LottieView.this.totalFrames = (int) lottieComposition.c();
                    LottieView lottieView = LottieView.this;
                    LottieCallback lottieCallback = lottieView.animationListener;
                    // Skipping state 4 keeps ticks that arrive after a stop or cancel from
                    // reporting time.
                    if (lottieCallback != null && lottieView.state != 4) {
                        int frame = lottieView.currentFrame;
                        int total = lottieView.totalFrames;
                        int loops = lottieView.loopCount;
                        // The listener must be a LoopEventEmitter; any other LottieCallback makes
                        // this cast throw.
                        LoopEventEmitter loopEventEmitter = (LoopEventEmitter) lottieCallback;
                        loopEventEmitter.currentLoop = frame;
                        loopEventEmitter.totalLoops = total;
                        loopEventEmitter.loopIndex = loops;
                        // Integer percent of the way through; for example, frame 30 of 120 gives
                        // 25.
                        int percent = (int) (((((float) frame) * 1.0f) / ((float) total)) * 100.0f);
                        // Report the first and last frame always, otherwise only on a new percent and at a limited rate
                        if (frame == 0 || frame == total || (loopEventEmitter.lastIndex != percent && SystemClock.uptimeMillis() - loopEventEmitter.lastTimestamp >= 1000 / loopEventEmitter.maxLoops)) {
                            loopEventEmitter.sendLoopEvent("timeupdate", null);
                            // These two values are what the throttle compares against on later
                            // ticks; with maxLoops at 4, the next report needs a different percent
                            // and at least 250 ms.
                            loopEventEmitter.lastIndex = percent;
                            loopEventEmitter.lastTimestamp = SystemClock.uptimeMillis();
                        }
                    }
                } catch (Exception exc) {
                    // Any exception from the frame math or the emitter is reported as an "error"
                    // event with the message (empty when null) and code 0.
                    LottieCallback callback = LottieView.this.animationListener;
                    if (callback != null) {
                        String msg = exc.getMessage();

                        LottieView lottieView = LottieView.this;
                        int frame = lottieView.currentFrame;
                        int total = lottieView.totalFrames;
                        int loops = lottieView.loopCount;

                        LoopEventEmitter loopEventEmitter = (LoopEventEmitter) callback;
                        {
                            loopEventEmitter.currentLoop = frame;
                            loopEventEmitter.totalLoops = total;
                            loopEventEmitter.loopIndex = loops;
                            Pair[] pairs = new Pair[]{
                                    new Pair<>("msg", msg == null ? "" : msg),
                                    new Pair<>("code", Integer.valueOf(0))};
                            Map result = MapsKt__MapsKt.d(pairs);
                            loopEventEmitter.sendLoopEvent("error", result);
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps animator lifecycle callbacks onto state changes and "play"/"ended" events.
     */
    public class AnimationStateListener implements Animator.AnimatorListener {
        public AnimationStateListener() {
        }

        public void onAnimationStart(Animator animator) {
            LottieView lottieView = LottieView.this;
            lottieView.state = 2; // Playing

            LottieCallback lottieCallback = lottieView.animationListener;
            if (lottieCallback != null) {
                int frame = lottieView.currentFrame;
                int total = lottieView.totalFrames;
                int loops = lottieView.loopCount;

                LoopEventEmitter loopEventEmitter = (LoopEventEmitter)lottieCallback;
                loopEventEmitter.currentLoop = frame;
                loopEventEmitter.totalLoops = total;
                loopEventEmitter.loopIndex = loops;
                // Repeats send "play" too, so the emitter sees one "play" per loop.
                loopEventEmitter.sendLoopEvent("play", null);
            }
        }

        public void onAnimationEnd(Animator animator) {
            // stop() runs first, setting state 4 and sending "ended", unless the view is already
            // idle or stopped.
            LottieView.this.stop();
            LottieView lottieView = LottieView.this;
            NoRecycleBitmapLottieAnimationView lottieAnimationView = lottieView.lottieView;
            if (lottieAnimationView != null) {
                // For example, with keepLastFrame true the view stays on its max frame after
                // finishing.
                lottieAnimationView.setFrame((int) (lottieView.keepLastFrame ? lottieAnimationView.getMaxFrame() : lottieAnimationView.getMinFrame()));
            }
        }

        public void onAnimationCancel(Animator animator) {
            // A cancel only marks the view stopped; no "ended" event comes from here, since stop()
            // sends its own.
            LoggerHelper.getLogger().e("LottieView", "canceled.");
            LottieView.this.state = 4; // stopped
        }

        public void onAnimationRepeat(Animator animator) {
            LottieView lottieView = LottieView.this;
            // Counts repeats since the last play(), which resets the count to 0.
            lottieView.loopCount++;
            // Resetting to the min frame makes the "play" event report the start of the new loop.
            lottieView.currentFrame = (int)lottieView.lottieView.getMinFrame();
            LottieView repeatedView = LottieView.this;
            LottieCallback lottieCallback = repeatedView.animationListener;
            if (lottieCallback != null) {
                int frame = repeatedView.currentFrame;
                int total = repeatedView.totalFrames;
                int loops = repeatedView.loopCount;

                LoopEventEmitter loopEventEmitter = (LoopEventEmitter)lottieCallback;
                loopEventEmitter.currentLoop = frame;
                loopEventEmitter.totalLoops = total;
                loopEventEmitter.loopIndex = loops;
                loopEventEmitter.sendLoopEvent("play", null);
            }
        }
    }

    /**
     * Watching starts at once, so visibility callbacks may run before setLottieAnimationView.
     */
    public LottieView(@NonNull Context context) {
        super(context);
        this.visibilityCallback = new VisibilityCallback();
        this.visibilityWatcher = new ViewVisibilityWatcher(this, null, this.visibilityCallback);
        this.visibilityWatcher.startWatching();
    }

    /**
     * Acts only from idle or stopped; a second call while playing returns at once, and any
     * exception is logged, not thrown.
     */
    public void play() {
        if (this.state == 2) {
            return;
        }
        LoggerHelper.getLogger().e("LottieView", "start");
        try {
            int current = this.state;
            if (current == 1 || current == 4) { // idle or stopped
                this.lottieView.playAnimation();
                this.state = 2;  // playing
                this.loopCount = 0;
                this.currentFrame = (int) this.lottieView.getMinFrame();
                // Pending progress is applied after the state becomes 2, so setProgress forwards
                // it to the view instead of buffering it again.
                float f = this.pendingProgress;
                if (f > 0.0f) {
                    setProgress(f);
                    this.pendingProgress = -1.0f;
                }
            }
        } catch (Exception e) {
            LoggerHelper.getLogger().e("LottieView", e.getMessage(), e);
        }
    }

    /**
     * Repeated calls send "ended" only once, because state 4 makes later calls no-ops.
     */
    public void stop() {
        int current = this.state;
        if (current != 4 && current != 1) {
            LoggerHelper.getLogger().e("LottieView", "stop");
            this.state = 4; // stopped
            this.lottieView.cancelAnimation();
            this.lottieView.clearAnimation();
            LottieCallback lottieCallback = this.animationListener;
            if (lottieCallback != null) {
                int frame = this.currentFrame;
                int total = this.totalFrames;
                int loops = this.loopCount;
              LoopEventEmitter loopEventEmitter = (LoopEventEmitter) lottieCallback;
                loopEventEmitter.currentLoop = frame;
                loopEventEmitter.totalLoops = total;
                loopEventEmitter.loopIndex = loops;
                loopEventEmitter.sendLoopEvent("ended", null);
            }
        }
    }

    @Nullable
    public NoRecycleBitmapLottieAnimationView getRawLottieView() {
        return this.lottieView;
    }

    public void setAnimationListener(LottieCallback lottieCallback) {
        this.animationListener = lottieCallback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setKeepLastFrame(boolean keepLastFrame) {
        this.keepLastFrame = keepLastFrame;
    }

    /**
     * Takes a total play count and converts it to a repeat count: 3 becomes 2 repeats, 0 and 1
     * both give 0, and any negative becomes -1.
     */
    public void setLoop(int i) {
        if (i >= 1) {
            i--;
        } else if (i < 0) {
            i = -1;
        }
        this.lottieView.setRepeatCount(i);
    }

    /**
     * A null or empty URL is ignored, and the current animation stays loaded.
     */
    public void setLottieAnimationUrl(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.lottieView.setAnimationFromUrl(str);
        }
    }

    /**
     * Each call registers a fresh frame listener and a fresh lifecycle listener on the given view
     * and adds it as a full-size child.
     */
    public void setLottieAnimationView(NoRecycleBitmapLottieAnimationView noRecycleBitmapLottieAnimationView) {
        this.lottieView = noRecycleBitmapLottieAnimationView;

        this.lottieView.c.c_3.a.add(new FrameUpdateListener());
        this.lottieView.c.c_3.b.add(new AnimationStateListener());
        // -1 is MATCH_PARENT for both dimensions.
        addView(this.lottieView, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Only the idle state buffers the value; once stopped or playing, it goes straight to the
     * view.
     */
    public void setProgress(float f) {
        if (this.state == 1) {
            this.pendingProgress = f;
        } else {
            this.lottieView.setProgress(f);
        }
    }

    public void setSpeed(float f) {
        this.lottieView.setSpeed(f);
    }
}

/*
 * Hosts a Lottie animation view inside a skewable layout and drives it as an Animatable with play,
 * stop, frame range and last-frame rules. setLottieAnimationView must come before any method that
 * touches the inner view: it stores the view, attaches the update and lifecycle listeners and adds
 * it to fill the layout. A visibility watcher started in the constructor starts or stops play. The
 * listeners keep the playing flag, play count, start time and duration current, relay events to
 * the optional LottieAnimationListener, and on end send an onstop bridge event.
 */
package app.lorvetra.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.lorvetra.R;
import com.ss.android.lorvetra.api.log.LoggerHelper;
import com.ss.android.lorvetra.event.ViewVisibilityWatcher;
import com.ss.android.lorvetra.views.lottie.core.NoRecycleBitmapLottieAnimationView;

import app.detail.util.LorveTraUtils;
import app.lorvetra.event.EventInfo;
import com.airbnb.lottie.LottieComposition;
import layout.style.BaseLayout.ChildLayoutParams;
import ui.skew.SkewLayout;

import org.json.JSONObject;

public class LottieView extends SkewLayout implements Animatable {
    public NoRecycleBitmapLottieAnimationView lottieView;
    /**
     * Set by start and the animator's start callback, cleared only by stop; guards against double
     * start and double stop.
     */
    public boolean playing;
    public long playStartTime;
    /**
     * Milliseconds since the latest start or repeat, refreshed on each frame update rather than
     * summed over the run.
     */
    public long playDuration;
    /**
     * Reset to zero by start, then raised on each animator start and repeat.
     */
    public int playCount;
    public boolean autoPlay = true;
    public boolean keepLastFrame;
    /**
     * Frame bounds applied only while looping; zero or less leaves that bound alone, and
     * startFrame also picks the rest frame when keepLastFrame is off.
     */
    public int startFrame;
    public int endFrame;
    public boolean looping;
    /**
     * True once the bounds are set for the current run; cleared on start, animator start and stop
     * so each run applies them again.
     */
    public boolean startFrameApplied;
    public LottieComposition composition;
    public LottieAnimationListener animationListener;
    public ViewVisibilityWatcher visibilityWatcher;
    /**
     * On any visibility change, starts play when autoplay is on and nothing is playing; hiding
     * stops a running play.
     */
    public ViewVisibilityWatcher.VisibilityListener visibilityCallback = new ViewVisibilityWatcher.VisibilityListener() {
        public void onVisibilityChanged(boolean visible) {
            if (autoPlay && !playing) {
                start();
            }
        }

        public void onHidden() {
            if (playing) {
                stop();
            }
        }
    };

    public LottieView(@NonNull Context context) {
        super(context, null, 0);
        this.visibilityWatcher = new ViewVisibilityWatcher(this, null, this.visibilityCallback);
        this.visibilityWatcher.startWatching();
    }

    @Nullable
    public NoRecycleBitmapLottieAnimationView getRawLottieView() {
        return this.lottieView;
    }

    public boolean isRunning() {
        // Asks the inner animator rather than the playing flag.
        return this.lottieView.isAnimating();
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setAnimationListener(LottieAnimationListener listener) {
        this.animationListener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setEndFrame(int endFrame) {
        this.endFrame = endFrame;
    }

    public void setImageAssetsFolder(String assetFolder) {
        this.lottieView.setImageAssetsFolder(assetFolder);
    }

    public void setKeepLastFrame(boolean keepLastFrame) {
        this.keepLastFrame = keepLastFrame;
    }

    public void setLoop(int loopCount) {
        // Any nonzero count repeats forever, e.g. 3 gives -1; zero plays once.
        this.looping = loopCount != 0;
        this.lottieView.setRepeatCount(this.looping ? -1 : 0);
    }

    public void setLottieAnimationUrl(String url) {
        if (TextUtils.isEmpty(url)) {
        }
        else {
            this.lottieView.setAnimationFromUrl(url);
            // If the inner view has no composition yet this stores null, and the update listener
            // fetches it later.
            this.composition = this.lottieView.getComposition();
        }
    }

    public void setLottieAnimationView(NoRecycleBitmapLottieAnimationView view) {
        this.lottieView = view;
        // Reapplies the current loop flag to the new view.
        this.lottieView.setRepeatCount(this.looping ? -1 : 0);
        this.lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                lottieView.setLayerType(1, null);
                if (composition == null) {
                    composition = lottieView.getComposition();
                }

                if (composition != null && animation.getAnimatedValue() != null) {
                    try {
                        // Frame is the animated value times composition.getDurationFrames(), truncated, e.g. 0.5 ×
                        // 60.0 gives 30.
                        int currentFrame = (int)(composition.getDurationFrames() * (Float)animation.getAnimatedValue());
                        int totalFrame = (int)composition.getDurationFrames();
                        // While looping, restrict playback to the start/end frames once the start frame is reached
                        if (!startFrameApplied && looping) {
                            // E.g. startFrame 10, endFrame 50: the first update at frame 10 or
                            // later sets the range to 10..50; with startFrame 0 the first update
                            // sets only the end bound.
                            if (currentFrame >= startFrame) {
                                if (startFrame > 0) {
                                    setMinFrame(startFrame);
                                }

                                if (endFrame > 0) {
                                    setMaxFrame(endFrame);
                                }

                                startFrameApplied = true;
                            }
                        }

                        // Errors from the frame maths or the listener are swallowed so they never
                        // reach the animator.
                        if (animationListener != null) {
                            animationListener.onAnimationFrame(animation, currentFrame, totalFrame);
                        }
                    } catch (Exception ignored) {
                    }
                }

                playDuration = System.currentTimeMillis() - playStartTime;
            }
        });
        this.lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                // Counts the animator's own start, so start() followed by this callback yields 1.
                ++playCount;
                playStartTime = System.currentTimeMillis();
                playing = true;
                startFrameApplied = false;
                if (animationListener != null) {
                    animationListener.onAnimationStart(animation);
                }

            }

            public void onAnimationEnd(Animator animation) {
                // stop runs first so range and progress are reset before the rest frame is set;
                // dispatchOnStop then reads playDuration and playCount, which stop leaves intact.
                LottieView.this.stop();
                LottieView.this.dispatchOnStop();
                // Holds endFrame if one is set, otherwise the frame at composition.getDurationFrames().
                if (keepLastFrame) {
                    if (endFrame > 0) {
                        lottieView.setFrame(endFrame);
                    } else {
                        if (composition == null) {
                            composition = lottieView.getComposition();
                        }

                        if (composition != null) {
                            lottieView.setFrame((int)composition.getDurationFrames());
                        }
                    }
                } else if (lottieView != null) {
                    // The view rests on the later of startFrame and the min frame, e.g. startFrame
                    // 10 with min 0 gives 10.
                    int minFrame = (int)lottieView.getMinFrame();
                    lottieView.setFrame(startFrame > minFrame ? startFrame : minFrame);
                }

                if (animationListener != null) {
                    animationListener.onAnimationEnd(animation);
                }

            }

            public void onAnimationCancel(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationCancel(animation);
                }

            }

            public void onAnimationRepeat(Animator animation) {
                // Each repeat counts as another play and restarts the clock, e.g. two repeats
                // after the start give 3.
                ++playCount;
                playStartTime = System.currentTimeMillis();
                if (animationListener != null) {
                    animationListener.onAnimationRepeat(animation);
                }

            }
        });
        // -1 is MATCH_PARENT; yoga width and height are set to 100%.
        ChildLayoutParams layoutParams = new ChildLayoutParams(-1, -1);
        layoutParams.setWidthPercent(100.0F);
        layoutParams.setHeightPercent(100.0F);
        this.addView(this.lottieView, layoutParams);
    }

    public void setMaxFrame(int frame) {
        this.lottieView.setMaxFrame(frame);
    }

    public void setMinFrame(int frame) {
        this.lottieView.setMinFrame(frame);
    }

    public void setProgress(float progress) {
        this.lottieView.setProgress(progress);
    }

    public void setResizeMode(String resizeMode) {
        ImageView.ScaleType scaleType = null;
        // Any other value, null included, passes a null scale type on.
        if ("cover".equals(resizeMode)) {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        } else if ("contain".equals(resizeMode)) {
            scaleType = ImageView.ScaleType.CENTER_INSIDE;
        } else if ("center".equals(resizeMode)) {
            scaleType = ImageView.ScaleType.CENTER;
        }

        this.lottieView.setScaleType(scaleType);
    }

    public void setScale(float scale) {
        this.lottieView.setScale(scale);
    }

    public void setSpeed(float speed) {
        this.lottieView.setSpeed(speed);
    }

    public void setStartFrame(int startFrame) {
        this.startFrame = startFrame;
    }

    public void start() {
        try {
            // Returning early keeps counters from being reset mid-run.
            if (this.playing) {
                return;
            }

            LoggerHelper.getLogger().e("LottieView", "start");
            this.playCount = 0;
            this.playDuration = 0L;
            // Each run resets the counters and the applied start-frame flag.
            this.startFrameApplied = false;
            this.playing = true;
            this.lottieView.playAnimation();
            LorveTraUtils.dispatchBridgeEvent(this, "onstart");
        } catch (Exception ex) {
            LoggerHelper.getLogger().e("LottieView", ex.getMessage(), ex);
        }

    }

    public void stop() {
        if (this.playing) {
            LoggerHelper.getLogger().e("LottieView", "stop");
            // Clears the range to 0..Integer.MAX_VALUE and progress to 0, so the next play starts
            // at the beginning with no looping bounds left over.
            this.lottieView.cancelAnimation();
            this.lottieView.clearAnimation();
            this.setMinFrame(0);
            this.setMaxFrame(Integer.MAX_VALUE);
            this.setProgress(0.0F);
            this.startFrameApplied = false;
            this.playing = false;
        }
    }

    /**
     * Adds duration and play_time to each JSON argument of the onstop bridge event in place, then
     * dispatches it; any failure, such as a non-object argument, skips the dispatch silently.
     */
    private void dispatchOnStop() {
        try {
            EventInfo event = LorveTraUtils.getBridgeEvent(this, "onstop");
            if (event != null && event.args != null) {
                for (int i = 0; i < event.args.length(); ++i) {
                    JSONObject data = (JSONObject) event.args.opt(i);
                    data.putOpt("duration", this.playDuration);
                    data.putOpt("play_time", this.playCount);
                }
            }
            LorveTraUtils.dispatchBridgeEvent(this, "onstop");
        } catch (Exception ignored) {
        }
    }
}

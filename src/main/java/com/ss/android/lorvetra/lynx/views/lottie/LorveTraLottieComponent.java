/*
 * Backs the lottie element with a LottieView wrapper around a NoRecycleBitmapLottieAnimationView
 * and maps element properties onto it. createView builds both views and a LoopEventEmitter.
 * setEvents later fills the emitter with event names and setUpdateRate configures it, so both
 * depend on createView having run first. Most setters first consult a MutablePropAsserter and
 * return early when it refuses the change.
 */
package com.ss.android.lorvetra.lynx.views.lottie;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.LynxProp;
import com.lynx.tasm.behavior.ui.LynxUI;
import com.ss.android.lorvetra.lynx.views.base.LorveTraUI;
import com.ss.android.lorvetra.views.lottie.core.NoRecycleBitmapLottieAnimationView;

import app.detail.util.LorveTraUtils;
import app.lynx.mutation.MutablePropAsserter;
import app.lottie.view.LoopEventEmitter;
import app.lottie.view.LottieView;

import java.util.Map;
import java.util.Objects;

/**
 * Registers this behavior under the element tag "lottie"; each element gets its own
 * LorveTraLottieUI from createUI.
 */
public class LorveTraLottieComponent extends Behavior {
    public LorveTraLottieComponent() {
        super("lottie");
    }

    @Override
    public LynxUI createUI(LynxContext context) {
        return new LorveTraLottieComponent.LorveTraLottieUI(context);
    }

    public static class LorveTraLottieUI extends LorveTraUI {
        /**
         * Setters call this with the property name and false, and skip the update when it returns
         * false.
         */
        public final MutablePropAsserter propSwitch = new MutablePropAsserter(this);

        /**
         * Assigned only in createView and null before then.
         */
        public LoopEventEmitter animationListener;

        public LorveTraLottieUI(Context context) {
            super(context);
        }

        @Override
        public View createView(Context context) {
            LottieView wrap = new LottieView(context);
            NoRecycleBitmapLottieAnimationView realView = new NoRecycleBitmapLottieAnimationView(context);
            // The raw view starts at CENTER_CROP, the same scale type that objectfit "cover"
            // selects.
            realView.setImageAssetsFolder("/images");
            realView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            animationListener = new LoopEventEmitter(this);

            wrap.setAnimationListener(animationListener);
            wrap.setLottieAnimationView(realView);

            return wrap;
        }

        @Override
        public void setEvents(Map eventMap) {
            super.setEvents(eventMap);
            if (animationListener != null && eventMap != null) {
                // The emitter keeps the key set of the event map, which replaces the previous set
                // each time events change.
                animationListener.eventNames = eventMap.keySet();
            }
        }

        @LynxProp(name = "src")
        public void setSrc(String url) {
            // A null or empty url is reported as an IllegalArgumentException and leaves the
            // current animation in place.
            if (TextUtils.isEmpty(url)) {
                LorveTraUtils.reportThrowable(new IllegalArgumentException("invalid url"));
                return;
            }
            ((LottieView) mView).setLottieAnimationUrl(url);
        }

        @LynxProp(name = "objectfit")
        public void setObjectFit(String fit) {
            if (!propSwitch.checkMutable("objectfit", false)) {
                return;
            }
            // Any value other than cover or contain, including null, falls back to CENTER. For
            // example, "fill" gives CENTER.
            ImageView.ScaleType type;
            if ("cover".equals(fit)) {
                type = ImageView.ScaleType.CENTER_CROP;
            } else if ("contain".equals(fit)) {
                type = ImageView.ScaleType.FIT_CENTER;
            } else {
                type = ImageView.ScaleType.CENTER;
            }

            ((LottieView) mView).getRawLottieView().setScaleType(type);
        }

        @LynxProp(defaultBoolean = true, name = "autoplay")
        public void setAutoPlay(boolean play) {
            if (!propSwitch.checkMutable("autoplay", false)) {
                return;
            }
            ((LottieView) mView).setAutoPlay(play);
        }

        @LynxProp(defaultBoolean = true, name = "keeplastframe")
        public void setKeepLastFrame(boolean play) {
            if (!propSwitch.checkMutable("keeplastframe", false)) {
                return;
            }
            ((LottieView) mView).setKeepLastFrame(play);
        }

        @LynxProp(defaultInt = 10, name = "rate")
        public void setUpdateRate(int rate) {
            if (!propSwitch.checkMutable("rate", false)) {
                return;
            }
            // requireNonNull throws if createView has not yet assigned the emitter. A rate of 0 or
            // less keeps the previous updateRate.
            LoopEventEmitter emitterRef = animationListener;
            Objects.requireNonNull(emitterRef);
            if (rate > 0) {
                emitterRef.updateRate = rate;
            }
        }

        @LynxProp(defaultBoolean = true, name = "autolifecycle")
        public void setAutoLifecycle(boolean play) {
            if (!propSwitch.checkMutable("autolifecycle", false)) {
                return;
            }
        }

        @LynxProp(name = "speed")
        public void setSpeed(float speed) {
            if (!propSwitch.checkMutable("speed", false)) {
                return;
            }
            // Zero and negative speeds are ignored, which also covers the fallback of 0 passed
            // when speed is absent.
            if (speed <= 0) {
                return;
            }
            ((LottieView) mView).setSpeed(speed);
        }

        @LynxProp(name = "loop")
        public void setLoop(int loop) {
            if (!propSwitch.checkMutable("loop", false)) {
                return;
            }
            ((LottieView) mView).setLoop(loop);
        }

        @LynxProp(name = "playstatus")
        public void setPlayStatus(final String status) {
            // propsUpdated gates status changes, so any status that arrives before it is set is
            // dropped. Only "play" and "pause" act, and other values do nothing.
            if (!propsUpdated) {
                return;
            }
            if ("play".equals(status)) {
                ((LottieView) mView).play();
            } else if ("pause".equals(status)) {
                ((LottieView) mView).stop();
            }
        }

        @LynxProp(name = "seek")
        public void setProgress(final float progress) {
            ((LottieView) mView).setProgress(progress);
        }
    }
}

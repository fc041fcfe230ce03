/*
 * Backs the Lynx video element with a VideoView2 and attaches the shared player view from the
 * VIDEO_INIT_SERVICE provider inside it. Props that drive the player controller (autoplay, repeat,
 * muted, time, zoomstatus, volume, objectfit) are held in pending fields while the controller is
 * null, and onPropsUpdated replays them. Setters clear a pending field only after they apply it.
 * Border radii are read from the Lynx background and pushed to the view after each layout and each
 * radius change. The event names given to setEvents are handed to the tap listener.
 */
package com.ss.android.lorvetra.lynx.views.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.LynxProp;
import com.lynx.tasm.behavior.ui.LynxUI;
import com.ss.android.lorvetra.R;
import com.ss.android.lorvetra.lynx.views.base.LorveTraUI;

import app.lynx.engine.ui.render.background.CommentItemLayout;
import app.lynx.engine.ui.render.background.RadiusInfo;
import app.video.VideoViewProvider;
import app.lynx.mutation.MutablePropAsserter;
import app.video.view.VideoTapListener;
import app.video.view.VideoView2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the "video" tag with Lynx. Each element with that tag gets its own LorveTraVideoViewUI.
 */
public class LorveTraVideoViewComponent extends Behavior {

    public LorveTraVideoViewComponent() {
        super("video");
    }

    @Override
    public LynxUI createUI(LynxContext context) {
        return new LorveTraVideoViewUI(context);
    }

    public static class LorveTraVideoViewUI extends LorveTraUI {

        /**
         * Created in createView and set as the view's tap handler; it stays null before then,
         * which setEvents checks.
         */
        public VideoTapListener eventHelper;
        /**
         * Gates poster, autoplay, preload, repeat and rate through checkMutable; a false result
         * drops the value without queuing it.
         */
        public MutablePropAsserter featureGate;

        //pendings props 如果为null则没有消费 不为null则需消费
        public Boolean pendingAutoPlay = null;
        public Boolean pendingLoop = null;
        /**
         * Seek uses -1 for nothing pending, since setSeek returns early on any negative time.
         */
        public int pendingSeek = -1;
        public String pendingZoomStatus = null;
        /**
         * Unlike the other pending flags this starts as true, so the first onPropsUpdated calls
         * setMuted(true) even when no muted prop was set.
         */
        public Boolean pendingMuted = true;
        /**
         * Volume also uses -1 for nothing pending, because setVolume ignores negatives.
         */
        public float pendingVolume = -1;
        public String pendingObjectFit = null;

        public LorveTraVideoViewUI(Context context) {
            super(context);
            featureGate = new MutablePropAsserter(this);
        }

        @Override
        public View createView(Context context) {
            VideoView2 videoView = new VideoView2(context);
            videoView.setId(R.id.lorvetra_video_view);
            eventHelper = new VideoTapListener(this, videoView);

            //create and attach default video control
            VideoViewProvider provider = getLynxContext().getSharedData("VIDEO_INIT_SERVICE", VideoViewProvider.class);
            videoView.eventHelper = eventHelper;
            videoView.videoProvider = provider;
            // The provider may return null, and then the player container stays empty.
            View playerView = provider.getVideoView(true);
            if (playerView != null) {
                // detach from a previous parent before reusing the shared player view
                if (playerView.getParent() != null && playerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) playerView.getParent()).removeView(playerView);
                }
                // The player view fills playerContainer on both axes.
                playerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                videoView.playerContainer.addView(playerView);
            }
            if (videoView.eventHelper instanceof VideoTapListener) {
                // One listener object serves both touches and clicks on clickArea, and it forwards
                // them to eventHelper.
                VideoView2.TouchClickListener listener = new VideoView2.TouchClickListener(eventHelper);
                videoView.clickArea.setOnTouchListener(listener);
                videoView.clickArea.setOnClickListener(listener);
            }

            return videoView;
        }

        /**
         * Invalidates the background drawable, clears cachedRadii before reading getRadii, and
         * passes the radii to the view only when exactly eight values come back. A null
         * background, null radius info, or any other array length leaves the view's radius
         * unchanged.
         */
        public final void updateBorderRadius() {
            CommentItemLayout background = getLynxBackground();
            if (background == null) {
                return;
            }
            if (background.background != null) {
                background.background.invalidateSelf();
            }
            RadiusInfo radiusInfo = background.getRadiusInfo();
            if (radiusInfo == null) return;
            radiusInfo.cachedRadii = null;
            float[] radii = radiusInfo.getRadii();
            if (radii == null || radii.length != 8) return;
            ((VideoView2)getView()).setRadius(radii);
        }

        @Override
        public void onLayoutUpdated() {
            super.onLayoutUpdated();
            // Radii are pushed again after every layout pass, as well as from setBorderRadius.
            updateBorderRadius();
        }

        /**
         * Replays queued controller props after each props update. Example: autoplay=true arrives
         * before the controller exists, so pendingAutoPlay becomes true; on a later update with a
         * controller, setAutoPlay calls the controller and resets the field to null. If the
         * controller is still missing, each value stays queued. Seek and volume at -1 return at
         * once.
         */
        @Override
        public void onPropsUpdated() {
            super.onPropsUpdated();
            if (pendingAutoPlay != null) {
                setAutoPlay(pendingAutoPlay);
            }
            if (pendingLoop != null) {
                setLoop(pendingLoop);
            }
            setSeek(pendingSeek);
            setZoomStatus(pendingZoomStatus);
            if (pendingMuted != null) {
                setMuted(pendingMuted);
            }
            setVolume(pendingVolume);
            setObjectFit(pendingObjectFit);
        }

        /**
         * Empty input is ignored, and malformed JSON is printed and dropped. The parsed object
         * goes to the view first; then a non-empty cover.url is applied through setCoverUrl, so it
         * is also subject to the poster gate.
         */
        @LynxProp(name = "src")
        public void setSrc(String arg) {
            if (TextUtils.isEmpty(arg)) {
                return;
            }

            try {
                JSONObject srcObject = new JSONObject(arg);
                ((VideoView2) mView).setVideoData(srcObject);
                JSONObject videoCover = srcObject.optJSONObject("cover");
                if (videoCover != null) {
                    String coverUrl = videoCover.optString("url");
                    if (!TextUtils.isEmpty(coverUrl))
                        setCoverUrl(coverUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @LynxProp(name = "poster")
        public void setCoverUrl(String arg) {
            if (!featureGate.checkMutable("poster", false)) return;
            ((VideoView2) getView()).getVideoCover().setSrc(arg);
        }

        @LynxProp(defaultBoolean = false, name = "autoplay")
        public void setAutoPlay(boolean autoPlay) {
            // The controller check comes before the gate, so the value is queued even when
            // checkMutable would reject it later. A rejected value also leaves pendingAutoPlay
            // set, so it is tried again on each props update.
            if (((VideoView2) getView()).getVideoController() == null) {
                pendingAutoPlay = autoPlay;
                return;
            }
            if (!featureGate.checkMutable("autoplay", false)) return;
            ((VideoView2) getView()).getVideoController().i(autoPlay);
            pendingAutoPlay = null;
        }

        // Preloading is not implemented; only the mutability check runs.
        @LynxProp(defaultBoolean = true, name = "preload")
        public void setPreload(boolean preload) {
            if (!featureGate.checkMutable("preload", false)) return;

        }

        @LynxProp(defaultBoolean = false, name = "autolifecycle")
        public void setAutoLifecycle(boolean autoLifecycle) {

        }

        @LynxProp(defaultBoolean = false, name = "repeat")
        public void setLoop(boolean repeat) {
            if (((VideoView2) getView()).getVideoController() == null) {
                pendingLoop = repeat;
                return;
            }
            if (!featureGate.checkMutable("repeat", false)) return;
            ((VideoView2) getView()).getVideoController().a(repeat);
            pendingLoop = null;
        }

        @LynxProp(defaultBoolean = false, name = "muted")
        public void setMuted(boolean muted) {
            // Muted has no mutability gate, unlike autoplay and repeat.
            if (((VideoView2) getView()).getVideoController() == null) {
                pendingMuted = muted;
                return;
            }
            if (muted)
                ((VideoView2) getView()).getVideoController().g();
            else ((VideoView2) getView()).getVideoController().l();
            pendingMuted = null;
        }

        @LynxProp(name = "playstatus")
        public void setPlayStatus(String status) {
            // Play status is never queued. A value set while propsUpdated is false, or before the
            // controller exists, is dropped, and only "play" and "pause" have any effect.
            if (!propsUpdated) {
                //not initialized, return here:
                return;
            }
            if (((VideoView2) getView()).getVideoController() == null) {
                return;
            }
            if ("play".equals(status)) {
                ((VideoView2) getView()).getVideoController().d();
            } else if ("pause".equals(status)) {
                ((VideoView2) getView()).getVideoController().pause();
            }
        }

        @LynxProp(name = "time")
        public void setSeek(int time) {
            // Negative times are ignored, and this is what lets -1 serve as the empty value of
            // pendingSeek.
            if (time < 0) {
                return;
            }

            //兼容逻辑 如果controller 没创建好
            if (((VideoView2) getView()).getVideoController() == null) {
                pendingSeek = time;
                return;
            }

            ((VideoView2) getView()).getVideoController().j(time);
            pendingSeek = -1;
        }

        @LynxProp(name = "zoomstatus")
        public void setZoomStatus(String status) {
            //兼容逻辑 如果controller 没创建好
            if (((VideoView2) getView()).getVideoController() == null) {
                pendingZoomStatus = status;
                return;
            }

            // Only "big" and "small" act; any other value, including null, does nothing but still
            // clears pendingZoomStatus.
            if ("big".equals(status)) {
                ((VideoView2) getView()).getVideoController().h();
            } else if ("small".equals(status)) {
                ((VideoView2) getView()).getVideoController().e();
            }
            pendingZoomStatus = null;
        }

        @LynxProp(defaultFloat = 100, name = "volume")
        public void setVolume(float volume) {
            if (volume < 0) {
                return;
            }
            //兼容逻辑 如果controller 没创建好
            if (((VideoView2) getView()).getVideoController() == null) {
                pendingVolume = volume;
                return;
            }
            // The value is clamped to the range 0 to 100 and scaled to 0 to 1. For example, 150
            // gives 1.0 and 40 gives 0.4.
            volume = Math.max(Math.min(volume, 100), 0) / 100.0f;
            ((VideoView2) getView()).getVideoController().k(volume);
            pendingVolume = -1;
        }

        @LynxProp(name = "rate")
        public void setCallbackRate(int interval) {
            // The interval goes straight to the view rather than to the controller, so it needs no
            // pending field.
            if (!featureGate.checkMutable("rate", false)) return;
            ((VideoView2) getView()).setCallbackRate(interval);
        }

        @LynxProp(name = "objectfit")
        public void setObjectFit(String objectFit) {
            //兼容逻辑 如果controller 没创建好
            if (((VideoView2)getView()).getVideoController() == null) {
                pendingObjectFit = objectFit;
                return;
            }

            if (getView() != null && ((VideoView2)getView()).getVideoController() != null) {
                ((VideoView2)getView()).getVideoController().f(objectFit);
            }
            // When the controller exists and pendingObjectFit is null, each onPropsUpdated still
            // calls the controller with null.
            pendingObjectFit = null;
        }

        @Override
        public void setEvents(Map events) {
            super.setEvents(events);
            if (events != null && eventHelper != null) {
                // keySet is a view backed by events, so later changes to that map show through in
                // enabledEvents.
                eventHelper.enabledEvents = events.keySet();
            }
        }

        @Override
        public void setBorderRadius(int radiusType, @Nullable String borderRadiusStr) {
            super.setBorderRadius(radiusType, borderRadiusStr);
            // This runs after super stores the new radius, so the radii read from the background
            // include it.
            updateBorderRadius();
        }


    }

}

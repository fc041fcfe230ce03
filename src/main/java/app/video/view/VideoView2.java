/*
 * Shows a video card: the constructor inflates a layout, adds a center-cropped cover at child
 * index 0 and a 48 dp play icon at index 1, and creates a RoundDelegate. The delegate's helper
 * wraps each draw pass and each size change, so the corners set through setRadius follow the view.
 * setVideoData needs controllerFactory and mControllerCallback set first: it builds the
 * controller, fills the video container with the factory's view and, once, moves containerLayout
 * into the factory's container. ClickTouchListener pairs touch and click so a tap listener gets
 * the release event.
 */
package app.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.ss.android.ad.utils.UIUtils;
import com.ss.android.lorvetra.R;

import app.detail.util.LorveTraUtils;
import view.round.RadiusHolder;
import view.round.RoundDelegate;
import app.video.VideoController;
import app.ad.core.render.widget.video.VideoStatusChangeListener;
import app.video.VideoViewProvider;
import app.player.components.LynxComponents;
import app.player.components.images.ImageSrcView;

import java.util.Objects;

import org.json.JSONObject;

public class VideoView2 extends FrameLayout implements RadiusHolder {

    public JSONObject videoData;
    public ViewGroup contentContainer;
    public ViewGroup videoContainer;
    public ImageSrcView videoCover;
    /**
     * Passed to the factory when the controller is built, so it must be set before setVideoData.
     */
    public VideoStatusChangeListener mControllerCallback;
    /**
     * Dereferenced at the start of setVideoData, before the later null check on it.
     */
    public VideoViewProvider controllerFactory;
    public VideoController videoController;
    public FrameLayout containerLayout;
    public ViewGroup coverLayout;
    public RoundDelegate renderer;

    /**
     * Must be registered as both touch and click listener on the same view: onTouch keeps the
     * release event and onClick hands it on.
     */
    public static class ClickTouchListener implements OnTouchListener, OnClickListener {


        /**
         * Stays null until the first release, so a click with no recorded touch passes null.
         */
        public MotionEvent lastTouchEvent = null;
        public VideoStatusChangeListener callback;
        public ClickTouchListener(VideoStatusChangeListener callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            // Callbacks of any other type receive nothing on click.
            if (this.callback instanceof VideoTapListener) {
                ((VideoTapListener) this.callback).handleTouch(view, this.lastTouchEvent);
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Keep the ACTION_UP event for the following click
            if (motionEvent.getAction() == 1) {
                // Copied with obtain because the framework reuses the original event object after
                // dispatch.
                this.lastTouchEvent = MotionEvent.obtain(motionEvent);
            }
            // Returning false leaves the touch unconsumed, so the view still turns it into a
            // click.
            return false;
        }
    }


    public VideoView2(@NonNull Context context) {
        super(context, null, 0);
        // Inflating with this as the root attaches the layout's children here, which is why the
        // findViewById calls below succeed.
        FrameLayout.inflate(context, R.layout.layout_lorvetra_video_view2, this);
        coverLayout = this.findViewById(R.id.video_cover_fl);
        this.videoCover = new ImageSrcView(context, Fresco.newDraweeControllerBuilder(), null, null);
        this.videoCover.setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        // Index 0 draws the cover beneath the inflated children.
        addView(this.videoCover, 0, layoutParams);
        AppCompatImageView appCompatImageView = new AppCompatImageView(context);
        appCompatImageView.setImageResource(LynxComponents.playIconRes);
        // 48 dp in pixels; at density 3.0 this is 144 px.
        int dip2Px = (int) UIUtils.dip2Px(context, 48.0f);
        LayoutParams layoutParams2 = new LayoutParams(dip2Px, dip2Px);
        layoutParams2.gravity = Gravity.CENTER;
        appCompatImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Index 1 puts the play icon just above the cover and below the inflated children.
        addView(appCompatImageView, 1, layoutParams2);
        videoContainer = this.findViewById(R.id.video_container_fl);
        // Starts empty here; setVideoData moves it into the factory's container.
        containerLayout = new FrameLayout(this.getContext());
        renderer = new RoundDelegate(this, null, 0, 0);
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        // The helper's before and after hooks must bracket the super call so they wrap child
        // drawing.
        this.renderer.helper.beforeDispatchDraw(canvas);
        super.dispatchDraw(canvas);
        this.renderer.helper.afterDispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        this.renderer.helper.onStartDraw(canvas);
        super.draw(canvas);
        this.renderer.helper.onEndDraw(canvas);
    }

    public VideoController getVideoController() {
        return this.videoController;
    }

    public ImageSrcView getVideoCover() {
        return this.videoCover;
    }

    public ViewGroup getVideoCoverLayout() {
        return coverLayout;
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.renderer.helper.onStartDrawContent(canvas);
        super.onDraw(canvas);
        this.renderer.helper.onEndDrawContent(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Passes the new size on so the helper's rounding matches the new bounds.
        this.renderer.helper.onSizeChanged(w, h, oldw, oldh);
    }

    public void setCallbackRate(int i) {
        if (this.mControllerCallback != null && (this.mControllerCallback instanceof VideoTapListener)) {
            Objects.requireNonNull((VideoTapListener) this.mControllerCallback);
        }
    }

    @Override
    public void setRadius(float[] radii) {
        this.renderer.helper.setRadius(radii);
    }

    public void setVideoData(JSONObject jSONObject) {
        this.videoData = jSONObject;
        // Builds a new controller on every call, replacing the previous reference.
        this.videoController = this.controllerFactory.createController(jSONObject, this.mControllerCallback);
        if (this.videoContainer != null) {
            this.videoContainer.setVisibility(VISIBLE);
            this.controllerFactory.attachContainer(this.videoContainer);
            // The factory's view is moved into the video container and fills it.
            LorveTraUtils.moveViewTo(this.controllerFactory.createView(true), this.videoContainer, new FrameLayout.LayoutParams(-1, -1));
        }
        // The content container is fetched only once; later calls keep it and do not move
        // containerLayout again.
        if (this.contentContainer == null && this.controllerFactory != null) {
            this.contentContainer = this.controllerFactory.getContainer();
            if (this.contentContainer != null) {
                LorveTraUtils.moveViewTo(this.containerLayout, this.contentContainer, new ViewGroup.LayoutParams(-1, -1));
            }
        }
    }
}

/*
 * A playback view that stacks two full-size layer containers over the inherited texture container
 * and turns what the player reports into events for a LayerHost. Each player callback first
 * notifies the layer host, usually with a CommonLayerEvent carrying a numeric code, and then
 * forwards the same call to the shared VideoContext. Most callbacks forward only when the context
 * reports the entity as its current source. Layers send requests back through execCommand, which
 * offers each command to the VideoContext first and handles it locally by code only when the
 * context does not take it. Touches on the main layer root reach the layers before any local
 * handling, and a hierarchy listener keeps a list of nested VideoPatchLayout views that the patch
 * helpers at the end query, pause or release.
 */
package com.ss.android.videoshop.mediaview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.videoshop.api.IVideoPlayListener;
import com.ss.android.videoshop.api.LayerStateInquirer;
import com.ss.android.videoshop.api.VideoStateInquirer;
import com.ss.android.videoshop.command.IVideoLayerCommand;
import com.ss.android.videoshop.command.ResolutionChangeCommand;
import com.ss.android.videoshop.context.VideoContext;
import com.ss.android.videoshop.controller.VideoSnapshotInfo;
import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.android.videoshop.event.CommonLayerEvent;
import com.ss.android.videoshop.event.DefinitionChangeEvent;
import com.ss.android.videoshop.event.IVideoLayerEvent;
import com.ss.android.videoshop.event.ProgressChangeEvent;
import com.ss.android.videoshop.event.SeekCompleteEvent;
import com.ss.android.videoshop.event.VideoInfoReadyEvent;
import com.ss.android.videoshop.layer.stub.BaseVideoLayer;
import com.ss.android.videoshop.log.VideoLogger;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.VideoEngineInfos;
import com.ss.ttvideoengine.model.VideoRef;

import app.detail.util.LorveTraUtils;
import app.common.modules.player.api.BasePage;
import app.common.modules.player.api.VideoMonitor;
import app.common.modules.player.api.impl.PullLifecycleObserver;
import app.common.modules.player.command.EngineOptionCommand;
import app.common.modules.player.command.SubtitleCommand;
import app.common.modules.player.event.BitrateEvent;
import app.common.modules.player.event.BufferingUpdateEvent;
import app.common.modules.player.event.FullScreenEvent;
import app.common.modules.player.event.PullContext;
import app.common.modules.player.event.QualityChangeEvent;
import app.common.modules.player.event.SourceStore;
import app.common.modules.player.event.TouchEvent;
import app.common.modules.player.layer.PullReporter;
import app.common.modules.player.layer.host.LayerHost;
import app.common.modules.player.render.TextureRenderer;
import app.common.modules.player.view.VideoPatchLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Implements LayerHost.Callback so that the host created in initView can call back into this
 * layout; the link is made by assigning this object to layerHost.callback.
 */
public class LayerHostMediaLayout extends VideoPatchLayout implements
        LayerHost.Callback {

    /**
     * Log tag for the VideoLogger calls in play and execCommand.
     */
    private static final String TAG = "LayerHostMediaLayout";

    /**
     * Main layer container, returned by getLayerMainContainer, getLayerRootContainer and
     * getLayerRoot. It carries the touch listener, stays hidden until play() shows it, and its
     * direct children are scanned for VideoPatchLayout descendants.
     */
    private RelativeLayout layerRoot;

    /**
     * Second layer container, returned by getLayerForePlayContainer. It is added after layerRoot,
     * so it draws above it, and hideHostWhenRelease() makes it visible while hiding the other two
     * views.
     */
    private RelativeLayout forePlayLayerRoot;

    /**
     * One event instance reused for every progress tick. onProgressUpdate overwrites its duration
     * and position each time, so a layer that keeps a reference sees the values change on the next
     * update.
     */
    private ProgressChangeEvent progressChangeEvent = new ProgressChangeEvent();

    /**
     * Created in initView; most methods dereference it without a null check, so they rely on
     * initView having run.
     */
    private LayerHost layerHost;

    /**
     * Defaults to true. When false, hideHostWhenRelease() leaves every container's visibility
     * untouched. The value is also written into and read back from VideoSnapshotInfo.
     */
    private boolean hideHostWhenRelease = true;

    /**
     * Null until layerRoot first gains or loses a child, then created lazily by either hierarchy
     * callback. It holds each tracked patch once.
     */
    private List<VideoPatchLayout> videoPatchLayouts;

    /**
     * Created lazily by getPlaySettingsExecutor and kept for the life of this view.
     */
    private BasePage playSettingsExecutor;

    public LayerHostMediaLayout(Context context) {
        super(context);
    }

    public LayerHostMediaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayerHostMediaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context mContext) {
        // The superclass sets up first because the visibility call below uses the inherited
        // textureContainer.
        super.initView(mContext);
        // Both containers fill the parent. Android draws later children on top, so
        // forePlayLayerRoot covers layerRoot, and both are added after whatever super.initView
        // created.
        layerRoot = new RelativeLayout(mContext);
        addView(layerRoot, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        forePlayLayerRoot = new RelativeLayout(mContext);
        addView(forePlayLayerRoot, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layerHost = new LayerHost();
        // Registers this layout as the host's callback before any layer can be added.
        layerHost.callback = this;
        // If playback has completed, the touch skips the layers entirely. Otherwise a TouchEvent
        // is offered to the layers, and only when no layer consumes it (notifyEvent returns false)
        // does local down/up handling run. The return value is true only in full screen, so
        // outside full screen the touch is left for other handlers.
        layerRoot.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (videoController != null && videoController.isVideoPlayCompleted()) {
                    return needConsumeEvent();
                }
                if (!layerHost.notifyEvent(new TouchEvent(event))) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            handleTouchDown();
                            // Outside full screen the listener returns false on ACTION_DOWN, so
                            // the rest of the gesture, including ACTION_UP, usually never reaches
                            // this view. The up handling therefore runs right away on the down. In
                            // full screen it runs only when ACTION_UP arrives.
                            if (!needConsumeEvent()) {
                                // 满屏下只处理 touch down，touch up 交给中间层，在中间层中需要判断 touch down 和 touch up
                                // 区域是否相同
                                handleTouchUp();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            handleTouchUp();
                            break;
                    }
                }
                return needConsumeEvent();
            }
        });
        // Both views start hidden; play() makes them visible, and hideHostWhenRelease() hides them
        // again.
        UIUtils.setViewVisibility(layerRoot, GONE);
        UIUtils.setViewVisibility(textureContainer, GONE);

        // Fires only for direct children of layerRoot. Each added child's subtree is scanned, and
        // new patches are appended without duplicates. A patch inserted deeper inside an already
        // attached child is not picked up until that child is added again.
        layerRoot.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (parent == layerRoot) {
                    if (videoPatchLayouts == null) {
                        videoPatchLayouts = new ArrayList<>();
                    }
                    List<VideoPatchLayout> patches = getVideoPatchLayouts(child);
                    for (VideoPatchLayout patch : patches) {
                        if (!videoPatchLayouts.contains(patch)) {
                            videoPatchLayouts.add(patch);
                        }
                    }
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (parent == layerRoot) {
                    if (videoPatchLayouts == null) {
                        videoPatchLayouts = new ArrayList<>();
                    }
                    // Removal rescans the removed child's subtree and drops every patch found
                    // there from the tracked list.
                    List<VideoPatchLayout> patches = getVideoPatchLayouts(child);
                    for (VideoPatchLayout patch : patches) {
                        videoPatchLayouts.remove(patch);
                    }
                }
            }
        });
    }

    /**
     * 处理 touch down 事件
     */
    private void handleTouchDown() {

    }

    /**
     * 处理 Touch up 事件
     */
    private void handleTouchUp() {
        // Both the local ACTION_UP path and, outside full screen, the ACTION_DOWN path end here,
        // sending this fixed event code to the layers.
        layerHost.notifyEvent(new CommonLayerEvent(304));
    }

    /**
     * Returns a new list on each call, so callers can change it without touching the tracked
     * field.
     */
    private List<VideoPatchLayout> getVideoPatchLayouts(View child) {
        ArrayList<VideoPatchLayout> videoPatchLayouts = new ArrayList<>();
        getVideoPatchLayouts(child, videoPatchLayouts);
        return videoPatchLayouts;
    }

    /**
     * Depth-first scan that collects VideoPatchLayout children and recurses into any other
     * ViewGroup. The starting view itself is never tested, and the scan does not descend into a
     * found patch. For a child A holding B (a patch) and C (a plain group holding patch D), the
     * result is [B, D].
     */
    private void getVideoPatchLayouts(View child, List<VideoPatchLayout> videoPatchLayouts) {
        if (child instanceof ViewGroup) {
            ViewGroup childViewGroup = (ViewGroup) child;
            if (childViewGroup.getChildCount() > 0) {
                for (int i = 0; i < childViewGroup.getChildCount(); i++) {
                    View view = childViewGroup.getChildAt(i);
                    if (view instanceof VideoPatchLayout) {
                        if (!videoPatchLayouts.contains(view)) {
                            videoPatchLayouts.add((VideoPatchLayout) view);
                        }
                    } else if (view instanceof ViewGroup) {
                        getVideoPatchLayouts(view, videoPatchLayouts);
                    }
                }
            }
        }
    }

    /**
     * Returns the host's layer for the type only if it is a BaseVideoLayer. Any other result,
     * including none, gives null.
     */
    public BaseVideoLayer getLayer(int layerType) {
        PullReporter nullLayer = layerHost.getLayer(layerType);
        if (nullLayer instanceof BaseVideoLayer) {
            return (BaseVideoLayer)nullLayer;
        }
        return null;
    }

    @Override
    public ViewGroup getLayerForePlayContainer() {
        return forePlayLayerRoot;
    }

    public LayerHost getLayerHost() {
        return layerHost;
    }

    /**
     * Gives null when layerHost is null; otherwise returns whatever the host finds for the class.
     */
    public <T extends LayerStateInquirer> T getLayerStateInquirer(Class<T> clazz) {
        T layerStateInquirer = null;
        if (layerHost != null) {
            layerStateInquirer = layerHost.getLayerStateInquirer(clazz);
        }
        return layerStateInquirer;
    }

    @Override
    public ViewGroup getLayerMainContainer() {
        return layerRoot;
    }


    public RelativeLayout getLayerRoot() {
        return layerRoot;
    }

    @Override
    public ViewGroup getLayerRootContainer() {
        return layerRoot;
    }

    private SimpleMediaView parentView;

    /**
     * Uses the cached parent only while it is still the real parent; otherwise it re-caches the
     * real parent if that is a SimpleMediaView. If the view moves under some other kind of parent,
     * the previously cached value is still returned.
     */
    public SimpleMediaView getParentView() {
        if (parentView != null && parentView == getParent()) {
            return parentView;
        } else if (getParent() instanceof SimpleMediaView) {
            parentView = (SimpleMediaView) getParent();
        }
        return parentView;

    }

    /**
     * Sets the cache directly. getBindPlayEntity reads this field without checking the actual
     * parent.
     */
    public void setParentView(SimpleMediaView parentView) {
        this.parentView = parentView;
    }

    @Override
    public boolean interceptPlay(NetworkUtils.NetworkType mNetworkType) {
        // The superclass is asked first, and the layers are still notified even when it has
        // already intercepted. Play is intercepted when either one says so.
        boolean interceptPlay = super.interceptPlay(mNetworkType);
        boolean result = layerHost.notifyEvent(new PullContext(mNetworkType));

        return result || interceptPlay;
    }

    @Override
    public boolean interceptPlayWhenVideoInfoReady(VideoRef videoRef) {
        // Same combination as interceptPlay: the layers always receive the VideoInfoReadyEvent,
        // and the result is true if the superclass or any layer intercepts.
        boolean result = super.interceptPlayWhenVideoInfoReady(videoRef);
        result = layerHost.notifyEvent(new VideoInfoReadyEvent(videoRef)) || result;
        return result;
    }

    @Override
    public boolean isDispatchingEvent() {
        // Always reports false for this layout.
        return false;
    }

    @Override
    public void onVideoPlay(VideoStateInquirer inquirer, PlayEntity entity) {
        // Same two-step pattern as most callbacks below: notify the layers unconditionally, then
        // forward to VideoContext only when it exists and treats this entity as its current
        // source, so callbacks from a non-current entity stay local.
        layerHost.notifyEvent(new CommonLayerEvent(105));
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onVideoPlay(inquirer, entity);
            }
        }
    }


    @Override
    public void onVideoPause(VideoStateInquirer inquirer, PlayEntity entity) {
        layerHost.notifyEvent(new CommonLayerEvent(106));
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onVideoPause(inquirer, entity);
            }
        }
    }

    @Override
    public void onVideoSeekStart(VideoStateInquirer inquirer, PlayEntity entity, long position) {
        super.onVideoSeekStart(inquirer, entity, position);
        // The seek target position travels as the event parameter, after the superclass has seen
        // the seek start.
        layerHost.notifyEvent(new CommonLayerEvent(207, position));
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onVideoSeekStart(inquirer, entity, position);
            }
        }
    }

    @Override
    public void onVideoSeekComplete(VideoStateInquirer inquirer, PlayEntity entity, boolean success) {
        SeekCompleteEvent seekCompleteEvent = new SeekCompleteEvent();
        // Position and duration are read from the inquirer when completion is reported, not taken
        // from the requested seek target.
        seekCompleteEvent.setPosition(inquirer.getCurrentPosition());
        seekCompleteEvent.setSuccess(success);
        seekCompleteEvent.setDuration(inquirer.getDuration());
        layerHost.notifyEvent(seekCompleteEvent);
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onVideoSeekComplete(inquirer, entity, success);
            }
        }
    }

    @Override
    public void onStreamChanged(VideoStateInquirer inquirer, PlayEntity entity, int type) {
        // The stream type travels as the event parameter.
        layerHost.notifyEvent(new CommonLayerEvent(117, type));
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onStreamChanged(inquirer, entity, type);
            }
        }
    }

    @Override
    public void onBufferStart(VideoStateInquirer inquirer, PlayEntity entity) {
        layerHost.notifyEvent(new CommonLayerEvent(107));
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onBufferStart(inquirer, entity);
            }
        }
    }

    @Override
    public void onBufferCount(VideoStateInquirer inquirer, PlayEntity entity, int count) {
        // The buffering count travels as the event parameter.
        layerHost.notifyEvent(new CommonLayerEvent(121, count));
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onBufferCount(inquirer, entity, count);
            }
        }
    }

    @Override
    public void onBufferEnd(VideoStateInquirer inquirer, PlayEntity entity) {
        layerHost.notifyEvent(new CommonLayerEvent(109));
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onBufferEnd(inquirer, entity);
            }
        }
    }

    @Override
    public void onBufferingUpdate(VideoStateInquirer inquirer, PlayEntity entity, int percentage) {
        // The buffered percentage travels in a dedicated BufferingUpdateEvent rather than a
        // CommonLayerEvent.
        layerHost.notifyEvent(new BufferingUpdateEvent(percentage));
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onBufferingUpdate(inquirer, entity, percentage);
            }
        }
    }

    @Override
    public void onLoadStateChanged(VideoStateInquirer inquirer, PlayEntity entity, int loadState) {
        super.onLoadStateChanged(inquirer, entity, loadState);
        // Only load state 3 produces a layer event; every other state goes only to the superclass
        // and the context.
        if (loadState == 3) {
            layerHost.notifyEvent(
                    new CommonLayerEvent(116));
        }
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onLoadStateChanged(inquirer, entity, loadState);
            }
        }
    }

    @Override
    public void onPlaybackStateChanged(VideoStateInquirer inquirer, PlayEntity entity, int playbackState) {
        // The playback state is never sent to the layers, only to the superclass and the context.
        super.onPlaybackStateChanged(inquirer, entity, playbackState);
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onPlaybackStateChanged(inquirer, entity, playbackState);
            }
        }
    }

    @Override
    public void onVideoStatusException(VideoStateInquirer inquirer, PlayEntity entity, int status) {
        // No layer event is sent; the status goes only to a current-source context.
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onVideoStatusException(inquirer, entity, status);
            }
        }
    }

    @Override
    public void onPrepared(VideoStateInquirer inquirer, PlayEntity entity) {
        layerHost.notifyEvent(new CommonLayerEvent(111));
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onPrepared(inquirer, entity);
            }
        }
    }

    @Override
    public void onPrepare(VideoStateInquirer inquirer, PlayEntity entity) {
        layerHost.notifyEvent(new CommonLayerEvent(110));
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onPrepare(inquirer, entity);
            }
        }
    }

    @Override
    public void onError(VideoStateInquirer inquirer, PlayEntity entity, com.ss.ttvideoengine.utils.Error error) {
        super.onError(inquirer, entity, error);
        // The error object is passed to the layers as the event parameter, after the superclass
        // has handled it.
        layerHost.notifyEvent(new CommonLayerEvent(113, error));
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onError(inquirer, entity, error);
            }
        }
    }

    /**
     * A null listener is ignored. A non-null one replaces the listener installed in initView,
     * which ends the routing of touches to the layers and the full-screen consume rule.
     */
    public void setLayerRootOnTouchListener(OnTouchListener listener) {
        if (layerRoot != null && listener != null) {
            layerRoot.setOnTouchListener(listener);
        }
    }

    @Override
    public void onProgressUpdate(VideoStateInquirer inquirer, PlayEntity entity, int currentPlayPosition, int duration) {
        super.onProgressUpdate(inquirer, playEntity, currentPlayPosition, duration);
        // Refills the shared progressChangeEvent instead of allocating a new one on every tick.
        progressChangeEvent.setDuration(duration);
        progressChangeEvent.setPosition(currentPlayPosition);
        layerHost.notifyEvent(progressChangeEvent);
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onProgressUpdate(inquirer, entity, currentPlayPosition, duration);
            }
        }
    }

    @Override
    public void onFullScreen(boolean isEnterFullScreen, boolean reportOnly) {
        super.onFullScreen(isEnterFullScreen, reportOnly);
        // This two-argument variant informs the layers only. The six-argument variant below
        // forwards to the context and sends no layer event.
        layerHost.notifyEvent(new FullScreenEvent(isEnterFullScreen, reportOnly));
    }


    @Override
    public void onPreFullScreen(VideoStateInquirer inquirer, PlayEntity entity,
                                VideoContext context, boolean isFull, int preOrientation,
                                boolean changeOrientation, boolean isFrom) {
    }

    @Override
    public void onFullScreen(VideoStateInquirer inquirer, PlayEntity entity,
                             boolean isFull, int preOrientation,
                             boolean changeOrientation, boolean isFrom) {
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onFullScreen(inquirer, entity, isFull, preOrientation, changeOrientation, isFrom);
            }
        }
    }

    @Override
    public void onEngineInitPlay(VideoStateInquirer inquirer, PlayEntity entity) {
        super.onEngineInitPlay(inquirer, entity);
        // The superclass runs first, then the layers and a current-source context are told that
        // the engine began its init-play.
        layerHost.notifyEvent(new CommonLayerEvent(100));
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onEngineInitPlay(inquirer, entity);
            }
        }
    }

    @Override
    public void onVideoReplay(VideoStateInquirer inquirer, PlayEntity entity) {
        super.onVideoReplay(inquirer, entity);
        layerHost.notifyEvent(new CommonLayerEvent(202));
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onVideoReplay(inquirer, entity);
            }
        }
    }

    @Override
    public void onVideoRetry(VideoStateInquirer inquirer, PlayEntity entity) {
        super.onVideoRetry(inquirer, entity);
        layerHost.notifyEvent(new CommonLayerEvent(203));
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onVideoRetry(inquirer, entity);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(VideoStateInquirer inquirer, PlayEntity entity, int width, int height) {
        super.onVideoSizeChanged(inquirer, playEntity, width, height);
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onVideoSizeChanged(inquirer, entity, width, height);
            }
        }
    }

    @Override
    public void onPreVideoSeek(VideoStateInquirer inquirer, PlayEntity entity, long position) {
        super.onPreVideoSeek(inquirer, entity, position);
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onPreVideoSeek(inquirer, entity, position);
            }
        }
    }

    @Override
    public void onRenderStart(VideoStateInquirer inquirer, PlayEntity entity) {
        super.onRenderStart(inquirer, entity);
        layerHost.notifyEvent(new CommonLayerEvent(112));
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onRenderStart(inquirer, entity);
            }
        }
    }

    @Override
    public void onEnginePlayStart(VideoStateInquirer inquirer, PlayEntity entity, int loopTime) {
        super.onEnginePlayStart(inquirer, entity, loopTime);
        // The loop count travels as the event parameter.
        layerHost.notifyEvent(new CommonLayerEvent(104, loopTime));
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onEnginePlayStart(inquirer, entity, loopTime);
            }
        }
    }

    @Override
    public void onVideoCompleted(VideoStateInquirer inquirer, PlayEntity entity) {
        super.onVideoCompleted(inquirer, entity);
        // Every completion sends one code; when playSettings has looping on, a second code
        // follows. The superclass field playSettings is dereferenced without a null check.
        layerHost.notifyEvent(new CommonLayerEvent(102));
        if (playSettings.isLoop()) {
            layerHost.notifyEvent(new CommonLayerEvent(114));
        }
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onVideoCompleted(inquirer, entity);
            }
        }
    }

    @Override
    public void onVideoPreCompleted(VideoStateInquirer inquirer, PlayEntity entity) {
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onVideoPreCompleted(inquirer, entity);
            }
        }
    }

    @Override
    public void onVideoReleased(VideoStateInquirer inquirer, PlayEntity entity) {
        super.onVideoReleased(inquirer, entity);
        // Unlike most callbacks, the context is told regardless of current source, and this layout
        // is then removed from the context's prepare list.
        layerHost.notifyEvent(new CommonLayerEvent(101));
        if (videoContext != null) {
            videoContext.onVideoReleased(inquirer, entity);
            videoContext.removePrepareLayerHostMediaLayout(this);
        }
    }

    @Override
    public void onVideoPreRelease(VideoStateInquirer inquirer, PlayEntity entity) {
        // The host views are hidden before the superclass pre-release runs. The layers then get a
        // SourceStore holding the entity, and the context is told without a current-source check.
        hideHostWhenRelease();
        super.onVideoPreRelease(inquirer, entity);
        layerHost.notifyEvent(new SourceStore(entity));
        if (videoContext != null) {
            videoContext.onVideoPreRelease(inquirer, entity);
        }
    }

    @Override
    public void onFetchVideoModel(VideoStateInquirer inquirer, PlayEntity entity, boolean success) {
        super.onFetchVideoModel(inquirer, entity, success);
        // The layers receive a fixed code without the success flag; the flag reaches only the
        // superclass and the context.
        layerHost.notifyEvent(new CommonLayerEvent(118));
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onFetchVideoModel(inquirer, entity, success);
            }
        }
    }

    @Override
    public void onVideoStreamBitrateChanged(VideoStateInquirer inquirer, PlayEntity entity, Resolution curRes, int mode) {
        super.onVideoStreamBitrateChanged(inquirer, entity, curRes, mode);
        // Resolution and mode travel together in a BitrateEvent.
        layerHost.notifyEvent(new BitrateEvent(curRes, mode));
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onVideoStreamBitrateChanged(inquirer, entity, curRes, mode);
            }
        }
    }

    @Override
    public void onRenderSeekComplete(VideoStateInquirer inquirer, PlayEntity entity, boolean success) {
        super.onRenderSeekComplete(inquirer, entity, success);
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onRenderSeekComplete(inquirer, entity, success);
            }
        }
    }

    @Override
    public void onResolutionChanged(VideoStateInquirer inquirer, PlayEntity entity, Resolution curRes, boolean success) {
        // The new resolution and success flag reach the layers in a DefinitionChangeEvent built
        // with a fixed code.
        DefinitionChangeEvent changedEvent = new DefinitionChangeEvent(201, curRes, success);
        layerHost.notifyEvent(changedEvent);
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onResolutionChanged(inquirer, entity, curRes, success);
            }
        }
    }

    @Override
    public void onResolutionChangedByQuality(VideoStateInquirer inquirer, PlayEntity entity, String qualityDesc, boolean isAuto, boolean success) {
        // The quality description, auto flag and success flag reach the layers in a
        // QualityChangeEvent.
        QualityChangeEvent changedEvent = new QualityChangeEvent(qualityDesc, isAuto, success);
        layerHost.notifyEvent(changedEvent);
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onResolutionChangedByQuality(inquirer, entity, qualityDesc, isAuto, success);
            }
        }
    }

    @Override
    public void onVideoEngineInfos(VideoStateInquirer inquirer, PlayEntity entity, VideoEngineInfos infos) {
        // The engine infos go to the superclass and a current-source context only; no layer event
        // is sent.
        super.onVideoEngineInfos(inquirer, entity, infos);
        if (videoContext != null) {
            if (videoContext.isCurrentSource(entity)) {
                videoContext.onVideoEngineInfos(inquirer, entity, infos);
            }
        }
    }

    /**
     * 开始播放
     */
    @Override
    public void play() {
        // Without a play entity, play() only logs and returns. Beyond that point videoContext and
        // videoController are dereferenced without checks, so both must already be set.
        if (playEntity == null) {
            VideoLogger.e(TAG, "playEntity can't be null when play");
            return;
        }
        shouldPlay = true;
        // If the context is busy with a different source, that playback is released first. The
        // previous video of this layout is then released either way.
        if (!videoContext.isCurrentSource(playEntity)) {
            videoContext.release();
        }
        releaseLastVideo();

        // Play settings are reconfigured before any of them are read below, so the layout and
        // render mode reflect the handler's changes.
        reconfigBeforePlay();
        // The texture layout is applied only before this controller has ever played, which keeps a
        // layout chosen during playback; the render mode is applied every time.
        if (!videoController.isPlayed()) {
            setTextureLayout(playSettings.getTextureLayout());
        }
        setRenderMode(playSettings.getRenderMode());
        // Binding this layout and copying the entity's orientation, rotation and settings into the
        // context must come before changeOrientationIfNeed, which works from them.
        videoContext.setLayerHostMediaLayout(this);
        videoContext.setPortrait(playEntity.isPortrait());
        videoContext.setRotateEnabled(playEntity.isRotateToFullScreenEnable());
        videoContext.setPlaySettings(playEntity.getPlaySettings());
        videoContext.changeOrientationIfNeed();
        UIUtils.setViewVisibility(layerRoot, VISIBLE);
        UIUtils.setViewVisibility(textureContainer, VISIBLE);

        // Visibility is set again after playInternal, so both containers end up visible whatever
        // the inner play path changed in between.
        playInternal();

        UIUtils.setViewVisibility(layerRoot, VISIBLE);
        UIUtils.setViewVisibility(textureContainer, VISIBLE);
    }


    /*********************** 中间层相关 ******************************************************************************************/
    public void addLayers(BaseVideoLayer... videoLayers) {
        // The host decides which layers to add and in what order through collectLayers. The raw
        // cast only retypes that list so it can be iterated as PullReporter.
        for (PullReporter layer : (ArrayList<PullReporter>) (ArrayList) layerHost.collectLayers(Arrays.asList(videoLayers))) {
            layerHost.addLayer(layer);
        }
    }

    /**
     * Replaces the whole layer set: every current layer is unregistered before the new list is
     * added.
     */
    public void syncLayers(List<BaseVideoLayer> videoLayers) {
        clearLayers();
        addLayers(videoLayers);
    }

    public void addLayers(List<BaseVideoLayer> videoLayers) {
        for (PullReporter layer : (ArrayList<PullReporter>) (ArrayList) layerHost.collectLayers(videoLayers)) {
            layerHost.addLayer(layer);
        }
    }

    public void removeLayer(BaseVideoLayer videoLayer) {
        layerHost.removeLayer(videoLayer);
    }

    public void removeLayer(int layerType) {
        SparseArray<PullReporter> layersByType = layerHost.layersByType;
        // Finds the layer through the host's type map. When the map is null, null is passed to
        // removeLayer.
        layerHost.removeLayer(layersByType == null ? null : layersByType.get(layerType));
    }

    public boolean onBackPressedWhenFullScreen() {
        // Returns true when some layer consumed the back press, letting the caller skip its own
        // handling.
        return layerHost.notifyEvent(new CommonLayerEvent(307));
    }

    public boolean notifyEvent(IVideoLayerEvent layerEvent) {
        // A null event is never sent to the host and simply yields false.
        if (layerEvent != null) {
            return layerHost.notifyEvent(layerEvent);
        }
        return false;
    }

    /**
     * Tears each layer out of every host index by hand. It removes the layer from each per-event
     * list, drops it from the main set through the iterator so the set can shrink mid-loop,
     * removes its state inquirer from both the list and the map, deletes its type entry, and
     * finally calls onUnregister.
     */
    public void clearLayers() {
        if (layerHost.layers != null) {
            VideoLogger.v("BaseVideoLayerHost", "clearLayers");
            Iterator<PullReporter> iterator = layerHost.layers.iterator();
            while (iterator.hasNext()) {
                PullReporter layer = iterator.next();
                if (layer != null) {
                    if (layerHost.layersByEvent != null) {
                        for (int i = 0; i < layerHost.layersByEvent.size(); i++) {
                            if (layerHost.layersByEvent.valueAt(i) != null) {
                                layerHost.layersByEvent.valueAt(i).remove(layer);
                            }
                        }
                    }
                    TreeSet<PullReporter> layers = layerHost.layers;
                    if (layers != null && layers.contains(layer)) {
                        iterator.remove();
                        LayerStateInquirer layerStateInquirer = layer.getLayerStateInquirer();
                        if (layerStateInquirer != null) {
                            layerHost.stateInquirers.remove(layerStateInquirer);
                            Iterator entryIterator = layerHost.stateInquirerMap.entrySet().iterator();
                            while (entryIterator.hasNext()) {
                                // Entries are matched by reference, so every map key that points
                                // at this inquirer object is removed.
                                if (((Map.Entry) entryIterator.next()).getValue() == layerStateInquirer) {
                                    entryIterator.remove();
                                }
                            }
                        }
                        layerHost.layersByType.delete(layer.getLayerType());
                        layer.onUnregister(layerHost);
                    }
                }
            }
        }
    }

    /*********************** 中间层相关 ******************************************************************************************/

    private boolean needConsumeEvent() {
        // Touches are consumed only when a context exists and is in full screen.
        return videoContext != null && videoContext.isFullScreen();
    }

    @Override
    public BasePage getPlaySettingsExecutor() {
        // Created once, bound to this layout, and returned again on later calls.
        if (playSettingsExecutor == null) {
            playSettingsExecutor = new PullLifecycleObserver(this);
        }
        return playSettingsExecutor;
    }

    private PlaybackParams getPlaybackParams() {
        PlaybackParams playbackParams = null;
        // Starts from the inquirer's current parameters when available. Otherwise it falls back to
        // a new default PlaybackParams, so callers always get an object to modify.
        VideoStateInquirer inquirer = getVideoStateInquirer();
        if (inquirer != null) {
            playbackParams = inquirer.getPlaybackParams();
        }
        if (playbackParams == null) {
            playbackParams = new PlaybackParams();
        }
        return playbackParams;
    }

    @Override
    public void registerVideoMonitor(VideoMonitor monitor) {
    }

    @Override
    public void unregisterVideoMonitor(VideoMonitor monitor) {
    }

    @Override
    public void registerVideoPlayListener(IVideoPlayListener listener) {
        // Listeners are held by the VideoContext, not by this layout, and are dropped without
        // notice when there is no context.
        if (videoContext != null) {
            videoContext.registerVideoPlayListener(listener);
        }
    }

    @Override
    public void unregisterVideoPlayListener(IVideoPlayListener listener) {
        if (videoContext != null) {
            videoContext.unregisterVideoPlayListener(listener);
        }
    }

    public void seekTo(long position) {
        // Negative positions and a missing controller are ignored; zero is a valid target.
        if (position >= 0 && videoController != null) {
            videoController.seekToPosition(position);
        }
    }

    public void setKeepPosition(boolean keepPosition) {
        // Only changes playSettings; it takes effect wherever those settings are next read.
        playSettings.setKeepPosition(keepPosition);
    }

    public void setHideHostWhenRelease(boolean hideHostWhenRelease) {
        this.hideHostWhenRelease = hideHostWhenRelease;
    }

    public boolean isHideHostWhenRelease() {
        return hideHostWhenRelease;
    }

    private void setEngineOption(int key, Object value) {
        // Does nothing without a controller; used by the engine-option command.
        if (videoController != null) {
            videoController.setEngineOption(key, value);
        }
    }

    @Override
    public void textureTranslateXY(int dx, int dy) {
        if (textureContainer != null) {
            TextureRenderer textureRenderer = textureContainer.renderer;
            if (textureRenderer != null) {
                textureRenderer.translate(dx, dy);
            }
        }
    }

    /**
     * Horizontal-only form of the renderer translation.
     */
    public void textureTranslateX(int dx) {
        if (textureContainer != null) {
            TextureRenderer textureRenderer = textureContainer.renderer;
            if (textureRenderer != null) {
                textureRenderer.translate(dx, 0);
            }
        }
    }

    /**
     * Unlike the X and XY variants, this goes through textureContainer.translateTexture instead of
     * the renderer.
     */
    public void textureTranslateY(int dy) {
        if (textureContainer != null) {
            textureContainer.translateTexture(0, dy);
        }
    }

    @Override
    public void execCommand(IVideoLayerCommand command) {
        if (command == null) {
            return;
        }
        // The context gets the first chance only when this layout's entity is its current source.
        // Because of short-circuiting, onExecCommand is not even called otherwise, and a command
        // it handles never reaches the local branches.
        boolean hasExecute = videoContext != null && videoContext.isCurrentSource(playEntity)
                && videoContext.onExecCommand(getVideoStateInquirer(), playEntity, command);
        if (hasExecute) {
            return;
        }
        // Seek expects a Long param, which is unboxed into seekTo, where a negative target is
        // dropped.
        if (command.getCommand() == 209) {
            Long position = (Long) command.getParams();
            seekTo(position);
        } else if (command.getCommand() == 208) {
            // pause
            VideoLogger.d(TAG, "pause VIDEO_HOST_CMD_PAUSE");
            if (videoController != null) {
                videoController.pause();
            }
        } else if (command.getCommand() == 207
                || command.getCommand() == 214) {
            // Play is routed through the parent SimpleMediaView when there is one, otherwise
            // straight to the context.
            SimpleMediaView parent = getParentView();
            if (parent != null) {
                parent.play();
            } else {
                if (videoContext != null) {
                    videoContext.play();
                }
            }
        } else if (command.getCommand() == 103
                || command.getCommand() == 102) {
            enterFullScreen();
        } else if (command.getCommand() == 104) {
            exitFullScreen();
        } else if (command.getCommand() == 213) {
            // A negative volume is ignored; a valid one is applied equally to the left and right
            // channels.
            int volume = (Integer) command.getParams();
            if (volume >= 0) {
                setVolume(volume, volume);
            }
        } else if (command.getCommand() == 217) {
            try {
                // 非法参数不处理
                if (command.getParams() != null) {
                    // The param must be a boxed Float. Any other type, such as a Double, throws
                    // ClassCastException, which is printed and swallowed so nothing is applied.
                    // For 1.5f, the layers hear 1.5f before the updated params are set.
                    float speed = (float) command.getParams();
                    PlaybackParams playbackParams = getPlaybackParams();
                    playbackParams.setSpeed(speed);
                    layerHost.notifyEvent(new CommonLayerEvent(209, speed));
                    setPlayBackParams(playbackParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (command.getCommand() == 216) {
            Object params = command.getParams();
            // Only a PlaybackParams param is applied, as given; other types are ignored.
            if (params instanceof PlaybackParams) {
                PlaybackParams huffPlaybackParams = (PlaybackParams) params;
                setPlayBackParams(huffPlaybackParams);
            }
        } else if (command.getCommand() == 211) {
            String definition = null;
            Object params = command.getParams();
            if (params instanceof String) {
                definition = (String) params;
            }
            // An explicit Resolution from a ResolutionChangeCommand takes precedence, with its own
            // by-user flag. Failing that, a non-empty String param is parsed by LorveTraUtils and
            // applied with isByUser false. With neither, nothing changes.
            boolean isByUser = false;
            Resolution res = null;
            if (command instanceof ResolutionChangeCommand) {
                ResolutionChangeCommand changeCommand = (ResolutionChangeCommand) command;
                isByUser = changeCommand.isByUser();
                res = changeCommand.getResolution();

            }
            if (res != null) {
                setResolution(res, isByUser);
            } else if (!TextUtils.isEmpty(definition)) {
                res = LorveTraUtils.parseResolution(definition);
                setResolution(res, isByUser);
            }
        } else if (command.getCommand() == 218) {
            // Mute and loop both act only on a Boolean param; anything else is ignored.
            if (command.getParams() instanceof Boolean) {
                setMute((Boolean) command.getParams());
            }
        } else if (command.getCommand() == 219) {
            // Engine options are applied only by an EngineOptionCommand, whose key and value are
            // passed unchanged to the controller.
            if (command instanceof EngineOptionCommand) {
                EngineOptionCommand optionCommand = (EngineOptionCommand) command;
                setEngineOption(optionCommand.getKey(), optionCommand.getValue());
            }
        } else if (command.getCommand() == 220) {
            if (command.getParams() instanceof Boolean) {
                setLoop((Boolean) command.getParams());
            }
        } else if (command.getCommand() == 221) {
            if (command.getParams() instanceof Boolean) {
                boolean flag = (boolean) command.getParams();
                if (videoContext != null) {
                    // The keep-screen-on request is passed to the context keyed by this layout's
                    // hashCode, and only when the param is a Boolean.
                    videoContext.setKeepScreenOn(hashCode(), flag);
                }
            }
        } else if (command.getCommand() == 222) {
            if (command instanceof SubtitleCommand) {
                String subtitle = null;
                if (!TextUtils.isEmpty(subtitle)) {
                    if (videoController != null) {
                        boolean userChanged = "byUser".equals(subtitle);
                        videoController.switchQuality(null, false, userChanged,
                                null);
                    }
                }
            }
        }
    }

    public void enterFullScreen() {
        // Full-screen changes are delegated to the context; without one, both calls do nothing.
        if (videoContext != null) {
            videoContext.enterFullScreen();
        }
    }

    public void exitFullScreen() {
        if (videoContext != null) {
            videoContext.exitFullScreen();
        }
    }

    private void reconfigBeforePlay() {
        // The executor is created on first use; with no reconfig handler set, play settings stay
        // as they are.
        if (playSettingsReconfigHandler != null) {
            playSettingsReconfigHandler.reconfigPlaySettings(getPlaySettingsExecutor());
        }
    }

    @Override
    public void resumeVideoSnapshotInfo(VideoSnapshotInfo videoSnapshotInfo) {
        if (videoSnapshotInfo != null) {
            // The snapshot's hide flag is restored and this layout is bound to the context before
            // the superclass restores the rest. videoContext is used without a null check, while a
            // null snapshot only skips the flag.
            hideHostWhenRelease = videoSnapshotInfo.isHideHostWhenRelease();
        }
        videoContext.setLayerHostMediaLayout(this);

        super.resumeVideoSnapshotInfo(videoSnapshotInfo);
    }

    @Override
    public VideoSnapshotInfo fetchVideoSnapshotInfo() {
        // Adds this layout's hide flag to the snapshot the superclass built; a null snapshot is
        // returned as is.
        VideoSnapshotInfo videoSnapshotInfo = super.fetchVideoSnapshotInfo();
        if (videoSnapshotInfo != null) {
            videoSnapshotInfo.setHideHostWhenRelease(this.hideHostWhenRelease);
        }
        return videoSnapshotInfo;
    }

    @Override
    public void release() {
        // The host views are hidden first only when isExecutingActionsEmpty() reports false; the
        // superclass release runs in every case.
        if (!isExecutingActionsEmpty()) {
            hideHostWhenRelease();
        }
        super.release();
    }

    private void hideHostWhenRelease() {
        // Hides the main layer root and the texture and shows the fore-play root, but only while
        // hideHostWhenRelease is true.
        if (hideHostWhenRelease) {
            UIUtils.setViewVisibility(layerRoot, GONE);
            UIUtils.setViewVisibility(textureContainer, GONE);
            UIUtils.setViewVisibility(forePlayLayerRoot, VISIBLE);
        }
    }

    @Override
    public PlayEntity getBindPlayEntity() {
        // Reads the cached field rather than calling getParentView, so it stays null until
        // setParentView or getParentView fills it.
        if (parentView != null) {
            return parentView.getPlayEntity();
        }
        return null;
    }

    public boolean isVideoPatchPlaying() {
        // Stops at the first patch that reports playing; with no tracked list it returns false.
        if (videoPatchLayouts != null) {
            boolean isPlaying = false;
            for (VideoPatchLayout patch : videoPatchLayouts) {
                isPlaying = isPlaying || patch.isPlaying();
                if (isPlaying) {
                    return true;
                }
            }
        }
        return false;
    }

    public void pauseVideoPatch() {
        // Pauses only the patches that report playing, logging each pause.
        if (videoPatchLayouts != null) {
            for (VideoPatchLayout patch : videoPatchLayouts) {
                if (patch.isPlaying()) {
                    VideoLogger.d(TAG, "pause video patch pause");
                    patch.pause();
                }
            }
        }
    }

    public void releaseVideoPatch() {
        if (videoPatchLayouts != null) {
            // Releases every tracked patch but keeps them in the list.
            for (VideoPatchLayout patch : videoPatchLayouts) {
                patch.release();
            }
        }
    }

    /**
     * Returns the live tracked list itself, or null if layerRoot has never gained or lost a child.
     */
    public List<VideoPatchLayout> getVideoPatchLayouts() {
        return videoPatchLayouts;
    }

    public VideoPatchLayout getPlayingVideoPatch() {
        // Returns the first playing patch in the order patches were tracked, or null when none is
        // playing.
        if (videoPatchLayouts != null) {
            for (VideoPatchLayout patch : videoPatchLayouts) {
                boolean isPlaying = patch.isPlaying();
                if (isPlaying) {
                    return patch;
                }
            }
        }
        return null;
    }
}

package app.smallvideo.landscape;

import video.player.DetailStateManager;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.bytedance.android.gaia.activity.AbsActivity;
import com.bytedance.android.gaia.util.ConcaveScreenUtils;
import com.bytedance.android.gaia.util.PadActionHelper;
import com.bytedance.android.standard.tools.device.DeviceUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.module.tiktok.api.db.TiktokVideoCache;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.smallvideo.api.IVideoToSmallVideoDepend;
import com.bytedance.tiktok.base.model.base.Url;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.TTSimpleDraweeView;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.landscape.LandScapeContext;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.detail.DetailManager;
import com.ss.android.ugc.detail.detail.event.DetailEvent;
import com.ss.android.ugc.detail.detail.model.ImageModel;
import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.detail.model.UrlInfo;
import com.ss.android.ugc.detail.detail.model.VideoModel;
import com.ss.android.ugc.detail.detail.ui.TikTokParams;
import com.ss.android.ugc.detail.detail.utils.TikTokUtils;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;
import com.ss.android.ugc.detail.util.DetailEventUtil;
import com.ss.android.ugc.detail.util.FrescoHelper;
import com.ss.android.ugc.detail.util.ScreenUtils;
import com.ss.android.ugc.detail.video.PlayerManager;

import app.belvorix.state.VisibilityState;
import app.belvorix.view.LandScapeAdapter;
import app.smallvideo.musicheader.AnimationEndListener;
import app.detail.guide2.AutoPlayRunnable;
import app.detail.guide2.ImmerseCategoryFragment;
import app.detail.control.DetailParams;
import app.detail.util.ScreenMetrics;
import app.preload.ModuloUtils;
import app.settings.SmallVideoSettings;
import app.detail.bundle.DetailReport;
import detail.util.DetailTypeUtils;
import app.detail.host.DetailFragmentHost;
import app.detail.holder.IDetailViewHolder;

import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

public class TikTokDetailViewHolder implements IDetailViewHolder, DetailStateManager {
    /**
     * The player draws into this view; its transform matrix is set by applyTextureScale and
     * cleared by resetTextureView.
     */
    public TextureView textureView;
    public View itemView;
    /**
     * Created from the first SurfaceTexture in onSurfaceTextureAvailable and then reused; it is
     * null before the texture exists and again after releaseSurface or after a destroy that does
     * not keep the texture.
     */
    public Surface surface;
    public Context context;
    public DetailParams itemData;
    public ImageView pauseIconView;
    public TTSimpleDraweeView backgroundView;
    /**
     * Last visibility requested through setCoverVisibility; it is true whenever VISIBLE was asked,
     * even if performanceDowngraded kept the view hidden, and onSurfaceTextureUpdated hides the
     * cover while it is set.
     */
    public boolean coverVisible = true;
    /**
     * Set by each bindData that has media, so the first frame update after a bind only clears this
     * flag instead of hiding the cover.
     */
    public boolean coverPending;
    /**
     * Set in onSurfaceTextureAvailable and cleared on destroy and when bindData resets the texture
     * of a non-vertical item.
     */
    public boolean surfaceAvailable;
    public ImageView landscapeClickIcon;
    public TTSimpleDraweeView coverView;
    public LandScapeAdapter playRecord;
    public LandScapeContext landScapeContext;
    /**
     * Read once when the holder is created, so a later settings change affects only newer holders;
     * when on, bindVideoContent gives the cover a black placeholder.
     */
    public boolean placeholderEnabled = SmallVideoSettings.appSettings.getDemandConfig().enableCoverPlaceHolder == 1;
    public DetailFragmentHost fragmentHost;
    /**
     * Last portrait height of itemView recorded by the layout listener, or -1 until the first
     * portrait layout; getContentHeight prefers it for padded detail types.
     */
    public int viewHeight = -1;
    /**
     * Mirrors setPlayState; together with resumedFlag and renderState it decides whether
     * bindVideoContent may hide the cover.
     */
    public boolean playFlag = false;
    /**
     * True while the cover is hidden for performance: setCoverVisibility then refuses to show the
     * cover, setVideoViewVisible refuses to hide the texture, and onResumed rebinds to bring the
     * cover back.
     */
    public boolean performanceDowngraded = false;
    /**
     * Set by onResumed and cleared by bindData, so cover hiding can only happen before the page is
     * resumed.
     */
    public boolean resumedFlag = false;
    /**
     * -1 means not decided for this bind; bindVideoContent latches it to 1 or 0 from
     * DetailParams.sEnabled. Value 1 allows the smart cover, value 0 allows hiding the cover.
     */
    public int renderState = -1;
    /**
     * Constructor flag; when set, the hidePreloadCoverEnable setting decides whether the cover may
     * be hidden.
     */
    public boolean preloadEnabled = false;
    /**
     * Texture kept alive while landscape mode owns the video; onSurfaceTextureAvailable puts it
     * back into the view when keepSurfaceTexture is set.
     */
    public SurfaceTexture savedSurfaceTexture;
    public boolean keepSurfaceTexture;
    /**
     * Only mode 1 lets setLandscapeIconVisible follow its argument; it is reread from settings on
     * each bindData.
     */
    public int landscapeClickIconMode;
    /**
     * Captured at construction so fitVideoToView can undo the FIT_XY scale type applied to
     * squeezed covers.
     */
    private ScalingUtils.ScaleType defaultCoverScaleType;

    /**
     * Last argument passed to prepareLandscape.
     */
    public boolean pendingRectReport;
    /**
     * Set when prepareLandscape found no media; bindData then retries prepareLandscape(true) once,
     * provided pendingRectReport is still set.
     */
    public boolean rectReportPending;
    public View loadingAndFreeFlowView;
    public View loadingView;
    public View freeFlowHintView;
    public View supremeErrorView;
    /**
     * Creation time of the host fragment, used only to log elapsed times; it stays 0 for other
     * hosts.
     */
    public long creationTime = 0;
    /**
     * Requested visibility of the landscape entry; syncLandscapeVisibility combines it with the
     * guide flag, and prepareLandscape copies it into a new VisibilityState.
     */
    public boolean visibleFlag;

    public TikTokDetailViewHolder(View root, boolean isPreload, DetailFragmentHost fragmentHost, int hashCodeDF) {
        this.preloadEnabled = isPreload;
        context = root.getContext();
        // With a non-null root, inflate attaches the layout to root and returns root itself, so
        // itemView is the same view as root.
        itemView = LayoutInflater.from(context).inflate(R.layout.smallvideo_item_detail_video, (ViewGroup) root);
        textureView = (TextureView) itemView.findViewById(R.id.video_view);
        backgroundView = (TTSimpleDraweeView) itemView.findViewById(R.id.background);
        coverView = (TTSimpleDraweeView) itemView.findViewById(R.id.video_cover);
        // Without a hierarchy defaultCoverScaleType stays null and fitVideoToView skips restoring
        // it.
        if (coverView != null && coverView.getHierarchy() != null) {
            defaultCoverScaleType = coverView.getHierarchy().getActualImageScaleType();
        }
        pauseIconView = (ImageView) itemView.findViewById(R.id.video_pause_icon);
        this.fragmentHost = fragmentHost;

        // A non-opaque texture lets the cover and background behind it show until frames are
        // drawn.
        textureView.setOpaque(false);
        if (fragmentHost instanceof TikTokFragment) {
            creationTime = ((TikTokFragment) fragmentHost).createTime;
            ServiceManager.getService(ITLogService.class).i("preRender", "TikTokDetailViewHolder duration:" + (System.currentTimeMillis() - creationTime) + "   hashCode:" + hashCode() + "    DFHashCode: " + hashCodeDF);
        }
        // Captured once so the listener's log lines can name this holder.
        int hashCode = this.hashCode();
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                if (ServiceManager.getService(ITLogService.class).debug()) {
                    ServiceManager.getService(ITLogService.class).e("TikTokDetailViewHolder", "onSurfaceTextureAvailable = " + (surface == null));
                }
                surfaceAvailable = true;
                TikTokDetailViewHolder self = TikTokDetailViewHolder.this;
                // Only the first texture creates the Surface; later callbacks reuse it until
                // onSurfaceTextureDestroyed or releaseSurface sets it back to null.
                if (self.surface == null) {
                    self.surface = new Surface(surfaceTexture);
                }
                // When the texture was kept during landscape mode, the saved one replaces the
                // fresh one, so a Surface built on it stays bound to the view.
                if (keepSurfaceTexture) {
                    if (savedSurfaceTexture != null) {
                        textureView.setSurfaceTexture(savedSurfaceTexture);
                    }
                }

                UIUtils.setViewVisibility(textureView, View.VISIBLE);
                if (self.fragmentHost != null) {
                    TikTokFragment tikTokFragment = (TikTokFragment) self.fragmentHost;
                    // Autoplay starts here only once a texture exists, only if the host has not
                    // started it yet, and only with no start position (start duration of 0 or
                    // less); the runnable is posted with zero delay so it runs after this
                    // callback.
                    if (tikTokFragment.autoPlayEnabled && !tikTokFragment.autoPlayStarted) {
                        TikTokParams params = tikTokFragment.tiktokParams;
                        if (params == null || params.getStartDuration() <= 0) {
                            tikTokFragment.runDelayed(new AutoPlayRunnable(tikTokFragment), 0L);
                        }
                    }
                }

                // In the immersive category host the holder drives playback itself; in other hosts
                // it only posts event 12 with the media.
                if (fragmentHost instanceof ImmerseCategoryFragment) {
                    ServiceManager.getService(ITLogService.class).i("preRender", "onSurfaceTextureAvailable:" + (System.currentTimeMillis() - creationTime) + "   VHhashCode:" + hashCode);
                    TikTokDetailViewHolder currentVH = self;
                    TikTokFragment tikTokFragment = (TikTokFragment) currentVH.fragmentHost;
                    int fragmentHashCode = hashCodeDF;
                    TikTokDetailViewHolder tURL = tikTokFragment.getCurrentDetailViewHolder();
                    TikTokParams mTiktokParams = tikTokFragment.tiktokParams;
                    if (mTiktokParams != null && tikTokFragment.getPlayer() != null) {
                        if (tURL != null) {
                            // Acts only when this holder is the fragment's current one, compared
                            // by hashCode, so a preloaded page that is not on screen does not take
                            // the shared player's surface.
                            if (tURL.hashCode() == currentVH.hashCode()) {
                                // Binds this holder's Surface to the shared player before any play
                                // or resume call below.
                                PlayerManager.inst().setSurface(tURL.getSurface());
                                ServiceManager.getService(ITLogService.class).d("preRender", "tryPlayByTextureAvailable:" + (System.currentTimeMillis() - currentVH.creationTime) + "   VHhashCode:" + currentVH.hashCode() + " hashCodeDF:" + fragmentHashCode);
                                Media media = DetailManager.inst().getMedia(mTiktokParams.getDetailType(), mTiktokParams.getMediaId());
                                // Continues only if the stored media is the one at the current
                                // index and the page has already been resumed.
                                if (media != null && media.getId() == tikTokFragment.adapter.getMediaIdAt(mTiktokParams.getCurIndex()) && mTiktokParams.getResumed()) {
                                    // isInterrupt is true when option D is on and the current
                                    // detail fragment is visible to the user; in that case a
                                    // prepared player is not resumed from here.
                                    boolean isInterrupt = tikTokFragment.getCurrentDetailFragment() != null && SmallVideoSettings.instance.isDemandOptionD() && tikTokFragment.getCurrentDetailFragment().getUserVisibleHint();
                                    // An unprepared player goes through page selection with
                                    // argument 3, while a prepared one is resumed unless
                                    // interrupted.
                                    if (!mTiktokParams.getPrepared()) {
                                        tikTokFragment.onPageSelected2(3);
                                    } else if (!isInterrupt) {
                                        tikTokFragment.onPageResume();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    ServiceManager.getService(ITLogService.class).d("preRender", "onSurfaceTextureAvailable 2:" + (System.currentTimeMillis() - creationTime) + "   VHhashCode:" + hashCode);
                    // Event 12 carries the bound media, so itemData must be set before the texture
                    // appears in these hosts.
                    BusProvider.post(new DetailEvent(12, itemData.media));
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (ServiceManager.getService(ITLogService.class).debug()) {
                    ServiceManager.getService(ITLogService.class).e("TikTokDetailViewHolder", "onSurfaceTextureDestroyed = " + (surface == null));
                }
                surfaceAvailable = false;
                if (itemData != null) {
                    // Event 17 is posted on every destroy with bound data, before deciding whether
                    // to keep the texture.
                    BusProvider.post(new DetailEvent(17, itemData.media));
                }
                // keep the texture while landscape mode is active
                if (landScapeContext != null && landScapeContext.landScapeActive) {
                    // Returning false tells TextureView not to release the texture, so it survives
                    // landscape playback and is handed back in onSurfaceTextureAvailable; the
                    // Surface is also left intact.
                    keepSurfaceTexture = true;
                    savedSurfaceTexture = surfaceTexture;
                    return false;
                } else {
                    // Outside landscape mode any texture kept earlier is released as well, so at
                    // most one saved texture exists at a time.
                    keepSurfaceTexture = false;
                    if (savedSurfaceTexture != null) {
                        savedSurfaceTexture.release();
                        savedSurfaceTexture = null;
                    }
                }

                // Releases both the texture and the Surface built on it; the next
                // onSurfaceTextureAvailable then creates a new Surface.
                surfaceTexture.release();
                ServiceManager.getService(ITLogService.class).d("preRender", "onSurfaceTextureDestroyed = " + (surface == null) + " hashCode = " + TikTokDetailViewHolder.this.hashCode());
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                ServiceManager.getService(ITLogService.class).e("TikTokDetailViewHolder", "onSurfaceTextureSizeChanged width = " + width + " height = " + height);
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                // Frames hide a visible cover only when a Surface exists and no bind is pending;
                // the first frame after bindData just clears coverPending, so the cover is hidden
                // from the second frame on.
                if (coverVisible && !coverPending && surface != null) {
                    setCoverVisibility(View.GONE);
                } else {
                    coverPending = false;
                }
            }
        });
        itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only portrait or undefined orientation updates viewHeight, so rotated layouts do
                // not change the height getContentHeight uses.
                int orientation = v.getResources().getConfiguration().orientation;
                if (orientation != Configuration.ORIENTATION_PORTRAIT && orientation != Configuration.ORIENTATION_UNDEFINED) {
                    return;
                }
                viewHeight = v.getHeight();
            }
        });
    }

    /**
     * Returns the Surface, which is null until the texture is available, and as a side effect
     * makes the texture view visible, so callers that ask for a Surface also reveal the view.
     */
    public Surface getSurface() {
        if (ServiceManager.getService(ITLogService.class).debug()) {
            ServiceManager.getService(ITLogService.class).e("TikTokDetailViewHolder", "getSurface = " + (surface == null) + " " + textureView.getVisibility());
        }
        if (textureView.getVisibility() != View.VISIBLE) {
            UIUtils.setViewVisibility(textureView, View.VISIBLE);
        }
        return surface;
    }

    /**
     * Maps a normalized crop rect into canvas pixels, assuming a texture of textureWidth by
     * textureHeight centered over the canvas. Example: canvas width 1080, texture width 1317, rect
     * left 0.05 gives 65.85 - 118.5 = -52, which is below 0, so the crop is out of bounds.
     */
    public final boolean isCropOutOfBounds(int canvasWidth, int canvasHeight, int textureWidth, int textureHeight, RectF cropRect) {
        float left = textureWidth * cropRect.left - (textureWidth - canvasWidth) / 2f;
        float top = textureHeight * cropRect.top - (textureHeight - canvasHeight) / 2f;
        int right = (int) (textureWidth * cropRect.right - (textureWidth - canvasWidth) / 2f);
        int bottom = (int) (textureHeight * cropRect.bottom - (textureHeight - canvasHeight) / 2f);
        return (int) left < 0 || (int) top < 0 || right > canvasWidth || bottom > canvasHeight;
    }

    /**
     * Clears any scaling matrix, then removes and re-adds the view at the same child index,
     * keeping sibling order while forcing it through a detach and attach so its texture is rebuilt
     * when next drawn.
     */
    public void resetTextureView() {
        if (textureView == null) {
            return;
        }
        textureView.setTransform(null);
        ViewParent vg = textureView.getParent();
        if (vg instanceof ViewGroup) {
            ViewGroup vGroup = (ViewGroup) vg;
            int idx = vGroup.indexOfChild(textureView);
            vGroup.removeView(textureView);
            vGroup.addView(textureView, idx);
        }
        // Toggling GONE then VISIBLE forces a fresh visibility pass for the view.
        textureView.setVisibility(View.GONE);
        textureView.setVisibility(View.VISIBLE);
    }

    /**
     * Lays out view for a video of width by height and may scale the texture to crop or letterbox
     * it; it returns the laid-out height (0 on bad input or for middle videos). It needs
     * itemData.media to be non-null.
     */
    public final int fitVideoToView(View view, int width, int height) {
        int playerHeight = 0;
        if (view == null || width <= 0 || height <= 0) {
            return playerHeight;
        }
        // The cut rate resets to -1 on each fit and is set again only when a cropping scale below
        // is applied.
        this.itemData.media.setCutRate(-1);
        // Undoes cover squeezing left by an earlier fit before a new layout is chosen.
        if (coverView != null) {
            coverView.setScaleX(1F);
            if (defaultCoverScaleType != null && coverView.getHierarchy() != null) {
                coverView.getHierarchy().setActualImageScaleType(defaultCoverScaleType);
            }
        }
        // Middle videos get a fixed layout and none of the crop logic below.
        if (this.itemData.media.isMiddleVideo()) {
            ServiceManager.getService(ITLogService.class).d("TikTokDetailViewHolder", "resetMiddleVideo");
            // At list position 1 a hidden fake status bar is shown and its parent relaid out,
            // before heights are measured.
            if (this.itemData.listPos == 1) {
                Activity activity = TikTokUtils.getActivity(view);
                if (activity instanceof AbsActivity) {
                    AbsActivity absActivity = (AbsActivity) activity;
                    View mFakeStatusBar = absActivity.getImmersedStatusBarHelper().getFakeStatusBar();
                    if (mFakeStatusBar != null) {
                        if (!mFakeStatusBar.isShown()) {
                            mFakeStatusBar.setVisibility(View.VISIBLE);
                            mFakeStatusBar.getParent().requestLayout();
                        }
                    }
                }
            }
            // Full player width, height from the aspect ratio capped at the content height, placed
            // 230/812 of the content height from the top. Example: content height 2340 gives a top
            // margin of 662, and a 1920x1080 video at width 1080 gets h = 607.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            playerHeight = getContentHeight(context);
            int playerWidth = getPlayerWidth(context);
            int h = (height * playerWidth / width);
            if (h > playerHeight) {
                h = playerHeight;
            }
            params.width = playerWidth;
            params.height = h;
            params.topMargin = (int) (playerHeight * 230f / 812f);
            view.setLayoutParams(params);
            return 0;
        }
        // The other paths reuse the view's existing params, so the view must already have
        // RelativeLayout params, and center it in its parent.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Any set list position uses the content height from getContentHeight rather than the
        // player height.
        if (this.itemData.listPos != -1) {
            ServiceManager.getService(ITLogService.class).d("TikTokDetailViewHolder", "resetVideoNew");
            if (this.itemData.listPos == 1) {
                Activity activity = TikTokUtils.getActivity(view);
                if (activity instanceof AbsActivity) {
                    AbsActivity absActivity = (AbsActivity) activity;
                    View mFakeStatusBar = absActivity.getImmersedStatusBarHelper().getFakeStatusBar();
                    if (mFakeStatusBar != null) {
                        if (!mFakeStatusBar.isShown()) {
                            mFakeStatusBar.setVisibility(View.VISIBLE);
                            mFakeStatusBar.getParent().requestLayout();
                        }
                    }
                }
            }
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            playerHeight = getContentHeight(context);
            int playerWidth = getPlayerWidth(context);
            // Height follows the aspect ratio at full width and is clamped to the available
            // height. Example: 720x1280 at width 1080 gives 1920, which fits in 2340.
            int h = (height * playerWidth / width);
            if (h > playerHeight) {
                h = playerHeight;
            }
            marginLayoutParams.width = playerWidth;
            marginLayoutParams.height = h;
            marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = (playerWidth - playerWidth) >> 1;
            // Vertical margins center the view; with h = 1920 in 2340 each is 210.
            marginLayoutParams.bottomMargin = marginLayoutParams.topMargin = (playerHeight - h) >> 1;
            // Landscape-shaped and square videos are lifted by 9.5% of the player height when the
            // top margin allows. Example: playerHeight 2340 gives 222, so a top margin of 866
            // becomes 644.
            if (width >= height) {
                int addHeight = (int) (playerHeight * 0.095);
                if (marginLayoutParams.topMargin > addHeight) {
                    marginLayoutParams.topMargin -= addHeight;
                }
            }
            view.setLayoutParams(marginLayoutParams);

            // A non-null OCR rect blocks any crop that would cut into it; null allows every crop.
            RectF rect = parseOcrRect();

            // Both ratios are rounded to two decimals, so near-equal shapes compare equal and then
            // no branch scales anything.
            float ratioSrc = Math.round(playerHeight / (float) playerWidth * 100f) / 100f;
            float ratioVideo = Math.round((float) height / width * 100f) / 100f;
            if (ServiceManager.getService(ITLogService.class).debug()) {
                ServiceManager.getService(ITLogService.class).e("TikTokDetailViewHolder", "ratioSrc = " + ratioSrc + ", ratioVideo = " + ratioVideo);
            }
            int mCutRate = -1;
            // Screen taller than the video: the view fills the screen and the texture is widened
            // to crop the sides. Example: screen 1080x2340 gives 2.17, a 720x1280 video gives
            // 1.78, so scaleX = 1.219.
            if (ratioSrc > ratioVideo) {
                // Screens at least 16:9 tall crop any video taller than 1.6; shorter screens crop
                // only videos between 1.6 and 16:9.
                if (ratioSrc >= 16f / 9f) {
                    if (ratioVideo > 1.6f) {
                        float scaleX = ratioSrc / ratioVideo;
                        if (rect == null || !isCropOutOfBounds(playerWidth, playerHeight, (int) (playerWidth * scaleX), playerHeight, rect)) {
                            marginLayoutParams.height = playerHeight;
                            marginLayoutParams.width = playerWidth;
                            marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = marginLayoutParams.bottomMargin = marginLayoutParams.topMargin = 0;
                            view.setLayoutParams(marginLayoutParams);
                            applyTextureScale(playerWidth / 2, playerHeight / 2, scaleX, 1F);
                            // Cut rate is the share of the picture left visible in percent; scaleX
                            // 1.219 gives 1 / 1.486 * 100 = 67.
                            mCutRate = (int) (1 / (scaleX * scaleX) * 100);
                            itemData.media.setCutRate(mCutRate);
                        }
                    }
                } else {
                    if (ratioVideo > 1.6f && ratioVideo < 16f / 9f) {
                        float scaleX = ratioSrc / ratioVideo;
                        if (rect == null || !isCropOutOfBounds(playerWidth, playerHeight, (int) (playerWidth * scaleX), playerHeight, rect)) {
                            marginLayoutParams.height = playerHeight;
                            marginLayoutParams.width = playerWidth;
                            marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = marginLayoutParams.bottomMargin = marginLayoutParams.topMargin = 0;
                            view.setLayoutParams(marginLayoutParams);
                            applyTextureScale(playerWidth / 2, playerHeight / 2, scaleX, 1F);
                            mCutRate = (int) (1 / (scaleX * scaleX) * 100);
                            itemData.media.setCutRate(mCutRate);
                        }
                    }
                }
            } else if (ratioSrc < ratioVideo) {
                // On pads a taller video is squeezed instead of cropped: the texture is narrowed
                // by ratioSrc / ratioVideo, and the cover is rebound at full size and narrowed the
                // same way with FIT_XY.
                if (PadActionHelper.isPad(context)) {
                    marginLayoutParams.height = playerHeight;
                    marginLayoutParams.width = playerWidth;
                    marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = marginLayoutParams.bottomMargin = marginLayoutParams.topMargin = 0;
                    view.setLayoutParams(marginLayoutParams);
                    float scaleX = ratioSrc / ratioVideo;
                    textureView.setScaleX(scaleX);
                    VideoModel padVideoModel = itemData.media.getVideoModel();
                    if (padVideoModel != null) {
                        FrescoHelper.bindImage(coverView, padVideoModel.getCoverModel(), playerWidth, playerHeight);
                    }
                    coverView.setScaleX(scaleX);
                    coverView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                } else {
                    // Phones crop top and bottom of a taller video. Example: screen 1080x1920
                    // gives 1.78, video 720x1600 gives 2.22, so scaleY = 1.247 and the cut rate is
                    // 64.
                    float scaleY = ratioVideo / ratioSrc;
                    if (rect == null || !isCropOutOfBounds(playerWidth, playerHeight, playerWidth, (int) (h * scaleY), rect)) {
                        applyTextureScale(playerWidth / 2, playerHeight / 2, 1F, scaleY);
                        mCutRate = (int) (1 / (scaleY * scaleY) * 100);
                        itemData.media.setCutRate(mCutRate);
                    } else {
                        // When that crop would cut the OCR region, the texture and cover are
                        // narrowed by 1 / scaleY instead, which keeps the whole frame with side
                        // bars.
                        applyTextureScale(playerWidth / 2, playerHeight / 2, 1F / scaleY, 1F);
                        coverView.setScaleX(1F / scaleY);
                        coverView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                    }
                }
            }
            return h;
        }
        // With no list position, the player height is used, and micro-game media keeps its full
        // frame.
        boolean isMicroGame = itemData.media != null && itemData.media.getDeversion() != null &&
                itemData.media.getDeversion().isMicroGame();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        playerHeight = getPlayerHeight(view.getContext());
        int playerWidth = getPlayerWidth(view.getContext());
        // Pads in landscape use the full screen size in pixels.
        if (PadActionHelper.isPad(context) && !PadActionHelper.isOrientationPortrait(context)) {
            playerHeight = PadActionHelper.getScreenHeightPx(context);
            playerWidth = PadActionHelper.getScreenWidthPx(context);
        }
        int h = (height * playerWidth / width);
        int videoWidth;
        // A video taller than the player either fits by height with a narrower width or keeps full
        // width clamped in height. Example: 720x1600 into 1080x1920 gives h = 2400, so the
        // fit-by-height case uses width 864 with side margins of 108.
        if (h > playerHeight) {
            if (isMicroGame || (PadActionHelper.isPad(context) && playerHeight < playerWidth) ||
                    DeviceUtils.isFoldableScreenV2(context)) {
                videoWidth = width * playerHeight / height;
                h = playerHeight;
            } else {
                h = playerHeight;
                videoWidth = playerWidth;
            }
        } else {
            videoWidth = playerWidth;
        }
        marginLayoutParams.height = h;
        marginLayoutParams.width = videoWidth;
        marginLayoutParams.bottomMargin = marginLayoutParams.topMargin = (playerHeight - h) >> 1;
        marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = (playerWidth - videoWidth) >> 1;
        if (width >= height) {
            int addHeight = (int) (playerHeight * 0.095);
            if (marginLayoutParams.topMargin > addHeight) {
                marginLayoutParams.topMargin -= addHeight;
            }
        }
        view.setLayoutParams(marginLayoutParams);

        RectF rect = parseOcrRect();

        // Crop scaling applies only to phones in this path; micro games, landscape pads and
        // foldable screens keep the plain fit from above.
        if (!isMicroGame && !(PadActionHelper.isPad(context) && playerHeight < playerWidth) &&
                !DeviceUtils.isFoldableScreenV2(context)) {
            float ratioSrc = Math.round(playerHeight / (float) playerWidth * 100f) / 100f;
            float ratioVideo = Math.round((float) height / width * 100f) / 100f;
            if (ServiceManager.getService(ITLogService.class).debug()) {
                ServiceManager.getService(ITLogService.class).e("TikTokDetailViewHolder", "ratioSrc = " + ratioSrc + ", ratioVideo = " + ratioVideo);
            }
            int mCutRate = -1;
            if (ratioSrc > ratioVideo) {
                // Thresholds here are 1.78, so a screen ratio of exactly 1.78 leaves the video
                // unscaled.
                if (ratioSrc > 1.78f) {
                    if (ratioVideo > 1.6f) {
                        float scaleX = ratioSrc / ratioVideo;
                        if (rect == null || !isCropOutOfBounds(playerWidth, playerHeight, (int) (playerWidth * scaleX), playerHeight, rect)) {
                            marginLayoutParams.height = playerHeight;
                            marginLayoutParams.width = playerWidth;
                            marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = marginLayoutParams.bottomMargin = marginLayoutParams.topMargin = 0;
                            view.setLayoutParams(marginLayoutParams);
                            applyTextureScale(playerWidth / 2, playerHeight / 2, scaleX, 1F);
                            mCutRate = (int) (1 / (scaleX * scaleX) * 100);
                            itemData.media.setCutRate(mCutRate);
                        }
                    } else if (ratioVideo < 1.6f) {

                    } else if (ratioVideo == 1.6f) {

                    }
                } else if (ratioSrc < 1.78f) {
                    if (ratioVideo > 1.6f && ratioVideo < 1.78f) {
                        float scaleX = ratioSrc / ratioVideo;
                        if (rect == null || !isCropOutOfBounds(playerWidth, playerHeight, (int) (playerWidth * scaleX), playerHeight, rect)) {
                            marginLayoutParams.height = playerHeight;
                            marginLayoutParams.width = playerWidth;
                            marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = marginLayoutParams.bottomMargin = marginLayoutParams.topMargin = 0;
                            view.setLayoutParams(marginLayoutParams);
                            applyTextureScale(playerWidth / 2, playerHeight / 2, scaleX, 1F);
                            mCutRate = (int) (1 / (scaleX * scaleX) * 100);
                            itemData.media.setCutRate(mCutRate);
                        }
                    } else if (ratioVideo < 1.6f) {

                    } else if (ratioVideo == 1.6f) {

                    }
                }
            } else if (ratioSrc < ratioVideo) {
                if (PadActionHelper.isPad(context)) {
                    marginLayoutParams.height = playerHeight;
                    marginLayoutParams.width = playerWidth;
                    marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = marginLayoutParams.bottomMargin = marginLayoutParams.topMargin = 0;
                    view.setLayoutParams(marginLayoutParams);
                    float scaleX = ratioSrc / ratioVideo;
                    textureView.setScaleX(scaleX);
                    VideoModel padVideoModel = itemData.media.getVideoModel();
                    if (padVideoModel != null) {
                        FrescoHelper.bindImage(coverView, padVideoModel.getCoverModel(), playerWidth, playerHeight);
                    }
                    coverView.setScaleX(scaleX);
                    coverView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                } else {
                    float scaleY = ratioVideo / ratioSrc;
                    // The out-of-bounds check uses videoWidth by h scaled, the size the texture
                    // would have after this crop.
                    if (rect == null || !isCropOutOfBounds(playerWidth, playerHeight, videoWidth, (int) (h * scaleY), rect)) {
                        applyTextureScale(playerWidth / 2, playerHeight / 2, 1F, scaleY);
                        mCutRate = (int) (1 / (scaleY * scaleY) * 100);
                        itemData.media.setCutRate(mCutRate);
                    } else {
                        applyTextureScale(playerWidth / 2, playerHeight / 2, 1F / scaleY, 1F);
                        coverView.setScaleX(1F / scaleY);
                        coverView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                    }
                }
            }
        }
        return h;
    }

    /**
     * Reads a normalized region from the video's OCR location JSON, only when the OCR setting is
     * on and the string is non-empty; otherwise, or on a parse error, it returns null.
     */
    public final RectF parseOcrRect() {
        RectF rect = null;
        if (itemData.media != null && itemData.media.getUgcVideoEntity() != null && itemData.media.getUgcVideoEntity().raw_data != null) {
            String ocrLocation = itemData.media.getUgcVideoEntity().raw_data.ocrLocation;
            if (SmallVideoSettings.appSettings.getTtProgressBarConfig().enableOCR && !TextUtils.isEmpty(ocrLocation)) {
                try {
                    ServiceManager.getService(ITLogService.class).d("TikTokDetailViewHolder", "test: enable ocr");
                    JSONObject object = new JSONObject(ocrLocation);
                    float xMin = (float) object.optDouble("x_min", -1.0);
                    float xMax = (float) object.optDouble("x_max", -1.0);
                    float yMin = (float) object.optDouble("y_min", -1.0);
                    float yMax = (float) object.optDouble("y_max", -1.0);
                    // Each missing key defaults to -1, so all four keys must be present and
                    // non-negative to produce a rect.
                    if (xMin >= 0.0f && xMax >= 0.0f && yMin >= 0.0f && yMax >= 0.0f) {
                        rect = new RectF(xMin, yMin, xMax, yMax);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return rect;
    }

    /**
     * Builds a scale about the pivot (px, py) and replaces any earlier texture transform, so
     * scales do not accumulate across fits.
     */
    public final void applyTextureScale(int px, int py, float sx, float sy) {
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy, px, py);
        if (textureView != null) {
            textureView.setTransform(matrix);
            textureView.postInvalidate();
        }
    }

    /**
     * Hides the icon whenever landscape is not enabled; when it is enabled, only mode 1 follows
     * show, and other modes leave the icon unchanged.
     */
    public void setLandscapeIconVisible(boolean show) {
        if (landscapeClickIcon == null) {
            return;
        }
        if (!isLandscapeEnabled()) {
            landscapeClickIcon.setVisibility(View.GONE);
        } else {
            if (landscapeClickIconMode == 1) {
                landscapeClickIcon.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }

    }

    /**
     * Lays out the cover and texture for the bound video and binds or hides the cover; direct also
     * hides a visible pause icon.
     */
    public final void bindVideoContent(boolean direct) {
        if (itemData.media == null) {
            return;
        }
        // While landscape mode is active the texture belongs to the landscape layout, so nothing
        // is rebound.
        if (landScapeContext != null && landScapeContext.landScapeActive) {
            return;
        }
        if (placeholderEnabled) {
            if (coverView != null && coverView.getHierarchy() != null) {
                coverView.getHierarchy().setPlaceholderImage(R.color.black);
            }
        }
        Media media = itemData.media;
        VideoModel video = media.getVideoModel();
        // A locally cached size wins per dimension whenever it is positive, otherwise the model's
        // size is used.
        TiktokVideoCache localCache = DetailManager.inst().getLocalVideoInfo(itemData.groupId);
        if (video != null) {
            int width;
            int height;
            if (localCache != null && localCache.getWidth() > 0) {
                width = localCache.getWidth();
            } else {
                width = video.getWidth();
            }
            if (localCache != null && localCache.getHeight() > 0) {
                height = localCache.getHeight();
            } else {
                height = video.getHeight();
            }
            // The cover is fitted first and its returned height sizes the cover decode; the
            // texture then gets the same layout.
            int playerHeight = fitVideoToView(coverView, width, height);
            // Density is bucketed to divide decode sizes: a scale of 2.75 truncates to 2 and
            // becomes 1, while 3.0 becomes 2.
            int density = context != null ? (int) context.getResources().getDisplayMetrics().density : 1;
            if (density <= 2) {
                density = 1;
            } else {
                density = 2;
            }
            fitVideoToView(textureView, width, height);
            // Latched once per bind: the first holder to bind after DetailParams.sEnabled is set
            // takes value 1 and clears the flag, so later holders get 0.
            if (renderState == -1) {
                renderState = DetailParams.sEnabled ? 1 : 0;
                DetailParams.sEnabled = false;
            }

            // The cover is hidden only when the setting is on, the item is playing, the page is
            // not yet resumed and renderState is 0; a preload holder also needs
            // hidePreloadCoverEnable.
            if (SmallVideoSettings.appSettings.getTtShortVideoPerformanceControl().hideCoverEnable == 1 && playFlag && !resumedFlag && renderState == 0) {
                if (preloadEnabled) {
                    if (SmallVideoSettings.appSettings.getTtShortVideoPerformanceControl().hidePreloadCoverEnable == 1) {
                        performanceDowngraded = true;
                        setCoverVisibility(View.GONE);
                    } else {
                        performanceDowngraded = false;
                        bindCoverImage(media, video, density, playerHeight);
                    }
                } else {
                    performanceDowngraded = true;
                    setCoverVisibility(View.GONE);
                }
            } else {
                performanceDowngraded = false;
                bindCoverImage(media, video, density, playerHeight);
            }
        } else if (itemData != null && DetailTypeUtils.isVideoToSmallVideoType(itemData.detailType)) {
            // Without a video model, video-to-small-video items take their size and a frame cover
            // from the depend service.
            IVideoToSmallVideoDepend videoToSmallVideoDepend = ServiceManager.getService(IVideoToSmallVideoDepend.class);
            if (videoToSmallVideoDepend != null) {
                Pair<Integer, Integer> videoSize = videoToSmallVideoDepend.getVideoSize();
                if (videoSize != null) {
                    fitVideoToView(textureView, videoSize.getFirst(), videoSize.getSecond());
                }
                if (coverView != null && coverView.getHierarchy() != null) {
                    coverView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                }
                UIUtils.setViewVisibility(coverView, View.VISIBLE);
                videoToSmallVideoDepend.setCoverByVideoFrame(coverView);
            }
        }
        // A direct bind dismisses a visible pause icon without an animation start state of its
        // own.
        if (isPauseIconVisible() && direct) {
            showPauseIcon(false);
        }

    }

    /**
     * Chooses and binds the cover image for the media, then asks for the cover to be shown; with
     * performanceDowngraded set, setCoverVisibility keeps it hidden.
     */
    public final void bindCoverImage(Media media, VideoModel video, int density, int playerHeight) {
        ImageModel coverImageModel;
        // Ads bind a background and the original cover, except video-to-small-video ads, which use
        // a video frame.
        if (media.isDetailAd()) {
            if (DetailTypeUtils.isVideoToSmallVideoType(itemData.detailType)) {
                IVideoToSmallVideoDepend videoToSmallVideoDepend = ServiceManager.getService(IVideoToSmallVideoDepend.class);
                videoToSmallVideoDepend.setCoverByVideoFrame(coverView);
            } else {
                Url url = media.getBackgroundUrl();
                if (url != null) {
                    if (SmallVideoSettings.instance.isMemoryOptimizationEnabled() || SmallVideoSettings.instance.isImageMemoryOptimization()) {
                        FrescoHelper.bindImage(backgroundView, new ImageModel(url.uri, url.url_list), -1, -1, true);
                    } else {
                        FrescoHelper.bindImage(backgroundView, new ImageModel(url.uri, url.url_list), -1, -1);
                    }
                }
                url = media.getOriginCover();
                if (url != null) {
                    if (SmallVideoSettings.instance.isMemoryOptimizationEnabled() || SmallVideoSettings.instance.isImageMemoryOptimization()) {
                        FrescoHelper.bindImage(coverView, new ImageModel(url.uri, url.url_list), getPlayerWidth(coverView.getContext()) / density, playerHeight / density, true);
                    } else {
                        FrescoHelper.bindImage(coverView, new ImageModel(url.uri, url.url_list), getPlayerWidth(coverView.getContext()) / density, playerHeight / density);
                    }
                }
            }
        } else if (itemData != null && itemData.detailType == 29) {
            // Detail type 29 always uses a frame cover shown with CENTER_INSIDE.
            IVideoToSmallVideoDepend videoToSmallVideoDepend = ServiceManager.getService(IVideoToSmallVideoDepend.class);
            if (videoToSmallVideoDepend != null) {
                if (coverView != null && coverView.getHierarchy() != null) {
                    coverView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                }
                UIUtils.setViewVisibility(coverView, View.VISIBLE);
                videoToSmallVideoDepend.setCoverByVideoFrame(coverView);
            }
        } else {
            // The old image is cleared first so it is not shown while the new one loads.
            clearCoverImage();
            // The smart cover is used only when it exists, renderState is 1, and the modulo check
            // on the detail type fails.
            if (video.smartCoverModel == null || renderState != 1) {
                coverImageModel = video.getCoverModel();
            } else {
                boolean modulo = (itemData != null) && ModuloUtils.isModuloMatch(itemData.detailType, 31);
                coverImageModel = modulo ? video.getCoverModel() : video.smartCoverModel;
            }
            DetailReport report = DetailReport.getInstance();
            media.getId();
            Objects.requireNonNull(report);
            if (SmallVideoSettings.instance.isMemoryOptimizationEnabled() || SmallVideoSettings.instance.isImageMemoryOptimization()) {
                // Decode size is player width and height divided by the density bucket, for
                // example 1080 by 1920 with bucket 1.
                FrescoHelper.bindImage(coverView, coverImageModel, getPlayerWidth(coverView.getContext()) / density, playerHeight / density, true);
            } else {
                FrescoHelper.bindImage(coverView, coverImageModel, getPlayerWidth(coverView.getContext()) / density, playerHeight / density);
            }
        }
        setCoverVisibility(View.VISIBLE);
    }

    /**
     * ViewStub.inflate replaces the stub in the hierarchy, so the inflated view is cached and the
     * stub is only looked up until that first success; the child lookups rerun on every call.
     */
    public final void inflateLoadingView() {
        if (loadingAndFreeFlowView == null) {
            ViewStub stub = (ViewStub) itemView.findViewById(R.id.loading_and_free_flow_view_stub);
            if (stub != null) {
                loadingAndFreeFlowView = stub.inflate();
            }
        }
        if (loadingAndFreeFlowView != null) {
            loadingView = loadingAndFreeFlowView.findViewById(R.id.loading);
            freeFlowHintView = loadingAndFreeFlowView.findViewById(R.id.free_flow_hint);
            supremeErrorView = loadingAndFreeFlowView.findViewById(R.id.supreme_error);
        }
    }

    /**
     * Returns the usable player height: the real window height for foldable or pad Activities,
     * otherwise cached or screen metrics adjusted for the navigation bar; a null context gives 0.
     */
    public final int getPlayerHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Reads as (neither foldable nor pad) or not an Activity, so the cast at the end only runs
        // for Activity contexts.
        if (!DeviceUtils.isFoldableScreenV2(context) && !PadActionHelper.isPad(context) ||
                !(context instanceof Activity)) {
            // A nonzero ScreenMetrics.cachedWidth is returned before any other rule.
            if (ScreenMetrics.cachedWidth != 0) {
                return ScreenMetrics.cachedWidth;
            }
            // Wider-than-tall screen metrics are reported as an error event but still used.
            if (ScreenMetrics.screenWidth > ScreenMetrics.screenHeight) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("error_name", "STATUS_DETAIL_VIEW_VIDEO_SIZE_ERROR");
                    jsonObject.put("screenWidth", ScreenMetrics.screenWidth);
                    jsonObject.put("screenHeight", ScreenMetrics.screenHeight);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLogNewUtils.onEventV3("tiktok_video_rect_error", jsonObject);
            }
            // Virtual nav bar shown on a concave device of type 1 gives real height minus status
            // bar; no virtual nav bar gives real height; any other case falls through to
            // screenHeight.
            if (itemData != null) {
                UrlInfo urlInfo = itemData.urlInfo;
                if (urlInfo != null) {
                    if (urlInfo.isShowVirtualNavBar()) {
                        int concaveType = ConcaveScreenUtils.isConcaveDevice(context);
                        if (concaveType == 1) {
                            return ScreenMetrics.realScreenHeight - UIUtils.getStatusBarHeight(context);
                        }
                    }
                    if (!itemData.urlInfo.isShowVirtualNavBar()) {
                        return ScreenMetrics.realScreenHeight;
                    }
                }
            }
            return ScreenMetrics.screenHeight;
        }
        return ScreenUtils.getRealWindowHeight((Activity) context);
    }

    /**
     * Resets per-item state, binds the new item and the landscape icon, and retries a landscape
     * preparation that found no media earlier.
     */
    @Override
    public void bindData(DetailParams playItem) {
        renderState = -1;
        resumedFlag = false;
        itemData = playItem;
        // An empty placeholder item, with no media and an invalid group id, clears the texture and
        // the cover so no stale content shows.
        if ((playItem.media == null) && (playItem.groupId == DetailHelper.INVALID_MEDIA_ID)) {
            ServiceManager.getService(ITLogService.class).d("preRender", "-----> bind reset mTextureAvailable VHhashCode :" + this.hashCode());
            resetTextureView();
            clearCoverImage();
        }
        if (playItem.media == null) {
            return;
        }
        // Makes the next frame update skip hiding the cover, see onSurfaceTextureUpdated.
        coverPending = true;
        // Items that are not vertical details get a rebuilt texture and are marked as having no
        // surface.
        if (!playItem.isVerticalDetail()) {
            surfaceAvailable = false;
            resetTextureView();
        }

        bindVideoContent(true);

        // The click listener is set again on each bind, replacing the previous one.
        landscapeClickIcon = (ImageView) itemView.findViewById(R.id.landscape_click_icon);
        landscapeClickIconMode = SmallVideoSettings.appSettings.getSmallShortVideoConfig().landscapeIconMode;
        if (landscapeClickIcon != null) {
            landscapeClickIcon.setOnClickListener(new LandscapeOpenListener(this));
        }

        setLandscapeIconVisible(true);

        // Retries a prepareLandscape call that stopped earlier because media was missing.
        if (pendingRectReport && rectReportPending) {
            prepareLandscape(true);
            rectReportPending = false;
        }

    }

    /**
     * Unlike getSurface, this does not change the texture view's visibility.
     */
    @Override
    public Surface peekSurface() {
        return surface;
    }

    /**
     * Only the Surface is released; the texture stays with the view, and a new Surface is made on
     * the next onSurfaceTextureAvailable.
     */
    @Override
    public void releaseSurface() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public void setVideoViewVisible(boolean visible) {
        if (ServiceManager.getService(ITLogService.class).debug()) {
            ServiceManager.getService(ITLogService.class).e("TikTokDetailViewHolder", "setVideoViewVisible");
        }
        if (textureView == null) {
            return;
        }
        // While downgraded, hide requests are ignored but show requests still apply.
        if (performanceDowngraded && !visible) {
            return;
        }
        if (visible) {
            UIUtils.setViewVisibility(textureView, View.VISIBLE);
        } else {
            UIUtils.setViewVisibility(textureView, View.GONE);
        }
        // The landscape icon follows the texture's visibility, subject to the rules in
        // setLandscapeIconVisible.
        setLandscapeIconVisible(visible);
    }

    @Override
    public void setPlayState(boolean playing) {
        playFlag = playing;
    }

    @Override
    public boolean isPauseIconVisible() {
        return pauseIconView != null && UIUtils.isViewVisible(pauseIconView);
    }

    @Override
    public void hideVideoView() {
        // INVISIBLE keeps the view's layout space, unlike the GONE used by setVideoViewVisible.
        textureView.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the pause icon with an ease-out scale animation, or animates it away and sets GONE
     * when the animation ends.
     */
    @Override
    public void showPauseIcon(boolean show) {
        if (pauseIconView == null || context == null) {
            return;
        }

        boolean isShowing = isPauseIconVisible();
        // A request matching the current state is a no-op; during a dismiss the icon still counts
        // as visible until the animation ends.
        if (isShowing == show) {
            return;
        }

        // Stops any running animation so a new one does not start on top of it.
        pauseIconView.clearAnimation();
        if (show) {
            UIUtils.setViewVisibility(pauseIconView, View.VISIBLE);
            Animation showAnim = AnimationUtils.loadAnimation(context, R.anim.smallvideo_anim_pause_icon_show);
            // Cubic curve with control points (0,0) and (0.58,1); the dismiss curve ends at
            // (0.58,0).
            showAnim.setInterpolator(PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f));
            pauseIconView.startAnimation(showAnim);
        } else {
            Animation dismissAnim = AnimationUtils.loadAnimation(context, R.anim.smallvideo_anim_pause_icon_dismiss);
            dismissAnim.setInterpolator(PathInterpolatorCompat.create(0f, 0f, 0.58f, 0f));
            dismissAnim.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    UIUtils.setViewVisibility(pauseIconView, View.GONE);
                }
            });
            pauseIconView.startAnimation(dismissAnim);
        }
    }

    /**
     * Applies the given alpha to the pause icon view.
     */
    @Override
    public void bindVideoCoverAlpha(float value) {
        if (pauseIconView == null) {
            return;
        }
        pauseIconView.setAlpha(value);
    }

    @Override
    public void setLandscapeVisible(boolean visibleFlag) {
        this.visibleFlag = visibleFlag;
        syncLandscapeVisibility();
    }

    /**
     * Pushes the combined landscape visibility into the current LandScapeContext; it does nothing
     * without a context or host.
     */
    public void syncLandscapeVisibility() {
        if (this.landScapeContext == null) {
            return;
        }
        DetailFragmentHost host = fragmentHost;
        if (host == null) {
            return;
        }
        boolean visibleFinal = false;
        // The host's guide flag may be null, in which case visibleFlag alone decides; otherwise
        // both must be true.
        Boolean flag = ((TikTokFragment) host).slideGuideHelper.guideVisible.getValue();

        if (flag == null) {
            visibleFinal = visibleFlag;
        } else {
            visibleFinal = flag && visibleFlag;
        }
        this.landScapeContext.landScapeConfig.setVisible(visibleFinal);
    }

    /**
     * Marks the page resumed; if the cover was hidden for performance, rebinding brings it back
     * because the hide condition needs resumedFlag to be false.
     */
    @Override
    public void onResumed() {
        resumedFlag = true;
        if (this.performanceDowngraded) {
            bindVideoContent(true);
        }
    }

    /**
     * Evicts every URL of the bound cover images from the image pipeline's memory cache:
     * background and original cover for ads, the cover model for other media.
     */
    @Override
    public void evictCoverCache() {
        if (itemData != null) {
            Media media = itemData.media;
            if (media != null) {
                if (media.isDetailAd()) {
                    Url backgroundUrl = media.getBackgroundUrl();
                    if (backgroundUrl != null) {
                        List<String> list = backgroundUrl.url_list;
                        if (list != null) {
                            for (String url : list) {
                                Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(url));
                            }
                        }
                    }
                    Url originCoverUrl = media.getOriginCover();
                    if (originCoverUrl != null) {
                        List<String> list = originCoverUrl.url_list;
                        if (list != null) {
                            for (String url : list) {
                                Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(url));
                            }
                        }
                    }
                } else if (media.getVideoModel() != null) {
                    VideoModel videoModel = media.getVideoModel();
                    if (videoModel.getCoverModel() != null) {
                        ImageModel imageModel = videoModel.getCoverModel();
                        if (imageModel.getUrls() != null && imageModel.getUrls().size() != 0) {
                            for (String url : imageModel.getUrls()) {
                                Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(url));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when no landscape context exists.
     */
    public long getLandscapePausedDuration() {
        if (landScapeContext != null) {
            return landScapeContext.pausedDuration;
        }
        return 0L;
    }

    @Override
    public void clearCoverImage() {
        if (coverView != null) {
            coverView.setImageDrawable(null);
        }
    }

    @Override
    @Nullable
    public View getLandscapeIcon() {
        return landscapeClickIcon;
    }

    @Override
    public void rebindVideo(boolean direct) {
        bindVideoContent(direct);
    }

    @Override
    public boolean isLandscapeActive() {
        return landScapeContext != null && landScapeContext.landScapeActive;
    }

    /**
     * Landscape playback is allowed only for middle videos with the fullscreen setting on;
     * itemData must be bound.
     */
    @Override
    public boolean isLandscapeEnabled() {
        return (itemData.media != null && itemData.media.isMiddleVideo()) && (SmallVideoSettings.instance.getSmallVideoConfig().fullscreenEnabled);
    }

    /**
     * pending false, or no texture view, tears landscape state down; otherwise it logs the current
     * video rect and, for a visible page with landscape enabled, builds a new LandScapeContext.
     */
    @Override
    public void prepareLandscape(boolean pending) {
        pendingRectReport = pending;
        // Teardown resets the paused time and hides the entry before dropping both references.
        if (!pending || textureView == null) {
            if (landScapeContext != null) {
                landScapeContext.pausedDuration = 0L;
                landScapeContext.landScapeConfig.setVisible(false);
            }
            playRecord = null;
            landScapeContext = null;
            return;
        }

        int textureWidth = textureView.getMeasuredWidth();
        int textureHeight = textureView.getMeasuredHeight();
        int screenWidth = getPlayerWidth(textureView.getContext());
        int rootHeight = textureView.getRootView().getHeight();
        int rootWidth = textureView.getRootView().getMeasuredWidth();
        int modelWidth = 0;
        int modelHeight = 0;
        Media media = itemData.media;
        // Without media the request is remembered so bindData can repeat it.
        if (media == null) {
            rectReportPending = true;
            return;
        }
        VideoModel videoModel = media.getVideoModel();
        // Collects texture, screen, root and model sizes with the current margins into one rect
        // event.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_name", "STATUS_DETAIL_VIEW_VIDEO_SIZE_ERROR");
            jsonObject.put("textureWidth", textureWidth);
            jsonObject.put("textureHeight", textureHeight);
            jsonObject.put("screenWidth", screenWidth);
            jsonObject.put("screenHeight", getPlayerHeight(textureView.getContext()));
            jsonObject.put("realHeightNew", getContentHeight(textureView.getContext()));
            jsonObject.put("rootHeight", rootHeight);
            jsonObject.put("rootWidth", rootWidth);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
            jsonObject.put("topMargin", params.topMargin);
            jsonObject.put("leftMargin", params.leftMargin);
            jsonObject.put("group_id", media.getGroupID());
            if (videoModel != null) {
                modelWidth = videoModel.getWidth();
                modelHeight = videoModel.getHeight();
                jsonObject.put("modelWidth", modelWidth);
                jsonObject.put("modelHeight", modelHeight);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppLogNewUtils.onEventV3("tiktok_video_rect", jsonObject);

        if (fragmentHost != null && fragmentHost.getUserVisibleHint() && videoModel != null) {
            // landscape feature
            if (isLandscapeEnabled()) {
                JSONObject commonParams = DetailEventUtil.getCommonParams(media, itemData);
                // construct LandScapeContext
                playRecord = new LandScapeAdapter(media, commonParams);

                View videoView = textureView;
                int screenMinWidth = ScreenMetrics.screenWidth;

                int targetHeight;
                int targetWidth;
                // Scales the video so its width spans the portrait screen height, the landscape
                // width. Example: 1920x1080 on 1080x2340 gives st = 1.219 and height 1316 > 1080,
                // so width becomes 1920 at full height; a 1280x480 video gets full width and
                // height 877.
                float st = (float) ScreenMetrics.screenHeight / videoModel.getWidth();
                if (st * videoModel.getHeight() > screenMinWidth) {
                    targetWidth = (int) (screenMinWidth / (float) videoModel.getHeight() * videoModel.getWidth());
                    targetHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    targetWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                    targetHeight = (int) (st * videoModel.getHeight());
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(targetWidth, targetHeight);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                LandScapeAdapter landScapeAdapter = playRecord;
                boolean visible = visibleFlag;
                VisibilityState visibilityState = new VisibilityState(visible);

                landScapeContext = new LandScapeContext(videoView, layoutParams, landScapeAdapter, visibilityState);
            }
        }
    }

    /**
     * Returns the real screen height minus a visible navigation bar; padded detail types use the
     * recorded portrait height, or 44sp less when none is recorded. It needs this.context to be an
     * Activity.
     */
    public final int getContentHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int contentHeight = ScreenMetrics.realScreenHeight;

        int category = itemData.listPos;
        if (ScreenMetrics.instance.isNavigationBarShown((Activity) this.context)) {
            // has navigation bar..
            contentHeight -= ScreenMetrics.instance.getNavigationBarHeight(this.context);
        }
        // has paddings
        boolean paddingFlag = itemData.isVerticalDetail() || itemData.isHorizontalDetail();
        if (paddingFlag) {
            if (viewHeight >= 0) {
                contentHeight = viewHeight;
            } else {
                contentHeight = (int) (contentHeight - UIUtils.sp2px(this.context, 44f));
            }
        }
        return contentHeight;
    }

    /**
     * Mirrors getPlayerHeight: a nonzero ScreenMetrics.cachedHeight, else screenWidth, for phones
     * or non-Activity contexts, and the real window width for foldable or pad Activities.
     */
    public final int getPlayerWidth(Context context) {
        if (context == null) {
            return 0;
        }
        if (!DeviceUtils.isFoldableScreenV2(context) && !PadActionHelper.isPad(context) ||
                !(context instanceof Activity)) {
            if (ScreenMetrics.cachedHeight != 0) {
                return ScreenMetrics.cachedHeight;
            }
            return ScreenMetrics.screenWidth;
        }
        return ScreenUtils.getRealWindowWidth((Activity) context);
    }

    @Override
    public void setCoverVisibility(int visibility) {
        // coverVisible records the request even when a downgraded holder refuses to show the view,
        // so frame updates can still hide the cover later.
        if (coverView != null) {
            coverVisible = (visibility == View.VISIBLE);
            if (coverVisible && performanceDowngraded) {
                return;
            }
            UIUtils.setViewVisibility(coverView, visibility);
        }
    }

    // The detail page drives this holder as its DetailStateManager.
    public boolean autoPlay;
    /**
     * Stored and returned only; nothing here applies it to playback.
     */
    public float volume = 1f;

    @Override
    public void bindParams(DetailParams params) {
        // Same as bindData, including its reset of renderState and resumedFlag.
        bindData(params);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public boolean isValid() {
        // The holder counts as valid from a bind until release clears the item.
        return itemData != null;
    }

    @Override
    public void resume() {
        onResumed();
    }

    @Override
    public void pause() {
        // Pausing only records the play state; the texture and cover are left untouched.
        setPlayState(false);
    }

    @Override
    public void release() {
        // After release, any method that reads itemData needs a new bindParams first.
        releaseSurface();
        itemData = null;
    }

    @Override
    public void setPosition(int mode) {
        // mode is passed directly as a View visibility constant for the texture.
        UIUtils.setViewVisibility(textureView, mode);
    }

    @Override
    public void setVisible(boolean visible) {
        setVideoViewVisible(visible);
    }

    /** A locked surface keeps its texture when the view detaches. */
    @Override
    public void setLocked(boolean locked) {
        // Read by onSurfaceTextureAvailable to restore the saved texture;
        // onSurfaceTextureDestroyed overwrites it from the landscape state.
        keepSurfaceTexture = locked;
    }

    @Override
    public void setRotated(boolean rotated) {
        // Turns only the texture view, by 180 or 0 degrees.
        textureView.setRotation(rotated ? 180f : 0f);
    }

    /** Full screen hides the landscape entry, which leads there. */
    @Override
    public void setFullScreen(boolean fullScreen) {
        setLandscapeVisible(!fullScreen);
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public void clearSurface() {
        releaseSurface();
    }

    @Override
    public View getView() {
        return textureView;
    }

    @Override
    public boolean isControlsShown() {
        return isPauseIconVisible();
    }

    @Override
    public void setControlsShown(boolean shown) {
        showPauseIcon(shown);
    }

    @Override
    public boolean isLoadingShown() {
        // loadingView stays null until inflateLoadingView has run.
        return UIUtils.isViewVisible(loadingView);
    }

    @Override
    public View getLoadingView() {
        return loadingView;
    }

    @Override
    public boolean isSlidable() {
        // Sliding is reported while landscape mode is active.
        return isLandscapeActive();
    }
}

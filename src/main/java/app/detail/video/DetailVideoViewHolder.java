/*
 * Binds one full-screen video item. It inflates the item layout into the given parent and owns the
 * Surface that the player reads through getSurface. It also sizes and scales the TextureView and
 * the cover image to the screen. setCallback stores the DetailParams that most other methods read,
 * then bindVideoAndCover runs resizeVideoView on the cover and the texture and loads the cover
 * through bindCover. The cover stays up until the texture reports a rendered frame; onPause shows
 * it again and drops its images from Fresco's memory cache. onPlayStateChanged builds or discards
 * the landscape context, and that context's active flag decides whether the SurfaceTexture is kept
 * when the view destroys it.
 */
package app.detail.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.bytedance.tiktok.base.model.base.Deversion;
import com.bytedance.tiktok.base.model.base.Url;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.TTSimpleDraweeView;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.detail.NewDetailGestureView;
import com.ss.android.landscape.LandScapeContext;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.detail.DetailManager;
import com.ss.android.ugc.detail.detail.event.DetailEvent;
import com.ss.android.ugc.detail.detail.model.ImageModel;
import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.detail.model.VideoModel;
import com.ss.android.ugc.detail.detail.utils.TikTokUtils;
import com.ss.android.ugc.detail.util.DetailEventUtil;
import com.ss.android.ugc.detail.util.FrescoHelper;
import com.ss.android.ugc.detail.util.ScreenUtils;

import app.belvorix.state.VisibilityState;
import app.belvorix.view.LandScapeAdapter;
import app.detail.bundle.DetailReport;
import app.detail.control.DetailParams;
import app.detail.util.ScreenMetrics;
import app.preload.ModuloUtils;
import app.settings.SmallVideoSettings;
import app.smallvideo.musicheader.AnimationEndListener;
import app.util2.StringLogUtils;
import detail.util.DetailTypeUtils;

import java.util.List;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the DetailVideoView and as the gesture callback that the constructor registers on
 * gestureView. The public fields below are state shared between the surface listener, the binding
 * methods and the lifecycle calls.
 */
public class DetailVideoViewHolder implements DetailVideoView, NewDetailGestureView.GestureCallback {
   public Context context;
   public View rootView;
   public View loadingLayout;
   public View loadingIndicator;
   public View freeFlowHint;
   public View errorView;
   public TextureView textureView;
   public TTSimpleDraweeView backgroundView;
   public TTSimpleDraweeView coverView;
   public ImageView pauseIcon;
   public NewDetailGestureView gestureView;
   /**
    * Gets forwarded gesture start and cancel events and a call each time a surface texture becomes
    * available. Every use is null-checked, so the holder runs without one.
    */
   public DetailVideoView.DetailVideoCallback playerCallback;
   /**
    * Set by setCallback. Most methods dereference it without a null check, so setCallback must run
    * before onPlayStateChanged, resizeVideoView, shouldUseLandscape or getVideoAreaHeight; the
    * surface-destroyed listener also reads its media.
    */
   public DetailParams detailModel;
   /**
    * Created once from the first available SurfaceTexture and reused after that. It is released
    * and set back to null only when a texture is destroyed while landscape is not active.
    */
   public Surface surface;
   /**
    * Last visibility passed to onPlayStateChanged; setCallback checks it to decide whether to
    * replay a deferred visible call.
    */
   public boolean visibleToUser;
   /**
    * Set when onPlayStateChanged reports visible before any media is bound. setCallback then
    * repeats that call once the model is set and clears the flag.
    */
   public boolean pendingPlayback;
   /**
    * -1 means unset. When it is zero or more, getVideoAreaHeight returns it for vertical and
    * horizontal detail instead of subtracting 44sp from the screen height.
    */
   public int fixedVideoHeight = -1;
   /**
    * True only while setCoverVisibility last set VISIBLE. It starts true, so the first frame
    * rendered into the texture hides the cover.
    */
   public boolean coverShown;
   public LandScapeAdapter landScapeAdapter;
   public LandScapeContext landScapeContext;
   /**
    * Tri-state: -1 until the first bind that has a video model, then 1 if DetailParams.sEnabled
    * was set at that moment, or 0 if not. setCallback resets it to -1, and bindCover uses the
    * smart cover only when it is 1.
    */
   public int smartCoverState;
   public ImageView landscapeClickIcon;
   /**
    * Read from settings on every setCallback. The value 1 makes the landscape icon visible when
    * landscape is allowed; any other value leaves the icon's visibility as it was.
    */
   public int landscapeIconMode;
   /**
    * Together with cachedSurfaceTexture, records a texture that was kept alive through a destroy
    * during landscape, so the next available callback can reattach it.
    */
   public boolean hasCachedSurface;
   public SurfaceTexture cachedSurfaceTexture;
   /**
    * Set by setCallback so that the first frame update after a rebind only clears this flag and
    * leaves the freshly bound cover showing.
    */
   public boolean skipNextSurfaceUpdate;
   public Handler mainHandler;
   /**
    * Posted with a one-second delay by setMuted(true). setMuted and onPause cancel it, so the
    * indicator appears only if nothing cancels it in time.
    */
   public final Runnable showLoadingRunnable;

   public DetailVideoViewHolder(View itemView) {
      // Starting as shown means the cover hides only when a real frame reaches the texture.
      this.coverShown = true;
      this.smartCoverState = -1;
      this.mainHandler = new Handler(Looper.getMainLooper());
      // Inflates the loading stub on demand before showing the indicator, because loadingIndicator
      // stays null until the stub is inflated.
      this.showLoadingRunnable = new Runnable() {
         @Override
         public void run() {
            DetailVideoViewHolder.this.inflateLoadingViews();
            UIUtils.setViewVisibility(DetailVideoViewHolder.this.loadingIndicator, 0);
         }
      };
      this.context = itemView.getContext();
      // With a non-null root, inflate attaches the layout to itemView and returns itemView, so
      // rootView is the item view itself.
      this.rootView = LayoutInflater.from(this.context)
              .inflate(R.layout.smallvideo_item_detail_video, (ViewGroup) itemView);
      this.textureView = (TextureView) this.rootView.findViewById(R.id.video_view);
      this.backgroundView = (TTSimpleDraweeView) this.rootView.findViewById(R.id.background);
      this.coverView = (TTSimpleDraweeView) this.rootView.findViewById(R.id.video_cover);
      this.pauseIcon = (ImageView) this.rootView.findViewById(R.id.video_pause_icon);
      this.gestureView = (NewDetailGestureView) this.rootView.findViewById(R.id.video_gesture_view);
      this.gestureView.setGestureCallback(this);
      // A non-opaque texture lets the views behind it show through wherever no frame has been
      // drawn.
      this.textureView.setOpaque(false);
      long surfaceSet1Start = System.currentTimeMillis();
      this.textureView.setSurfaceTextureListener(
              new TextureView.SurfaceTextureListener() {
                 @Override
                 public void onSurfaceTextureSizeChanged(
                         SurfaceTexture surface, int width, int height) {
                 }

                 @Override
                 public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
                    // Only the first available texture gets wrapped. Later callbacks keep the
                    // existing Surface, so the player keeps the same object.
                    if (DetailVideoViewHolder.this.surface == null) {
                       DetailVideoViewHolder.this.surface = new Surface(st);
                    }

                    // Puts back the texture that was kept during landscape, so the view shows the
                    // frames already drawn into it.
                    if (DetailVideoViewHolder.this.hasCachedSurface
                            && DetailVideoViewHolder.this.cachedSurfaceTexture != null) {
                       DetailVideoViewHolder.this.textureView
                               .setSurfaceTexture(DetailVideoViewHolder.this.cachedSurfaceTexture);
                    }

                    UIUtils.setViewVisibility(DetailVideoViewHolder.this.textureView, 0);
                    if (DetailVideoViewHolder.this.playerCallback != null) {
                       // Runs after the texture view is made visible, so the callback sees a
                       // visible view and a non-null surface.
                       DetailVideoViewHolder.this.playerCallback.onBackPressed();
                    }
                 }

                 @Override
                 public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // The event is posted before the keep-or-release decision, for both outcomes;
                    // detailModel must be non-null at this point.
                    BusProvider.post(
                            new DetailEvent(17, DetailVideoViewHolder.this.detailModel.media));
                    // keep the texture alive while landscape mode uses it, so it can be reattached later
                    if (DetailVideoViewHolder.this.landScapeContext != null
                            && DetailVideoViewHolder.this.landScapeContext.landScapeActive) {
                       // Returning false tells TextureView not to release this SurfaceTexture. The
                       // holder now owns it until a later destroy outside landscape releases it.
                       DetailVideoViewHolder.this.hasCachedSurface = true;
                       DetailVideoViewHolder.this.cachedSurfaceTexture = surface;
                       return false;
                    } else {
                       // Outside landscape, any texture kept earlier is released first, so it
                       // cannot be reattached later.
                       DetailVideoViewHolder.this.hasCachedSurface = false;
                       if (DetailVideoViewHolder.this.cachedSurfaceTexture != null) {
                          DetailVideoViewHolder.this.cachedSurfaceTexture.release();
                          DetailVideoViewHolder.this.cachedSurfaceTexture = null;
                       }

                       // The destroyed texture and the Surface built on it are both released.
                       // surface is nulled so the next available texture creates a new one.
                       surface.release();
                       // Inside this anonymous listener, this.hashCode() is the listener's hash,
                       // not the holder's.
                       ServiceManager.getService(ITLogService.class)
                               .d(
                                       "preRender",
                                       StringLogUtils.createBuilderWithString("onSurfaceTextureDestroyed = ")
                                               .append(DetailVideoViewHolder.this.surface == null)
                                               .append(" hashCode = ")
                                               .append(this.hashCode())
                                               .toString());
                       if (DetailVideoViewHolder.this.surface != null) {
                          DetailVideoViewHolder.this.surface.release();
                          DetailVideoViewHolder.this.surface = null;
                       }
                       return true;
                    }
                 }

                 @Override
                 public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                    // Hides the cover only on a frame that arrives while the cover is shown, no
                    // skip is pending and a Surface exists. For example, after setCallback the
                    // first update only clears skipNextSurfaceUpdate and the second one hides the
                    // cover.
                    if (DetailVideoViewHolder.this.coverShown
                            && !DetailVideoViewHolder.this.skipNextSurfaceUpdate
                            && DetailVideoViewHolder.this.surface != null) {
                       DetailVideoViewHolder.this.setCoverVisibility(8);
                    } else {
                       // Every update that does not hide the cover clears the skip flag, so a skip
                       // never lasts past one frame.
                       DetailVideoViewHolder.this.skipNextSurfaceUpdate = false;
                    }
                 }
              });
      this.rootView.addOnLayoutChangeListener(
              new LayoutHeightListener(this));
   }

   @Override
   public void onStart() {
   }

   @Override
   public void setFullscreen(boolean isFullscreen) {
      // true inflates the loading stub if needed and shows errorView; false makes errorView
      // INVISIBLE.
      if (isFullscreen) {
         this.inflateLoadingViews();
         UIUtils.setViewVisibility(this.errorView, 0);
      } else {
         UIUtils.setViewVisibility(this.errorView, 4);
      }
   }

   @Override
   public void setMuted(boolean isMuted) {
      // Removing the runnable first means repeated calls never stack pending posts. Only the
      // latest call decides whether the indicator appears after 1000 ms or is hidden at once.
      this.mainHandler.removeCallbacks(this.showLoadingRunnable);
      if (isMuted) {
         this.mainHandler.postDelayed(this.showLoadingRunnable, 1000L);
      } else {
         UIUtils.setViewVisibility(this.loadingIndicator, 4);
      }
   }

   @Override
   public void setInteractive(boolean isInteractive) {
      // Does nothing when the icon is already in the requested state, for example when it is
      // visible and true is passed. It also does nothing when the icon or the context is missing.
      if (this.pauseIcon != null
              && this.context != null
              && UIUtils.isViewVisible(this.pauseIcon) != isInteractive) {
         // Stops any show or dismiss animation still running before the new one starts on the same
         // view.
         this.pauseIcon.clearAnimation();
         Animation anim;
         if (isInteractive) {
            // Show makes the icon visible before animating. Dismiss sets GONE only when its
            // animation ends, so the icon counts as visible until the fade-out finishes.
            UIUtils.setViewVisibility(this.pauseIcon, 0);
            anim = AnimationUtils.loadAnimation(this.context, R.anim.smallvideo_anim_pause_icon_show);
            anim.setInterpolator(PathInterpolatorCompat.create(0.0F, 0.0F, 0.58F, 1.0F));
            this.pauseIcon.startAnimation(anim);
         } else {
            anim = AnimationUtils.loadAnimation(this.context, R.anim.smallvideo_anim_pause_icon_dismiss);
            anim.setInterpolator(PathInterpolatorCompat.create(0.0F, 0.0F, 0.58F, 0.0F));
            anim.setAnimationListener(
                    new AnimationEndListener() {
                       @Override
                       public void onAnimationEnd(Animation animation) {
                          UIUtils.setViewVisibility(DetailVideoViewHolder.this.pauseIcon, 8);
                       }
                    });
            this.pauseIcon.startAnimation(anim);
         }
      }
   }

   @Override
   public void setCallback(DetailParams model) {
      // Each new model starts without a smart-cover decision; the next bind with a video model
      // decides it again.
      this.smartCoverState = -1;
      this.detailModel = model;
      // Three cases. With no media and an invalid group id, the view is reset and binding
      // continues. With no media but a real group id, the method returns. With media present, it
      // binds normally.
      if (model.media == null && model.groupId == DetailHelper.INVALID_MEDIA_ID) {
         if (this.textureView != null) {
            // A null matrix drops any scale left by applyScaleTransform for the previous item.
            this.textureView.setTransform((Matrix) null);
            ViewParent parent = this.textureView.getParent();
            if (parent instanceof ViewGroup) {
               ViewGroup viewGroup = (ViewGroup) parent;
               // Removing and re-adding at the same index keeps sibling order while the
               // TextureView goes through detach and attach.
               int index = viewGroup.indexOfChild(this.textureView);
               viewGroup.removeView(this.textureView);
               viewGroup.addView(this.textureView, index);
            }

            this.textureView.setVisibility(View.GONE);
            this.textureView.setVisibility(View.VISIBLE);
         }

         if (this.coverView != null) {
            // Clears the previous item's image, so the reset holder does not show a stale cover.
            this.coverView.setImageDrawable(null);
         }
      } else if (model.media == null) {
         // detailModel is already replaced and smartCoverState reset; nothing else changes until a
         // model with media arrives.
         return;
      }

      // Must be set before bindVideoAndCover shows the cover, so the next frame update cannot hide
      // it at once.
      this.skipNextSurfaceUpdate = true;
      // Passing true lets bindVideoAndCover dismiss a visible pause icon for the new item.
      this.bindVideoAndCover(true);
      this.landscapeClickIcon = (ImageView) this.rootView.findViewById(R.id.landscape_click_icon);
      SmallVideoSettings settings = SmallVideoSettings.instance;
      this.landscapeIconMode = SmallVideoSettings.tiktokAppSettings
              .getSmallShortVideoConfig().landscapeIconMode;
      if (this.landscapeClickIcon != null) {
         // A new listener is set on every bind and replaces the one from the previous model.
         this.landscapeClickIcon.setOnClickListener(
                 new LandscapeClickListener(this));
      }

      if (this.landscapeClickIcon != null) {
         // shouldUseLandscape is false when media is null, so the reset path always hides the
         // icon.
         if (!this.shouldUseLandscape()) {
            this.landscapeClickIcon.setVisibility(View.GONE);
         } else if (this.landscapeIconMode == 1) {
            this.landscapeClickIcon.setVisibility(View.VISIBLE);
         }
      }

      // Replays a visible call that came in while media was null, with visibleType 1 and the
      // user-visible flag true.
      if (this.visibleToUser && this.pendingPlayback) {
         this.onPlayStateChanged(true, 1, true);
         this.pendingPlayback = false;
      }
   }

   @Override
   public Surface getSurface() {
      return this.surface;
   }

   @Override
   public void onRelease() {
   }

   @Override
   public void onComplete() {
   }

   @Override
   public void onPause() {
      // The cover is shown again before its images are evicted, so it covers the texture while
      // playback is paused.
      this.setCoverVisibility(View.VISIBLE);
      if (this.detailModel != null) {
         Media media = this.detailModel.media;
         if (media != null) {
            // Ads evict both the background and the original cover URLs. Other media evict only
            // the URLs of the video model's cover; the smart cover model is not evicted.
            if (media.isDetailAd()) {
               Url backgroundUrl = media.getBackgroundUrl();
               if (backgroundUrl != null) {
                  List<String> urls = backgroundUrl.url_list;
                  if (urls != null) {
                     for (String url : urls) {
                        // Only Fresco's memory cache is touched; disk caches keep the images, so a
                        // later bind reloads from disk.
                        Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(url));
                     }
                  }
               }

               Url originCover = media.getOriginCover();
               if (originCover != null) {
                  List<String> urls = originCover.url_list;
                  if (urls != null) {
                     for (String url : urls) {
                        Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(url));
                     }
                  }
               }
            } else if (media.getVideoModel() != null
                    && media.getVideoModel().getCoverModel() != null) {
               ImageModel imageModel = media.getVideoModel().getCoverModel();
               if (imageModel.getUrls() != null && imageModel.getUrls().size() != 0) {
                  for (String url : imageModel.getUrls()) {
                     Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(url));
                  }
               }
            }
         }
      }

      // Clears everything posted through this holder's own handler, including a pending
      // showLoadingRunnable; other handlers are unaffected.
      this.mainHandler.removeCallbacksAndMessages(null);
   }

   @Override
   public void onGestureStart() {
      // The gesture view's events are forwarded to the player callback when one is set.
      if (this.playerCallback != null) {
         this.playerCallback.onGestureStart();
      }
   }

   @Override
   public void onGestureCancel() {
      if (this.playerCallback != null) {
         this.playerCallback.onGestureCancel();
      }
   }

   @Override
   public void onPlayStateChanged(boolean isVisible, int visibleType, boolean isUserVisibleHint) {
      // Visibility is stored even on the early return below, so setCallback can tell that a
      // deferred replay is still wanted.
      this.visibleToUser = isVisible;
      // Going invisible tears down landscape: the paused duration is reset, the config is hidden
      // and both references are dropped, so landScapeActive no longer protects the texture.
      if (!this.visibleToUser || this.textureView == null) {
         if (this.landScapeContext != null) {
            this.landScapeContext.pausedDuration = 0L;
            this.landScapeContext.landScapeConfig.setVisible(false);
         }

         this.landScapeAdapter = null;
         this.landScapeContext = null;
      } else {
         // Measured sizes are read before the media check but only used for the size report below.
         int textureWidth = this.textureView.getMeasuredWidth();
         int textureHeight = this.textureView.getMeasuredHeight();
         int screenWidth = this.getScreenWidth(this.textureView.getContext());
         View rootView = this.textureView.getRootView();
         int rootHeight = rootView.getHeight();
         int rootWidth = rootView.getMeasuredWidth();
         // Defers the work until setCallback delivers media; nothing is reported for this call.
         if (this.detailModel.media == null) {
            this.pendingPlayback = true;
            return;
         }

         VideoModel videoModel = this.detailModel.media.getVideoModel();
         // On a JSONException the event still goes out with whichever keys were put before the
         // failure.
         JSONObject ev_data = new JSONObject();

         try {
            ev_data.put("error_name", "STATUS_DETAIL_VIEW_VIDEO_SIZE_ERROR");
            ev_data.put("textureWidth", textureWidth);
            ev_data.put("textureHeight", textureHeight);
            ev_data.put("screenWidth", screenWidth);
            ev_data.put("screenHeight", this.getScreenHeight(this.textureView.getContext()));
            ev_data.put("realHeightNew", this.getVideoAreaHeight(this.textureView.getContext()));
            ev_data.put("rootHeight", rootHeight);
            ev_data.put("rootWidth", rootWidth);
            // Assumes the texture's layout params are MarginLayoutParams; resizeVideoView also
            // depends on that.
            MarginLayoutParams layoutParams = (MarginLayoutParams) this.textureView.getLayoutParams();
            ev_data.put("topMargin", layoutParams.topMargin);
            ev_data.put("leftMargin", layoutParams.leftMargin);
            ev_data.put("group_id", this.detailModel.media.getGroupID());
            if (videoModel != null) {
               ev_data.put("modelWidth", videoModel.getWidth());
               ev_data.put("modelHeight", videoModel.getHeight());
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

         AppLogNewUtils.onEventV3("tiktok_video_rect", ev_data);
         // A landscape context is built only for media that shouldUseLandscape accepts and that
         // has a video model.
         if (videoModel != null && this.shouldUseLandscape()) {
            JSONObject params = DetailEventUtil.getCommonParams(this.detailModel.media, this.detailModel);
            this.landScapeAdapter = new LandScapeAdapter(this.detailModel.media, params);
            // in landscape the screen width is the available height
            int maxHeight = ScreenMetrics.screenWidth;
            // The video is scaled so its width spans the screen height, and its height is then
            // capped by the screen width. For example, a 1920x1080 video on a 1080x2340 screen
            // gives ratio 1.21875 and newHeight 1316.25, which is over 1080. So width becomes
            // (int)(1080/1080*1920) = 1920 and height stays -1.
            float ratio = (float) ScreenMetrics.screenHeight / videoModel.getWidth();
            float newHeight = videoModel.getHeight() * ratio;
            int width = -1;
            int height;
            if (newHeight > (float) maxHeight) {
               width = (int) ((float) maxHeight / videoModel.getHeight() * videoModel.getWidth());
               height = -1;
            } else {
               height = (int) (ratio * videoModel.getHeight());
            }

            // -1 is MATCH_PARENT, and rule 13 is RelativeLayout's CENTER_IN_PARENT, so the
            // landscape view is centered.
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
            rl.addRule(13);
            VisibilityState v =
                    new VisibilityState(false);
            this.landScapeContext =
                    new LandScapeContext(this.textureView, rl, this.landScapeAdapter, v);
         }
      }
   }

   /**
    * Returns a height for sizing, or 0 for a null context. Only an Activity context on a foldable
    * or pad asks for the real window height; every other case uses the cached ScreenMetrics
    * values.
    */
   public final int getScreenHeight(Context context) {
      if (context == null) {
         return 0;
      } else if (!DeviceUtils.isFoldableScreenV2(context) && !PadActionHelper.isPad(context) || !(context instanceof Activity)) {
         // A non-zero ScreenMetrics.cachedWidth is returned as this height without further checks.
         int mCachedScreenHeight = ScreenMetrics.cachedWidth;
         if (mCachedScreenHeight != 0) {
            return mCachedScreenHeight;
         } else {
            int w = ScreenMetrics.screenWidth;
            int h = ScreenMetrics.screenHeight;
            // Metrics wider than they are tall are only reported as an event; the values are still
            // used below.
            if (w > h) {
               JSONObject ev_data = new JSONObject();

               try {
                  ev_data.put("error_name", "STATUS_DETAIL_VIEW_VIDEO_SIZE_ERROR");
                  ev_data.put("screenWidth", w);
                  ev_data.put("screenHeight", h);
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               AppLogNewUtils.onEventV3("tiktok_video_rect_error", ev_data);
            }

            // With URL info present: a concave device with the virtual nav bar shown gets the real
            // height minus the status bar. Otherwise the nav-bar flag chooses between screenHeight
            // and realScreenHeight. Without URL info, screenHeight is returned.
            if (this.detailModel != null
                    && this.detailModel.urlInfo != null) {
               if (this.detailModel.urlInfo.isShowVirtualNavBar()) {
                  int status = ConcaveScreenUtils.isConcaveDevice(context);
                  if (status == 1) {
                     return ScreenMetrics.realScreenHeight - UIUtils.getStatusBarHeight(context);
                  }
               }

               return this.detailModel.urlInfo.isShowVirtualNavBar() ? ScreenMetrics.screenHeight : ScreenMetrics.realScreenHeight;
            } else {
               return ScreenMetrics.screenHeight;
            }
         }
      } else {
         return ScreenUtils.getRealWindowHeight((Activity) context);
      }
   }

   /**
    * Returns the height available for the video, or 0 for a null context. this.context must be an
    * Activity because of the cast below, and detailModel must be set.
    */
   public final int getVideoAreaHeight(Context context) {
      if (context == null) {
         return 0;
      } else {
         int h = ScreenMetrics.realScreenHeight;
         int position = this.detailModel.listPos;
         ScreenMetrics metric = ScreenMetrics.instance;
         // Subtracts the navigation bar only when it is shown.
         if (metric.isNavigationBarShown((Activity) this.context)) {
            h -= metric.getNavigationBarHeight(this.context);
         }

         if (this.detailModel.isVerticalDetail() || this.detailModel.isHorizontalDetail()) {
            if (this.fixedVideoHeight >= 0) {
               h = this.fixedVideoHeight;
            } else {
               // Vertical and horizontal detail reserve 44sp unless fixedVideoHeight is set. For
               // example, a real height of 2400 with a 126 px nav bar and a 3.0 font scale gives
               // 2400 - 126 - 132 = 2142.
               h = (int) (h - UIUtils.sp2px(this.context, 44.0F));
            }
         }

         return h;
      }
   }

   /**
    * Returns a width for sizing, or 0 for a null context. Like getScreenHeight, only an Activity
    * context on a foldable or pad reads the real window; other cases use
    * ScreenMetrics.cachedHeight when it is non-zero, and screenWidth otherwise.
    */
   public final int getScreenWidth(Context context) {
      if (context == null) {
         return 0;
      } else if (!DeviceUtils.isFoldableScreenV2(context) && !PadActionHelper.isPad(context) || !(context instanceof Activity)) {
         int w = ScreenMetrics.cachedHeight;
         if (w != 0) {
            return w;
         } else {
            w = ScreenMetrics.screenWidth;
            return w;
         }
      } else {
         return ScreenUtils.getRealWindowWidth((Activity) context);
      }
   }

   /**
    * Landscape is offered only for middle videos with the fullscreen setting on; detailModel
    * itself must be non-null.
    */
   public boolean shouldUseLandscape() {
      if (this.detailModel.media == null) {
         return false;
      } else {
         return this.detailModel.media.isMiddleVideo()
                 && SmallVideoSettings.instance.getSmallVideoConfig().fullscreenEnabled;
      }
   }

   // true if the OCR text area would be cut off when the video is scaled to scaledWidth x scaledHeight
   public final boolean isCropOutOfBounds(
           int textureWidth, int textureHeight, int scaledWidth, int scaledHeight, RectF ocrRect) {
      // ocrRect is in fractions of the scaled video, and subtracting half the overflow maps it
      // into texture pixels. For example, textureWidth 1080, scaledWidth 1238 and left 0.05 give
      // 61.9 - 79 = -17.1, so left is -17 and the crop counts as out of bounds.
      int left = (int) (ocrRect.left * (float) scaledWidth - (scaledWidth - textureWidth) / 2.0F);
      int top = (int) (ocrRect.top * (float) scaledHeight - (scaledHeight - textureHeight) / 2.0F);
      int right = (int) (ocrRect.right * (float) scaledWidth - (scaledWidth - textureWidth) / 2.0F);
      int bottom = (int) (ocrRect.bottom * (float) scaledHeight - (scaledHeight - textureHeight) / 2.0F);
      boolean outOfBounds;
      // Touching an edge exactly (0 or equal to the size) still counts as inside.
      if (left >= 0 && top >= 0 && right <= textureWidth && bottom <= textureHeight) {
         outOfBounds = false;
      } else {
         outOfBounds = true;
      }

      return outOfBounds;
   }

   /**
    * Returns the OCR text box from the media's raw data, or null when there is no entity, no raw
    * data, no location string, the setting is off or the JSON does not parse.
    */
   public final RectF getOcrRect() {
      if (this.detailModel.media != null
              && this.detailModel.media.getUgcVideoEntity() != null
              && this.detailModel.media.getUgcVideoEntity().raw_data != null) {
         String ocrLocationStr = this.detailModel.media.getUgcVideoEntity().raw_data.ocrLocation;
         SmallVideoSettings settings = SmallVideoSettings.instance;
         // Despite the local name, this is the enableOCR flag; with it off, every crop ignores
         // text placement.
         boolean showProgressBar = SmallVideoSettings.tiktokAppSettings
                 .getTtProgressBarConfig().enableOCR;
         if (showProgressBar && !TextUtils.isEmpty(ocrLocationStr)) {
            try {
               ServiceManager.getService(ITLogService.class).d("TikTokDetailViewHolder",
                       "test: enable ocr");
               JSONObject jsonObject = new JSONObject(ocrLocationStr);
               // A missing key defaults to -1, which fails the check below, so a partial box
               // yields null.
               float x0 = (float) jsonObject.optDouble("x_min", -1.0D);
               float x1 = (float) jsonObject.optDouble("x_max", -1.0D);
               float y0 = (float) jsonObject.optDouble("y_min", -1.0D);
               float y1 = (float) jsonObject.optDouble("y_max", -1.0D);
               // Only a negative value is rejected; min and max are not compared, so an inverted
               // box passes through.
               if (x0 >= 0.0F && x1 >= 0.0F && y0 >= 0.0F && y1 >= 0.0F) {
                  RectF ocrRect = new RectF(x0, y0, x1, y1);
                  return ocrRect;
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         return null;
      } else {
         return null;
      }
   }

   /**
    * Lays out a view for a video of the given size and returns the height to decode the cover at.
    * Middle videos get a fixed upper placement, list items (listPos not -1) fit the video area,
    * and listPos -1 fits the screen height. The two fitting paths may then crop the texture to
    * fill the screen.
    */
   public final int resizeVideoView(View textureView, int videoWidth, int videoHeight) {
      // A null view or a non-positive dimension returns 0 and leaves both the layout and the cut
      // rate untouched.
      if (textureView != null && videoWidth > 0 && videoHeight > 0) {
         // Resets the cut rate so only a branch that actually crops records a value.
         this.detailModel.media.setCutRate(-1);
         RelativeLayout.LayoutParams params;
         View fakeView;
         if (this.detailModel.media.isMiddleVideo()) {
            ServiceManager.getService(ITLogService.class).d("TikTokDetailViewHolder", "resetMiddleVideo");
            // Item 1 in a list shows the fake status bar if it is hidden and asks its parent to
            // lay out again.
            if (this.detailModel.listPos == 1) {
               Activity activity = TikTokUtils.getActivity(textureView);
               if (activity instanceof AbsActivity) {
                  fakeView = ((AbsActivity) activity).getImmersedStatusBarHelper().getFakeStatusBar();
                  if (fakeView != null && !fakeView.isShown()) {
                     fakeView.setVisibility(View.VISIBLE);
                     fakeView.getParent().requestLayout();
                  }
               }
            }

            params = new RelativeLayout.LayoutParams(-1, -1);
            int viewHeight = this.getVideoAreaHeight(this.context);
            int viewWidth = this.getScreenWidth(this.context);
            // The view is full width, with the height that keeps the aspect ratio, capped to the
            // area. For example, 1080 wide and a 720x1280 video give 1080*1280/720 = 1920, which
            // stays under a 2142 area.
            int widthByHeight = viewWidth * videoHeight / videoWidth;
            if (widthByHeight > viewHeight) {
               widthByHeight = viewHeight;
            }

            params.width = viewWidth;
            params.height = widthByHeight;
            // Places the video 230/812 of the way down the area, for example (int)(230*2142/812) =
            // 606 px.
            params.topMargin = (int) (230.0F * (float) viewHeight / 812.0F);
            textureView.setLayoutParams(params);
            // Middle videos return 0, so bindCover computes a cover height of 0.
            return 0;
         } else {
            ((RelativeLayout.LayoutParams)textureView.getLayoutParams()).addRule(13);
            if (this.detailModel.listPos != -1) {
               ServiceManager.getService(ITLogService.class).d("TikTokDetailViewHolder", "resetVideoNew");
               if (this.detailModel.listPos == 1) {
                  Activity activity = TikTokUtils.getActivity(textureView);
                  if (activity instanceof AbsActivity) {
                     View fakeStatusBar = ((AbsActivity) activity).getImmersedStatusBarHelper().getFakeStatusBar();
                     if (fakeStatusBar != null && !fakeStatusBar.isShown()) {
                        fakeStatusBar.setVisibility(View.VISIBLE);
                        fakeStatusBar.getParent().requestLayout();
                     }
                  }
               }

               MarginLayoutParams params1 = (MarginLayoutParams) textureView.getLayoutParams();
               int viewHeight = this.getVideoAreaHeight(this.context);
               int viewWidth = this.getScreenWidth(this.context);
               // Same width-fit as the middle branch, but the view is then centered in the area
               // rather than placed near the top.
               int widthByHeight = viewWidth * videoHeight / videoWidth;
               if (widthByHeight > viewHeight) {
                  widthByHeight = viewHeight;
               }

               params1.width = viewWidth;
               params1.height = widthByHeight;
               // The width is the full view width, so this margin evaluates to 0.
               params1.leftMargin = params1.rightMargin = viewWidth - viewWidth >> 1;
               // Subtraction binds tighter than the shift, so this is half the leftover height:
               // (2142 - 1920) >> 1 = 111.
               int topOffset = viewHeight - widthByHeight >> 1;
               params1.bottomMargin = topOffset;
               params1.topMargin = topOffset;
               // Videos at least as wide as they are tall are lifted by 9.5% of the area when
               // their gap allows it. For example, a 1080x607 frame in 2142 gives topOffset 767
               // and threshold 203, so topMargin is 564; bottomMargin stays 767.
               if (videoWidth >= videoHeight) {
                  int threshold = (int) (viewHeight * 0.095);
                  if (topOffset > threshold) {
                     params1.topMargin = topOffset - threshold;
                  }
               }

               textureView.setLayoutParams(params1);
               RectF ocrRect = this.getOcrRect();
               // Both ratios are height over width rounded to two decimals, so near-equal values
               // compare as equal and skip cropping. For example, 2142/1080 gives 1.98 and
               // 1280/720 gives 1.78.
               float videoRatioDisplay = (float) Math.round((float) viewHeight / (float) viewWidth * 100.0F) / 100.0F;
               float videoRatioOrigin = (float) Math.round((float) videoHeight / videoWidth * 100.0F) / 100.0F;
               if (ServiceManager.getService(ITLogService.class).debug()) {
                  ServiceManager.getService(ITLogService.class).e("TikTokDetailViewHolder",
                          "ratioSrc = " + videoRatioDisplay + ", ratioVideo = " + videoRatioOrigin);
               }

               // fill the screen by cropping when the aspect ratios are close enough,
               // unless the crop would cut off the OCR text area
               float textureScale;
               // Cropping happens only when the screen is taller than the video and the video is
               // within range. If the crop would cut the OCR box, the method returns early with
               // the fitted layout already applied.
               if (videoRatioDisplay > videoRatioOrigin) {
                  if (videoRatioDisplay >= 1.7777778F) {
                     if (videoRatioOrigin > 1.6F) {
                        textureScale = videoRatioDisplay / videoRatioOrigin;
                        if (ocrRect != null && this.isCropOutOfBounds(viewWidth, viewHeight, (int) ((float)viewWidth * textureScale), viewHeight, ocrRect)) {
                           return widthByHeight;
                        }

                        params1.height = viewHeight;
                        params1.width = viewWidth;
                        params1.bottomMargin = 0;
                        params1.topMargin = 0;
                        params1.rightMargin = 0;
                        params1.leftMargin = 0;
                        textureView.setLayoutParams(params1);
                        // Stretches the texture horizontally about its center so the video fills
                        // the full-screen view. For example, 1.98/1.78 gives a scale of about
                        // 1.112, and the sides are cut off.
                        this.applyScaleTransform(viewWidth / 2, viewHeight / 2, textureScale, 1.0F);
                        // Records the percentage of the picture still visible. For example,
                        // 1/(1.112*1.112) is about 0.81, stored as 81.
                        this.detailModel.media.setCutRate((int) ((1.0F / (textureScale * textureScale)) * 100.0F));
                     }
                  } else if (videoRatioOrigin > 1.6F && videoRatioOrigin < 1.7777778F) {
                     textureScale = videoRatioDisplay / videoRatioOrigin;
                     if (ocrRect != null && this.isCropOutOfBounds(viewWidth, viewHeight, (int) ((float)viewWidth * textureScale), viewHeight, ocrRect)) {
                        return widthByHeight;
                     }

                     params1.height = viewHeight;
                     params1.width = viewWidth;
                     params1.bottomMargin = 0;
                     params1.topMargin = 0;
                     params1.rightMargin = 0;
                     params1.leftMargin = 0;
                     textureView.setLayoutParams(params1);
                     this.applyScaleTransform(viewWidth / 2, viewHeight / 2, textureScale, 1.0F);
                     this.detailModel.media.setCutRate((int) ((1.0F / (textureScale * textureScale)) * 100.0F));
                  }
               } else if (videoRatioDisplay < videoRatioOrigin) {
                  if (PadActionHelper.isPad(this.context)) {
                     params1.height = viewHeight;
                     params1.width = viewWidth;
                     params1.bottomMargin = 0;
                     params1.topMargin = 0;
                     params1.rightMargin = 0;
                     params1.leftMargin = 0;
                     textureView.setLayoutParams(params1);
                     // On pads the texture and the cover, rebound at view size with FIT_XY, both
                     // shrink horizontally by the same factor, so the whole frame shows.
                     this.textureView.setScaleX(videoRatioDisplay / videoRatioOrigin);
                     FrescoHelper.bindImage(this.coverView, this.detailModel.media.getVideoModel().getCoverModel(), viewWidth, viewHeight);
                     this.coverView.setScaleX(videoRatioDisplay / videoRatioOrigin);
                     this.coverView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                  } else {
                     textureScale = videoRatioOrigin / videoRatioDisplay;
                     // The check uses widthByHeight, which the cap has already clamped to the area
                     // height, scaled by the vertical factor.
                     if (ocrRect != null && this.isCropOutOfBounds(viewWidth, viewHeight, viewWidth, (int)((float)widthByHeight * textureScale), ocrRect)) {
                        // When the crop would hide text, the picture is narrowed horizontally
                        // instead, and the cover is narrowed to match. No cut rate is recorded.
                        this.applyScaleTransform(viewWidth / 2, viewHeight / 2, 1.0F / textureScale, 1.0F);
                        this.coverView.setScaleX(1.0F / textureScale);
                        this.coverView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                     } else {
                        // Scales vertically about the center. For example, a 720x1600 video (2.22)
                        // on a 1.98 screen gives about 1.121 and a cut rate of 79.
                        this.applyScaleTransform(viewWidth / 2, viewHeight / 2, 1.0F, textureScale);
                        this.detailModel.media.setCutRate((int) ((1.0F / (textureScale * textureScale)) * 100.0F));
                     }
                  }
               }

               return widthByHeight;
            } else {
               // Micro-game ads, pads in landscape and foldables fit the whole video; other
               // devices may crop.
               boolean isMicroGame = false;
               Media media = this.detailModel.media;
               if (media != null) {
                  Deversion deversion = media.getDeversion();
                  if (deversion != null) {
                     isMicroGame = deversion.isMicroGame();
                  }
               }

               MarginLayoutParams params3 = (MarginLayoutParams) textureView.getLayoutParams();
               // This branch measures against the screen height from getScreenHeight, not the
               // video area, and pads in landscape use the pad's pixel size.
               int viewHeight = this.getScreenHeight(textureView.getContext());
               int viewWidth = this.getScreenWidth(textureView.getContext());
               if (PadActionHelper.isPad(this.context) && !PadActionHelper.isOrientationPortrait(this.context)) {
                  viewHeight = PadActionHelper.getScreenHeightPx(this.context);
                  viewWidth = PadActionHelper.getScreenWidthPx(this.context);
               }

               // The width-fit height, for example 1920x1080 on 1080 wide, gives 607.
               int adjustedHeight = videoHeight * viewWidth / videoWidth;
               int adjustedWidth = viewWidth;
               if (adjustedHeight > viewHeight) {
                  // Too-tall videos on these devices shrink in width so the whole frame fits the
                  // height.
                  if (isMicroGame || PadActionHelper.isPad(this.context) && viewHeight < viewWidth || DeviceUtils.isFoldableScreenV2(this.context)) {
                     adjustedWidth = videoWidth * viewHeight / videoHeight;
                     adjustedHeight = viewHeight;
                  } else {
                     // On other devices only the height is capped; the width stays the full view
                     // width.
                     adjustedHeight = viewHeight;
                  }
               }

               params3.height = adjustedHeight;
               params3.width = adjustedWidth;
               int topOffset = viewHeight - adjustedHeight >> 1;
               params3.bottomMargin = topOffset;
               params3.topMargin = topOffset;
               params3.leftMargin = params3.rightMargin = viewWidth - adjustedWidth >> 1;
               if (videoWidth >= videoHeight) {
                  int threshold = (int) (viewHeight * 0.095);
                  if (topOffset > threshold) {
                     params3.topMargin = topOffset - threshold;
                  }
               }

               textureView.setLayoutParams(params3);
               RectF ocrRect = this.getOcrRect();
               // Crop-to-fill runs only on devices that are not fitting the whole video, as
               // decided above.
               if (!isMicroGame && (!PadActionHelper.isPad(this.context) || viewHeight >= viewWidth) && !DeviceUtils.isFoldableScreenV2(this.context)) {
                  float videoRatioDisplay = (float) Math.round((float) viewHeight / (float) viewWidth * 100.0F) / 100.0F;
                  float videoRatioOrigin = (float) Math.round((float) videoHeight / videoWidth * 100.0F) / 100.0F;
                  if (ServiceManager.getService(ITLogService.class).debug()) {
                     ServiceManager.getService(ITLogService.class).e("TikTokDetailViewHolder", "ratioSrc = " + videoRatioDisplay + ", ratioVideo = " + videoRatioOrigin);
                  }

                  float widthScale;
                  if (videoRatioDisplay > videoRatioOrigin) {
                     // This branch compares against 1.78 instead of 1.7777778, so a screen rounded
                     // to exactly 1.78 matches neither side and is never cropped.
                     if (videoRatioDisplay > 1.78F) {
                        if (videoRatioOrigin > 1.6F) {
                           widthScale = videoRatioDisplay / videoRatioOrigin;
                           if (ocrRect != null && this.isCropOutOfBounds(viewWidth, viewHeight, (int) (widthScale * (float) viewWidth), viewHeight, ocrRect)) {
                              return adjustedHeight;
                           }

                           params3.height = viewHeight;
                           params3.width = viewWidth;
                           params3.bottomMargin = 0;
                           params3.topMargin = 0;
                           params3.rightMargin = 0;
                           params3.leftMargin = 0;
                           textureView.setLayoutParams(params3);
                           this.applyScaleTransform(viewWidth / 2, viewHeight / 2, widthScale, 1.0F);
                           this.detailModel.media.setCutRate((int) ((1.0F / (widthScale * widthScale)) * 100.0F));
                        } else {
                           int ratioCompare = videoRatioOrigin < 1.6F ? -1 : (videoRatioOrigin == 1.6F ? 0 : 1);
                        }
                     } else if (videoRatioDisplay < 1.78F) {
                        if (videoRatioOrigin > 1.6F && videoRatioOrigin < 1.78F) {
                           widthScale = videoRatioDisplay / videoRatioOrigin;
                           if (ocrRect != null && this.isCropOutOfBounds(viewWidth, viewHeight, (int) (widthScale * (float) viewWidth), viewHeight, ocrRect)) {
                              return adjustedHeight;
                           }

                           params3.height = viewHeight;
                           params3.width = viewWidth;
                           params3.bottomMargin = 0;
                           params3.topMargin = 0;
                           params3.rightMargin = 0;
                           params3.leftMargin = 0;
                           textureView.setLayoutParams(params3);
                           this.applyScaleTransform(viewWidth / 2, viewHeight / 2, widthScale, 1.0F);
                           this.detailModel.media.setCutRate((int) ((1.0F / (widthScale * widthScale)) * 100.0F));
                        } else {
                           int ratioCompare = videoRatioOrigin < 1.6F ? -1 : (videoRatioOrigin == 1.6F ? 0 : 1);
                        }
                     }
                  } else if (videoRatioDisplay < videoRatioOrigin) {
                     if (PadActionHelper.isPad(this.context)) {
                        params3.height = viewHeight;
                        params3.width = viewWidth;
                        params3.bottomMargin = 0;
                        params3.topMargin = 0;
                        params3.rightMargin = 0;
                        params3.leftMargin = 0;
                        textureView.setLayoutParams(params3);
                        this.textureView.setScaleX(videoRatioDisplay / videoRatioOrigin);
                        FrescoHelper.bindImage(this.coverView, this.detailModel.media.getVideoModel().getCoverModel(), viewWidth, viewHeight);
                        this.coverView.setScaleX(videoRatioDisplay / videoRatioOrigin);
                        this.coverView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                     } else {
                        float heightScale = videoRatioOrigin / videoRatioDisplay;
                        // Unlike the list branch, the check uses the already computed
                        // adjustedHeight and adjustedWidth.
                        if (ocrRect != null && this.isCropOutOfBounds(viewWidth, viewHeight,adjustedWidth, (int) (heightScale * (float) adjustedHeight), ocrRect)) {
                           this.applyScaleTransform(viewWidth / 2, viewHeight / 2, 1.0F / heightScale, 1.0F);
                           this.coverView.setScaleX(1.0F / heightScale);
                           this.coverView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                        } else {
                           this.applyScaleTransform(viewWidth / 2, viewHeight / 2, 1.0F, heightScale);
                           this.detailModel.media.setCutRate((int) ((1.0F / (heightScale * heightScale)) * 100.0F));
                        }
                     }
                  }
               }

               // Returns the fitted height even when a crop changed the layout to full screen.
               return adjustedHeight;
            }
         }
      } else {
         return 0;
      }
   }

   /**
    * Only VISIBLE (0) counts as shown. A null coverView leaves coverShown as it was.
    */
   public final void setCoverVisibility(int visibility) {
      if (this.coverView != null) {
         this.coverShown = visibility == 0;
         UIUtils.setViewVisibility(this.coverView, visibility);
      }
   }

   /**
    * sampleSize divides the decode size and coverHeight is the height from resizeVideoView. For
    * example, a 1080 px width with sampleSize 2 and height 1920 decodes at 540x960.
    */
   public final void bindCover(Media media, VideoModel videoModel, int sampleSize, int coverHeight) {
      if (media.isDetailAd()) {
         // Ads of the video-to-small-video type take their cover from a video frame instead of
         // URLs.
         if (DetailTypeUtils.isVideoToSmallVideoType(this.detailModel.detailType)) {
            ServiceManager.getService(IVideoToSmallVideoDepend.class)
                    .setCoverByVideoFrame(this.coverView);
         } else {
            Url backgroundUrl = media.getBackgroundUrl();
            if (backgroundUrl != null) {
               SmallVideoSettings settings =
                       SmallVideoSettings.instance;
               // Either memory setting adds the final true argument to bindImage; otherwise
               // bindImage is called without it.
               if (settings.isMemoryOptimizationEnabled()
                       || settings.isImageMemoryOptimization()) {
                  FrescoHelper.bindImage(
                          this.backgroundView, new ImageModel(backgroundUrl.uri, backgroundUrl.url_list), -1, -1, true);
               } else {
                  FrescoHelper.bindImage(
                          this.backgroundView, new ImageModel(backgroundUrl.uri, backgroundUrl.url_list), -1, -1);
               }
            }

            Url mOriginUrl = media.getOriginCover();
            if (mOriginUrl != null) {
               SmallVideoSettings settings =
                       SmallVideoSettings.instance;
               if (settings.isMemoryOptimizationEnabled()
                       || settings.isImageMemoryOptimization()) {
                  FrescoHelper.bindImage(
                          this.coverView,
                          new ImageModel(mOriginUrl.uri, mOriginUrl.url_list),
                          this.getScreenWidth(this.coverView.getContext()) / sampleSize,
                          coverHeight / sampleSize,
                          true);
               } else {
                  FrescoHelper.bindImage(
                          this.coverView,
                          new ImageModel(mOriginUrl.uri, mOriginUrl.url_list),
                          this.getScreenWidth(this.coverView.getContext()) / sampleSize,
                          coverHeight / sampleSize);
               }
            }
         }
      } else if (this.detailModel != null
              && this.detailModel.detailType == 29) {
         IVideoToSmallVideoDepend videoToSmallVideoDepend =
                 ServiceManager.getService(IVideoToSmallVideoDepend.class);
         if (videoToSmallVideoDepend != null) {
            if (this.coverView != null && this.coverView.getHierarchy() != null) {
               this.coverView
                       .getHierarchy()
                       .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
            }

            UIUtils.setViewVisibility(this.coverView, View.VISIBLE);
            videoToSmallVideoDepend.setCoverByVideoFrame(this.coverView);
         }
      } else {
         if (this.coverView != null) {
            // Clears the old image first, so the previous item's cover cannot show while the new
            // one loads.
            this.coverView.setImageDrawable(null);
         }

         boolean enableSmartCover = true;
         ImageModel cover;
         // The smart cover is used only when one exists, smartCoverState is 1 and the detail type
         // does not match 31 in ModuloUtils.
         if (videoModel.smartCoverModel == null || this.smartCoverState != 1) {
            cover = videoModel.getCoverModel();
         } else {
            if (this.detailModel != null) {
               ModuloUtils utils = ModuloUtils.INSTANCE;
               if (ModuloUtils.isModuloMatch(this.detailModel.detailType,
                       31)) {
                  enableSmartCover = false;
               }
            }

            if (enableSmartCover) {
               cover = videoModel.smartCoverModel;
            } else {
               cover = videoModel.getCoverModel();
            }
         }

         DetailReport.getInstance();
         media.getId();

         SmallVideoSettings settings =
                 SmallVideoSettings.instance;
         if (settings.isMemoryOptimizationEnabled()
                 || settings.isImageMemoryOptimization()) {
            FrescoHelper.bindImage(
                    this.coverView, cover, this.getScreenWidth(this.coverView.getContext()) / sampleSize, coverHeight / sampleSize, true);
         } else {
            FrescoHelper.bindImage(
                    this.coverView, cover, this.getScreenWidth(this.coverView.getContext()) / sampleSize, coverHeight / sampleSize);
         }
      }

      // Every path ends with the cover shown, so coverShown is true and the next rendered frame
      // can hide it.
      this.setCoverVisibility(0);
   }

   /**
    * Inflates the loading stub at most once; after inflation the stub leaves the hierarchy, so the
    * lookup would return null anyway.
    */
   public final void inflateLoadingViews() {
      if (this.loadingLayout == null) {
         ViewStub loadingViewStub = (ViewStub) this.rootView.findViewById(R.id.loading_and_free_flow_view_stub);
         if (loadingViewStub != null) {
            this.loadingLayout = loadingViewStub.inflate();
         }
      }

      // Child lookups run again only while one of the three is still null; a fresh inflation hides
      // all three.
      if (this.loadingLayout != null
              && (this.loadingIndicator == null || this.freeFlowHint == null || this.errorView == null)) {
         this.loadingIndicator = this.loadingLayout.findViewById(R.id.loading);
         this.freeFlowHint = this.loadingLayout.findViewById(R.id.free_flow_hint);
         this.errorView = this.loadingLayout.findViewById(R.id.supreme_error);
         UIUtils.setViewVisibility(this.errorView, View.INVISIBLE);
         UIUtils.setViewVisibility(this.freeFlowHint, 4);
         UIUtils.setViewVisibility(this.loadingIndicator, 4);
         // Setting a click listener makes each view clickable, so taps on them do not fall
         // through.
         this.loadingIndicator.setOnClickListener(NoOpClickListener.INSTANCE);
         this.errorView.setOnClickListener(EmptyClickListener.INSTANCE);
      }
   }

   /**
    * Scales about the given center using a fresh matrix, so earlier transforms are replaced, not
    * combined. The result always goes to the textureView field, whatever view resizeVideoView was
    * given.
    */
   public final void applyScaleTransform(int centerX, int centerY,float scaleX, float scaleY) {
      Matrix matrix = new Matrix();
      matrix.postScale(scaleX, scaleY, (float) centerX, (float) centerY);
      if (this.textureView != null) {
         this.textureView.setTransform(matrix);
         this.textureView.postInvalidate();
      }
   }

   /**
    * Lays out the cover and the texture for the current media and loads the cover; no media means
    * nothing happens.
    */
   public final void bindVideoAndCover(boolean coverOnly) {
      if (this.detailModel.media != null) {
         // Skipped while landscape is active, so the landscape layout is not overwritten.
         if (this.landScapeContext == null || !this.landScapeContext.landScapeActive) {
            if (this.coverView != null && this.coverView.getHierarchy() != null) {
               this.coverView.getHierarchy().setPlaceholderImage(R.color.black);
            }

            // Cached local dimensions win when positive; otherwise the video model's size is used.
            TiktokVideoCache videoCache =
                    DetailManager.inst().getLocalVideoInfo(this.detailModel.groupId);
            VideoModel videoModel = this.detailModel.media.getVideoModel();
            if (videoModel != null) {
               // The cover is sized first and the height returned for it becomes the decode height
               // for bindCover.
               int height =
                       this.resizeVideoView(this.coverView,
                               videoCache != null && videoCache.getWidth() > 0
                                       ? videoCache.getWidth()
                                       : videoModel.getWidth(),
                               videoCache != null && videoCache.getHeight() > 0
                                       ? videoCache.getHeight()
                                       : videoModel.getHeight());
               // load the cover at half size on screens with density above 2
               int density = this.context != null
                       ? (int) this.context.getResources().getDisplayMetrics().density
                       : 1;
               // The density is truncated, so 2.75 counts as 2 and decodes at full size, while 3.0
               // uses half size.
               int used = 2;
               if (density <= 2) {
                  used = 1;
               }

               // Sizing the texture with the same dimensions keeps it aligned with the cover.
               this.resizeVideoView(this.textureView,
                       videoCache != null && videoCache.getWidth() > 0
                               ? videoCache.getWidth()
                               : videoModel.getWidth(),
                       videoCache != null && videoCache.getHeight() > 0
                               ? videoCache.getHeight()
                               : videoModel.getHeight());
               // The first bind reads the static flag and then clears it, so later binds in any
               // holder see false until something sets it again.
               if (this.smartCoverState == -1) {
                  this.smartCoverState = DetailParams.sEnabled ? 1 : 0;
                  DetailParams.sEnabled = false;
               }

               SmallVideoSettings settings =
                       SmallVideoSettings.instance;

               this.bindCover(this.detailModel.media, videoModel, used, height);
            } else {
               // Without a video model, only video-to-small-video types get sized from the
               // service's video size and show a frame cover; other types are left as they are.
               if (this.detailModel != null) {
                  int resizeResult = this.detailModel.detailType;
                  if (DetailTypeUtils.isVideoToSmallVideoType(resizeResult)) {
                     IVideoToSmallVideoDepend videoToSmallVideoDepend =
                             ServiceManager.getService(IVideoToSmallVideoDepend.class);
                     if (videoToSmallVideoDepend != null) {
                        Pair<Integer, Integer> videoSize = videoToSmallVideoDepend.getVideoSize();
                        if (videoSize != null) {
                           this.resizeVideoView(this.textureView, videoSize.getFirst(), videoSize.getSecond());
                        }

                        if (this.coverView != null && this.coverView.getHierarchy() != null) {
                           this.coverView
                                   .getHierarchy()
                                   .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                        }

                        UIUtils.setViewVisibility(this.coverView, 0);
                        videoToSmallVideoDepend.setCoverByVideoFrame(this.coverView);
                     }
                  }
               }
            }

            // Only binds from setCallback (coverOnly true) dismiss a visible pause icon, using the
            // same animation as setInteractive(false).
            if ((this.pauseIcon == null ? false : UIUtils.isViewVisible(this.pauseIcon)) && coverOnly) {
               this.setInteractive(false);
            }
         }
      }
   }
}

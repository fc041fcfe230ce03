/*
 * Abstract base for feed video holders. It stores the context and the feed list context, then
 * calls the overridable bindView and initEventParams from its constructor, so subclasses find
 * their views before their own constructor bodies run. Subclasses supply bindCellRef,
 * bindMediaEntity and handleClick. The shared itemClickListener reads the cellRef field to decide,
 * per cell type, whether to check the network, ask before playing on mobile data, or call
 * handleClick directly, and it records each click with the main service. updateLayoutSize and
 * getScreenWidth size the cover to half the screen width.
 */
package app.feed.tiktok.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.android.gaia.util.PadActionHelper;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.common.utility.DeviceUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend;
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.bytedance.smallvideo.feed.HuoshanEventParams;
import com.bytedance.smallvideo.feed.R;
import com.bytedance.tiktok.base.model.base.ImageUrl;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.feature.feedcontainer.FeedListContext;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.image.AsyncImageView;
import com.ss.android.theme.ThemeConfig;
import com.ss.android.ugc.detail.util.ScreenUtils;
import com.ss.android.videoupload.entity.IMediaEntity;

public abstract class BaseVideoViewHolder<T extends CellRef> extends RecyclerView.ViewHolder {

    /**
     * Zero constant, also read by getScreenWidth and AllowPlayClickListener.
     */
    public static final int DEFAULT_ZERO;

    static {
        DEFAULT_ZERO = 0;
    }

    public Context context;
    public int adapterPosition;
    public T cellRef;
    public View rootView;
    public String pageName;
    public String source;

    public String refer;
    public HuoshanEventParams eventParams;
    public AsyncImageView coverImageView;
    /**
     * Last sizes computed by updateLayoutSize or a subclass's own sizing; -1 until the first
     * sizing call.
     */
    public int coverWidth = -1;
    public int coverHeight = -1;

    public FeedListContext feedListContext;

    public BaseVideoViewHolder(View itemView, Context context, FeedListContext feedListContext) {
        super(itemView);
        // Opens the author's profile; this listener is built but not attached to any view.
        new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (userId > 0) {
                    UrlBuilder builder = new UrlBuilder("sslocal://profile");
                    builder.addParam("uid", userId);
                    builder.addParam("source", source);
                    builder.addParam("refer", refer);
                    ServiceManager.getService(ISmallVideoBaseDepend.class).startActivity(BaseVideoViewHolder.this.context, builder.build(), null);
                }
            }
        };
        // context and feedListContext are set before bindView runs, so overrides of bindView can
        // already use context, as the upload holder does for its placeholder image.
        this.context = context;
        this.feedListContext = feedListContext;
        // These virtual calls run before any subclass field initializer. A subclass must not give
        // an initializer to a field that bindView fills. itemClickListener belongs to this class
        // and is already built at this point.
        bindView(itemView);
        initEventParams();
    }

    public static int getScreenWidth(Context context) {
        int screenWidth = DEFAULT_ZERO;
        // A pad in landscape returns the absolute screen width at once. Foldables, multi-window
        // mode and pads in portrait use the real window width when an Activity is at hand; all
        // other devices use the real screen width.
        if (PadActionHelper.isPad(context) && !PadActionHelper.isOrientationPortrait(context)) {
            return PadActionHelper.getScreenAbsWidthPx(AbsApplication.getInst());
        } else if (DeviceUtils.isFoldableScreenV2(context) || ScreenUtils.isInMultiWindowMode(context) ||
                PadActionHelper.isPad(context)) {
            if (context instanceof Activity) {
                screenWidth = ScreenUtils.getRealWindowWidth((Activity) context);
            } else {
                // Without an Activity no window is available, so the application's real screen
                // width is used instead.
                screenWidth = ScreenUtils.getRealScreenSize(AbsApplication.getInst())[0];
            }
        } else {
            screenWidth = ScreenUtils.getRealScreenSize(AbsApplication.getInst())[0];
        }
        return screenWidth;
    }


    public void initEventParams() {

    }

    public void bindView(View view) {
        this.rootView = view;
        rootView.setOnClickListener(itemClickListener);
    }

    public abstract void bindCellRef(T cellRef, int adapterPosition);

    public abstract void bindMediaEntity(IMediaEntity mediaEntity, int adapterPosition);

    /**
     * Width is half of the screen minus 2 dp, plus 1.5 before truncation: on a 1080 px screen
     * where 2 dp is 6 px, (1080 - 6) / 2 + 1.5 = 538.5, so 538. cellRef must be set before the
     * call. The cover and its alpha overlay always get the same size.
     */
    public void updateLayoutSize(View coverView, float aspectRatio, View alphaCoverView) {
        // These cell types follow the given aspect ratio; the rest use 16:9
        if (cellRef.getCellType() == 47 || cellRef.getCellType() == 49 || cellRef.getCellType() == 59
                || cellRef.getCellType() == 67) {
            coverWidth = (int) ((getScreenWidth(context) - UIUtils.dip2Px(context, 2)) / 2.0f + 1.5f);
            // A ratio of zero or less falls back to 1.47: 538 * 1.47 + 0.5 gives 791.
            if (aspectRatio <= 0) {
                coverHeight = (int) (coverWidth * 1.47 + 0.5);
                UIUtils.updateLayout(coverView, coverWidth, coverHeight);
                UIUtils.updateLayout(alphaCoverView, coverWidth, coverHeight);
            } else {
                // With a ratio of 1.5, 538 * 1.5 + 0.5 gives 807.
                coverHeight = (int) (coverWidth * aspectRatio + 0.5f);
                UIUtils.updateLayout(coverView, coverWidth, coverHeight);
                UIUtils.updateLayout(alphaCoverView, coverWidth, coverHeight);
            }
        } else {
            coverWidth = (int) ((getScreenWidth(context) - UIUtils.dip2Px(context, 2)) / 2.0f + 1.5f);
            //使用固定ratio
            coverHeight = coverWidth * 16 / 9 + 1;
            // aspectRatio is ignored here, and the height uses integer division: a width of 538
            // gives 538 * 16 / 9 = 956, plus 1 is 957.
            UIUtils.updateLayout(coverView, coverWidth, coverHeight);
            UIUtils.updateLayout(alphaCoverView, coverWidth, coverHeight);
        }
    }

    /**
     * Forwards a click, with this holder's position and cell type, to the feed list context, and
     * does nothing when that context is null. cellRef must be set, or reading its cell type
     * throws.
     */
    public View.OnClickListener clickListener = new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            if (feedListContext != null) {
                feedListContext.onItemAction(adapterPosition, v, cellRef.getCellType());
            }
        }
    };

    /**
     * Main root click handler; it ignores clicks until both cellRef and context are set.
     */
    public View.OnClickListener itemClickListener = new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            if (cellRef != null && context != null) {
                // Cell types 47 and 49 need a network; without one, a toast is shown and
                // handleClick is skipped.
                if ((cellRef.getCellType() == 47 || cellRef.getCellType() == 49)) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.smallvideo_network_unavailable);
                    } else {
                        handleClick(v);
                    }
                } else if (cellRef.getCellType() == 0) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.smallvideo_network_unavailable);
                    } else if (NetworkUtils.isWifi(context) || ServiceManager.getService(ISmallVideoCommonDepend.class).getAllowPlay()) {
                        handleClick(v);
                    } else {
                        AlertDialog.Builder builder = ThemeConfig.getThemedAlertDlgBuilder(context);
                        builder.setMessage(R.string.video_mobile_play_dlg_content);
                        builder.setPositiveButton(R.string.video_mobile_play,
                                new AllowPlayClickListener(BaseVideoViewHolder.this, false, v));
                        // The cancel listener is given false, so dismissing the dialog logs
                        // nothing.
                        builder.setNegativeButton(R.string.video_mobile_stop, new DownloadPopupCancelListener(BaseVideoViewHolder.this, false));
                        builder.setCancelable(false);
                        builder.show();
                    }
                } else if (cellRef.getCellType() == 59) {
                    // Types 59, 67 and 68 call handleClick without a network check; any other type
                    // reaches no handleClick.
                    handleClick(v);
                } else if (cellRef.getCellType() == 67 || cellRef.getCellType() == 68) {
                    handleClick(v);
                }
                // Runs for every click that passed the null check, including ones that ended in a
                // toast or a dialog.
                ServiceManager.getService(ISmallVideoMainDepend.class).addFeedClickCellItem(cellRef.getCategory(), cellRef);
            }
        }
    };

    /**
     * Called from itemClickListener and AllowPlayClickListener only after their checks pass.
     */
    public abstract void handleClick(View v);

    /**
     * Default hooks: no overlay view, no autoplay, and visibility changes are ignored unless a
     * subclass overrides them.
     */
    public View getOverlayView() {
        return null;
    }

    public boolean isAutoPlayEnabled() {
        return false;
    }

    public void onVisibilityChanged(boolean visible) {

    }

    public String sourceName;
    public String categoryName;
    /**
     * The profile listener built in the constructor opens a profile only when this is above zero.
     */
    public long userId;
    public ImageUrl coverUrl;
}

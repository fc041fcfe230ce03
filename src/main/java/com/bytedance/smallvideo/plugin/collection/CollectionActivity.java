/*
 * Hosts a collection page reached through two route URIs, with an MVP presenter picked from the
 * intent's "uri_host" extra doing the data work while this activity implements MusicCollectionView
 * to update its own widgets. initViews finds the fixed widgets and passes the bottom container,
 * recycler view and title slot to the presenter, so the presenter must already exist when it runs.
 * initActions then asks the presenter to query data. The presenter drives the page back through
 * the view setters, and clicks and configuration changes are forwarded to it, with tablet layout
 * applied both at setup and on rotation.
 */
package com.bytedance.smallvideo.plugin.collection;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.android.gaia.activity.slideback.mvp.SSMvpSlideBackActivity;
import com.bytedance.android.gaia.util.PadActionHelper;
import com.bytedance.article.common.ui.AnimationImageView;
import com.bytedance.article.common.ui.LoadingFlashView;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.bytedance.router.annotation.RouteUri;
import com.bytedance.smallvideo.plugin.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.TTSimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.ugc.detail.collection.presenter.TikTokTopicPresenter;

import app.blur.BlurPostprocessor;
import app.music.collection.MusicCollectionPresenter;
import app.music.collection.MusicCollectionPresenter2;
import app.smallvideo.musicheader.MusicCollectionView;

@RouteUri({"//tiktok/music_collection","//tiktok/topic"})
public class CollectionActivity extends SSMvpSlideBackActivity implements MusicCollectionView, View.OnClickListener {
    /*
     * fixed UI
     */
    public View rootView;

    // Supplied by the presenter in initViews and may stay null, so every use of it is
    // null-checked.
    public View titleView;

    public AnimationImageView favorIcon;

    public ImageView backIcon;

    public ImageView shareIcon;

    public TextView notNetView;

    // Full-page image loaded by showError, optionally blurred.
    public TTSimpleDraweeView backgroundView;

    public RelativeLayout titleContainer;

    public LoadingFlashView loadingView;

    /*
    * variable UI
    * */
    public RecyclerView recyclerView;

    public FrameLayout bottomContainer;

    @Override
    public void initData() {

    }

    // Only the Black theme changes anything; any other theme leaves the layout's default colors
    // and icons. loadingView, backIcon and shareIcon are used without null checks, so this must
    // run after initViews.
    @Override
    public void setTheme(Theme theme) {
        if (theme == MusicCollectionView.Theme.Black) {
            if (rootView != null) {
                rootView.setBackgroundColor(getResources().getColor(R.color.smallvideo_pure_black));
            }

            if (recyclerView != null) {
                recyclerView.setBackgroundColor(getResources().getColor(R.color.smallvideo_70_transparent_black));
            }

            if (notNetView != null) {
                notNetView.setTextColor(getResources().getColor(R.color.ssxinzi10));
            }
            loadingView.setLoadingImageRes(R.drawable.smallvideo_details_slogan_night);
            backIcon.setImageResource(R.drawable.smallvideo_white_back);
            shareIcon.setImageResource(R.drawable.smallvideo_tiktok_white_share);
        }
    }

    // The title bar fades in with progress: 0.5 gives a background alpha of (int)(255 * 0.5) = 127
    // and a title alpha of 0.5. Icons swap only at exactly 1 (dark icons on the opaque bar) or
    // exactly 0 (white icons on the clear bar); values in between keep whichever icons were last
    // set.
    @Override
    public void setProgress(float progress) {
        if (titleContainer != null && titleView != null) {
            // mutate() gives this view its own drawable state, so the alpha change does not reach
            // other users of the same background drawable.
            titleContainer.getBackground().mutate().setAlpha((int)(255 * progress));
            titleView.setAlpha(progress);

            if (progress == 1) {
                backIcon.setImageResource(R.drawable.btn_back);
                shareIcon.setImageResource(R.drawable.smallvideo_ic_music_collection_share);
            } else if (progress == 0) {
                backIcon.setImageResource(R.drawable.smallvideo_white_back);
                shareIcon.setImageResource(R.drawable.smallvideo_tiktok_white_share);
            }
        }
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        UIUtils.setViewVisibility(loadingView, isPlaying ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMuted(boolean isMuted) {
        UIUtils.setViewVisibility(notNetView, isMuted ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoading(boolean isLoading) {
        UIUtils.setViewVisibility(loadingView, isLoading ? View.VISIBLE : View.GONE);
    }

    // Shows the favorite icon if it was hidden and sets its selected state from the argument; it
    // does nothing before initViews has assigned favorIcon.
    @Override
    public void setVisible(boolean isSelected) {
        if (favorIcon == null) {
            return;
        }
        if (favorIcon.getVisibility() != View.VISIBLE) {
            UIUtils.setViewVisibility(favorIcon, View.VISIBLE);
        }
        favorIcon.setSelected(isSelected);
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        UIUtils.setViewVisibility(favorIcon, isFavorite ? View.VISIBLE : View.GONE);
    }

    // Extras missing, an empty "uri_host", or an unmatched value all fall through to
    // MusicCollectionPresenter2. Both topic keys map to TikTokTopicPresenter.
    @NonNull
    @Override
    public MvpPresenter createPresenter(Context context) {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            String uriPath = bundle.getString("uri_host");
            if (!TextUtils.isEmpty(uriPath)) {
                switch (uriPath) {
                    case "short_video_commoncollection":
                    case "tiktok/topic":
                        return new TikTokTopicPresenter((Activity)context);
                    case "tiktok/music_collection":
                        return new MusicCollectionPresenter2((Activity)context);
                }
            }
        }

        return new MusicCollectionPresenter2((Activity)context);
    }

    // On tablets, adjust the list margins for the orientation and hide the bottom bar
    public final void applyPadLayout(int orientation) {
        // On anything that is not a tablet this method does nothing, so the phone layout is left
        // as inflated.
        if(PadActionHelper.isPad(this)) {
            PadActionHelper.setViewMargin(recyclerView, orientation, 5);
            PadActionHelper.setGrayBackground(rootView);
            UIUtils.setViewVisibility(bottomContainer, View.GONE);
        }
    }
    @Override
    public int getContentViewLayoutId() {
        return R.layout.smallvideo_activity_music_collection;
    }

    // Casts the presenter to MusicCollectionPresenter and starts the data query; the result comes
    // back through the view setters.
    @Override
    public void initActions() {
        ((MusicCollectionPresenter) getPresenter()).queryData();
    }

    @Override
    public void initViews() {

        // Views must be found before applyPadLayout runs at the end of this method, because it
        // reads recyclerView, rootView and bottomContainer.
        rootView = findViewById(R.id.root_view);

        /*
         * fixed UI
         */
        backIcon = findViewById(R.id.icon_back);
        backIcon.setOnClickListener(this);
        favorIcon = findViewById(R.id.img_favor);
        favorIcon.setOnClickListener(this);
        shareIcon = findViewById(R.id.icon_share);
        shareIcon.setOnClickListener(this);

        /*
         * variable UI
         */
        bottomContainer = (FrameLayout) findViewById(R.id.collection_bottom_container);
        ((MusicCollectionPresenter) getPresenter()).addBottomView(bottomContainer);

        notNetView = findViewById(R.id.not_net_view);
        notNetView.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        loadingView = findViewById(R.id.loading_view);

        ((MusicCollectionPresenter) getPresenter()).configRecyclerView(recyclerView);

        /*
         * title
         *
         */
        titleContainer = findViewById(R.id.container_title);
        // The title view belongs to the presenter; this activity only positions it inside the
        // title container.
        titleView = ((MusicCollectionPresenter) getPresenter()).getTitleView();
        // center the title view horizontally at half the screen width
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Half the screen width, e.g. 540 px on a 1080 px wide screen, centered by the rule below,
        // with a 6 dp top margin.
        layoutParams.width = UIUtils.getScreenWidth(titleContainer.getContext()) / 2;
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = (int) UIUtils.dip2Px(this, 6);
        if (titleView != null) {
            titleContainer.addView(titleView, layoutParams);
        }

        // set favorite icon
        favorIcon.setResource(R.drawable.smallvideo_ic_music_collection_fav_selected, R.drawable.smallvideo_ic_music_collection_fav, false);
        // backgroundView stays invisible until showError first makes it visible.
        backgroundView = findViewById(R.id.sdv_page_bkg);

        applyPadLayout(getResources().getConfiguration().orientation);
    }




    @Override
    public void showError(String url, boolean isBlur) {
        // Both branches make the background visible. The blurred branch builds a Fresco request
        // with a BlurPostprocessor and reuses the old controller; any exception thrown while
        // building it is printed and the view keeps its previous image.
        if (backgroundView == null) return;
        if (isBlur) {
            UIUtils.setViewVisibility(backgroundView, View.VISIBLE);
            try {
                ImageRequest imageRequest =
                        ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                .setPostprocessor(new BlurPostprocessor(getApplicationContext(), 25, 2))
                                .build();
                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                AbstractDraweeController controller = controllerBuilder
                        .setOldController(backgroundView.getController())
                        .setImageRequest(imageRequest).build();
                backgroundView.setController(controller);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            UIUtils.setViewVisibility(backgroundView, View.VISIBLE);
            backgroundView.setImageURI(url);
        }
    }

    @Override
    public void onClick(View v) {
        // Identity comparison against the stored fields: back closes the activity and the other
        // three views delegate to presenter handlers.
        if (v == backIcon) {
            finish();
        } else if (v == shareIcon) {
            ((MusicCollectionPresenter) getPresenter()).handleShareBtnClick();
        } else if (v == notNetView) {
            ((MusicCollectionPresenter) getPresenter()).handleRetryViewClick();
        } else if (v == favorIcon) {
            ((MusicCollectionPresenter) getPresenter()).handleFavorBtnClick();
        }
    }

    // Rotation changes the screen width and, on tablets, the margins, so the presenter is told to
    // refresh its data display and the title width is recomputed as half the new width.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyPadLayout(newConfig.orientation);
        ((MusicCollectionPresenter) getPresenter()).notifyDataChange();
        if(titleView != null){
            // Non-null here because titleView was added to titleContainer with layout params in
            // initViews.
            ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
            layoutParams.width = UIUtils.getScreenWidth(titleContainer.getContext()) / 2;
            titleView.setLayoutParams(layoutParams);
        }
    }

}

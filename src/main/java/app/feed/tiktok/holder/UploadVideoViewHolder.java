/*
 * Feed cell for a local video upload in progress: a cover loaded from a file on disk, a percent
 * progress text, a state text, and retry and delete buttons. The base constructor calls bindView
 * to find the views. bindMediaEntity then stores the entity, attaches the button listeners, sizes
 * and loads the cover, and sets the progress. The publish-state callback switches which containers
 * are visible, and the buttons hand back to the presenter's retryPublish and cancelPublish.
 */
package app.feed.tiktok.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.smallvideo.feed.R;
import com.ss.android.article.base.feature.feedcontainer.FeedListContext;
import com.ss.android.image.AsyncImageView;
import com.ss.android.videoupload.entity.IMediaEntity;
import com.ss.android.videoupload.entity.MediaVideoEntity;

import java.io.File;

public class UploadVideoViewHolder extends VideoPublishPresenter {

    public static final int UPLOAD_VIEW_LAYOUT = R.layout.tab_huoshan_video_origin_upload;

    public static final String TAG = UploadVideoViewHolder.class.getSimpleName();
    public LinearLayout buttonContainer;

    public TextView retryButton;
    public TextView deleteButton;
    public TextView stateText;
    public TextView progressText;
    public View coverContainer;
    public View loadingContainer;

    public UploadVideoViewHolder(ViewGroup parent, Context context, FeedListContext feedListContext) {
        super(LayoutInflater.from(context).inflate(UPLOAD_VIEW_LAYOUT, parent, false), context, feedListContext);
    }

    @Override
    public void initEventParams() {
        source = "hotsoon_video";
        refer = "refer";
        source = "hotsoon_video";
        refer = "refer";
    }

    @Override
    public void bindView(View view) {
        this.rootView = view;
        rootView.setOnClickListener(itemClickListener);

        coverImageView = (AsyncImageView) view.findViewById(R.id.cover_image_view);
        // context is usable here because the base constructor assigns it before calling bindView.
        coverImageView.setPlaceHolderImage(context.getResources().getDrawable(R.drawable.simple_image_holder_listpage));
        coverContainer = view.findViewById(R.id.container_upload_cover_root);
        loadingContainer = view.findViewById(R.id.container_loading);
        progressText = (TextView) view.findViewById(R.id.text_upload_progress);
        stateText = (TextView) view.findViewById(R.id.text_upload_state);
        buttonContainer = (LinearLayout) view.findViewById(R.id.container_btn);
        retryButton = (TextView) view.findViewById(R.id.btn_retry);
        deleteButton = (TextView) view.findViewById(R.id.btn_delete);
    }

    @Override
    public void bindMediaEntity(IMediaEntity mediaEntity, int adapterPosition) {
        this.mediaEntity = mediaEntity;
        // The listener fields are read here rather than in bindView: they are initialized only
        // after the base constructor returns, so inside bindView they would still be null.
        View.OnClickListener retryClick = retryClickListener;
        View.OnClickListener deleteClick = deleteClickListener;

        retryButton.setOnClickListener(retryClick);
        deleteButton.setOnClickListener(deleteClick);
        // Entities of any other type get the listeners but leave the cover and the progress
        // untouched.
        if (mediaEntity instanceof MediaVideoEntity) {
            MediaVideoEntity videoEntity = (MediaVideoEntity) mediaEntity;
            // With an empty cover path, the size and image stay as last bound, but the progress is
            // still updated.
            if (!TextUtils.isEmpty(videoEntity.getCoverPath())) {
                if (Logger.debug()) {
                    videoEntity.getWidth();
                    videoEntity.getHeight();
                }
                // Fixed ratio 1.61: a width of 538 px gives 538 * 1.61 + 0.5 = 866 px height.
                updateCoverSize(coverImageView, 1.61f);
                // The tag caches the last loaded path, so the bitmap is reloaded only when the tag
                // is missing, is not a String, or holds a different path.
                boolean reloadBitmap = coverImageView.getTag() == null
                        || !(coverImageView.getTag() instanceof String)
                        || !(coverImageView.getTag() instanceof String) || !videoEntity.getCoverPath().equals(coverImageView.getTag());
                if (reloadBitmap) {
                    File file = new File(videoEntity.getCoverPath());
                    // A missing file leaves the old image in place, yet the tag still takes the
                    // path, so the same path is not tried again on the next bind.
                    if (file.exists()) {
                        coverImageView.setImageURI(Uri.fromFile(file));
                    }
                    coverImageView.setTag(videoEntity.getCoverPath());
                }
            }

            // The value from syncProgress is shown with a percent sign, so 42 becomes "42%".
            progressText.setText(syncProgress(mediaEntity) + "%");
        }
    }


    @Override
    public void onPublishStateChanged(PublishState publishState) {
        // The cover shows in every state except SUCCESS, loading only in LOADING, and the retry
        // and delete buttons only in FAIL.
        UIUtils.setViewVisibility(coverContainer, publishState != PublishState.SUCCESS ? View.VISIBLE : View.GONE);
        UIUtils.setViewVisibility(loadingContainer, publishState == PublishState.LOADING ? View.VISIBLE : View.GONE);
        UIUtils.setViewVisibility(buttonContainer, publishState == PublishState.FAIL ? View.VISIBLE : View.GONE);

        String stateTip = null;
        // Only LOADING and FAIL set a tip; any other state leaves the previous state text in
        // place.
        switch (publishState) {
            case LOADING:
                stateTip = context.getResources().getString(R.string.tiktok_video_uploading);
                break;
            case FAIL:
                stateTip = context.getResources().getString(R.string.video_uploading_fail);
                break;
        }
        if (!TextUtils.isEmpty(stateTip)) {
            stateText.setText(stateTip);
        }
    }

    /**
     * Uses the same width formula as updateLayoutSize but without a cell-type check, and falls
     * back to 1.47 for a ratio of zero or less. The cover container gets the same size as the
     * image.
     */
    public void updateCoverSize(View coverView, float aspectRatio) {
        coverWidth = (int) ((getScreenWidth(context) - UIUtils.dip2Px(context, 2)) / 2.0f + 1.5f);
        if (aspectRatio <= 0) {
            coverHeight = (int) (coverWidth * 1.47 + 0.5);
            UIUtils.updateLayout(coverView, coverWidth, coverHeight);
        } else {
            coverHeight = (int) (coverWidth * aspectRatio + 0.5f);
            UIUtils.updateLayout(coverView, coverWidth, coverHeight);

        }
        UIUtils.updateLayout(coverContainer, coverWidth, coverHeight);
    }

    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Delegates to retryPublish; the button sits in the container that is visible only in
            // FAIL.
            retryPublish();
        }
    };

    public View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Delegates to cancelPublish; the delete button shares the FAIL-only container.
            cancelPublish();
        }
    };

}

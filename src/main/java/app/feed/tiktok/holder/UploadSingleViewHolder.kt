/*
 * Shows one pending video upload in the feed: its cover, upload progress and status, with buttons
 * to delete or retry it. bindView finds the views and wires both buttons, so it must run before
 * bindMediaEntity or onPublishStateChanged. Otherwise the lateinit views throw
 * UninitializedPropertyAccessException. onPublishStateChanged sets retryShown, and the retry
 * button reads it, so retry only takes effect after a failure.
 */
package app.feed.tiktok.holder

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.bytedance.smallvideo.feed.R
import com.ss.android.account.utils.DebouncingOnClickListener
import com.ss.android.article.base.feature.feed.widget.FeedItemRootRelativeLayout
import com.ss.android.article.base.feature.feedcontainer.FeedListContext
import com.ss.android.article.base.ui.NightModeImageView
import com.ss.android.article.common.NightModeAsyncImageView
import com.ss.android.theme.ThemeConfig
import com.ss.android.videoupload.entity.IMediaEntity
import com.ss.android.videoupload.entity.MediaVideoEntity
import java.io.File

class UploadSingleViewHolder(contentView:ViewGroup, context: Context, listContext: FeedListContext) : VideoPublishPresenter(LayoutInflater.from(context).inflate(R.layout.tiktok_upload_biserial_vh, contentView, false), context, listContext){

     /**
      * Every view below is lateinit and assigned only in bindView.
      */
     lateinit var mRoot: FeedItemRootRelativeLayout
    lateinit var mMediaTitle: TextView
     lateinit var mMediaCover: NightModeAsyncImageView
     lateinit var mMediaIcon: NightModeImageView
     lateinit var mMediaProgress: ProgressBar
     lateinit var mMediaStatus: TextView
  lateinit var mMediaDelete: TextView
     lateinit var mRetryView: View

    /**
     * Set to true only by a FAIL state and back to false by LOADING or SUCCESS. The retry button
     * ignores taps while it is false.
     */
    protected var retryShown = false
    var tag = "TiktokUploadSingleVHolder"

    override fun bindView(view: View) {
        rootView = view
        view.setOnClickListener(itemClickListener)
        mRetryView = view.findViewById(R.id.retry_click);
        mMediaCover = view.findViewById(R.id.media_cover);
        mMediaIcon = view.findViewById(R.id.media_icon);
        mMediaTitle = view.findViewById(R.id.media_title);
        mMediaProgress = view.findViewById(R.id.media_progress);
        mMediaStatus = view.findViewById(R.id.media_status);
        mRoot = view.findViewById(R.id.root_view);
        mMediaDelete = view.findViewById(R.id.media_delete);
        // Deleting asks for confirmation first. Only the positive button calls cancelPublish, the
        // negative button does nothing, and touching outside the dialog does not close it.
        mMediaDelete.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                var dlg = ThemeConfig.getThemedAlertDlgBuilder(context);
                dlg.setTitle(context.resources.getString(R.string.confirm_giveup_send));
                dlg.setPositiveButton(R.string.ok, DialogInterface.OnClickListener { dialog, which -> cancelPublish() })
                dlg.setNegativeButton(R.string.cancel, NoOpClickListener);
                var newDlg = dlg.create();
                newDlg.setCanceledOnTouchOutside(false);
                newDlg.show();
            }
        })
        mRetryView.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                if (retryShown) {
                    retryPublish();
                }
            }
        })
    }

    override fun bindMediaEntity(entity: IMediaEntity?, position: Int) {
        // mediaEntity is stored for any entity, but the views change only for a MediaVideoEntity.
        // Any other type, or null, leaves the views showing the previous upload.
        mediaEntity = entity;
        if (entity is MediaVideoEntity) {
            //tag 记录已显示的封面路径
            if (!TextUtils.isEmpty(entity.coverPath)) {
                // If the tag already holds this path, the cover is not loaded again, so binding
                // the same upload again does not reload the image.
                if (mMediaCover.tag is String && mMediaCover.tag.toString() == entity.coverPath) {
                } else {
                    var file = File(entity.coverPath)
                    // The if covers only setImageURI. The tag is set even when the file does not
                    // exist, so a later bind with the same path will not try to load it again.
                    if (file.exists())
                    mMediaCover.setImageURI(Uri.fromFile(file));
                    mMediaCover.tag = entity.coverPath
                }
            }

            // Progress is refreshed on every bind, even when the cover is skipped.
            mMediaProgress.progress = syncProgress(entity)
            // Colours and drawables are set again on each bind, so resources that depend on the
            // theme are picked up whenever the card is rebound.
            mMediaCover.setColorFilter(null);
            mMediaIcon.setImageDrawable(context.resources.getDrawable(R.drawable.media_maker_play));
            mMediaTitle.setTextColor(context.resources.getColor(R.color.small_video_item_text));
            mMediaProgress.indeterminateDrawable = (context.resources.getDrawable(R.drawable.small_video_ad_download_progress_bar_horizontal
            ))
           mMediaProgress.progressDrawable = context.resources.getDrawable(R.drawable.media_progress);
            mMediaDelete.setTextColor(context.resources.getColor(R.color.small_video_item_text));
            mRoot.setBackgroundColor(context.resources.getColor(R.color.ssxinmian3));
            // The status text uses a ColorStateList, so its colour follows its selected state, and
            // only FAIL sets that state to true.
            mMediaStatus.setTextColor(context.resources.getColorStateList(R.color.text_send_status));
        }
    }

    override fun onPublishStateChanged(state: PublishState) {
        // LOADING and FAIL each set their own status text. SUCCESS only clears the selection and
        // the retry flag, so the previous text stays on screen.
        when (state) {
            PublishState.LOADING -> {
                mMediaStatus.setSelected(false);
                mMediaStatus.setText(R.string.video_uploading);
                retryShown = false;
            }
            PublishState.SUCCESS -> {
                mMediaStatus.setSelected(false);
                retryShown = false;
            }
            PublishState.FAIL -> {
                mMediaStatus.setSelected(true);
                mMediaStatus.setText(R.string.network_error_click_retry);
                retryShown = true;
            }
        }
    }
}

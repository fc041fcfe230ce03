/*
 * RecyclerView adapter for a two-column grid of music collection videos. Each bound cell is sized
 * from the screen width, shows a cover image and optional labels, and gets a
 * CollectionClickListener that opens the detail page using this adapter's items. Show events are
 * sent while binding for the first showLimit positions, once per video object because its hasShow
 * flag is set. The pageCreateTime given at construction goes into both show events and detail
 * links.
 */
package app.topic.vote.video;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.detail.bundle.DetailTrackUtils;
import app.preload.ItemShowHelper;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.smallvideo.plugin.R;
import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.bytedance.tiktok.base.model.base.AppDownload;
import com.bytedance.tiktok.base.model.base.Deversion;
import com.bytedance.tiktok.base.model.base.ImageUrl;
import com.bytedance.tiktok.base.model.base.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.ugc.detail.detail.model.CellData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class MusicCollectionAdapter extends RecyclerView.Adapter implements ItemShowHelper.ShowEventListener {
    /**
     * Backing list read by binding and by the click listener; every bound position must hold a
     * non-null entry, since onBindViewHolder reads raw_data without a check.
     */
    public List<CellData> items = new ArrayList<>();
    /**
     * Set by CollectionClickListener to the index just past the last video handed to the detail
     * page.
     */
    public int lastPlayPosition = 0;
    public ItemShowHelper showTracker = null;
    /**
     * Only positions below this limit send a show event from onBindViewHolder.
     */
    public int showLimit = 6;
    public long pageCreateTime;

    /**
     * pageCreateTime is the page creation time, sent in show events and detail links.
     */
    public MusicCollectionAdapter(long pageCreateTime) {
        showTracker = new ItemShowHelper(this);
        this.pageCreateTime = pageCreateTime;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sends a huoshan_video_show event at most once per video object: null or already shown videos
     * are skipped, and hasShow is set before the payload is built, so a failure while building
     * still marks the video shown.
     */
    public final void reportShow(UGCVideoEntity.UGCVideo uGCVideo) {
        if (uGCVideo == null || uGCVideo.hasShow) {
            return;
        }
        uGCVideo.hasShow = true;
        try {
            JSONObject json = new JSONObject();
            json.put("list_entrance", "music_collection");
            json.put("enter_from", "click_music");
            json.put("category_name", "profile");
            json.put("page_create_time", this.pageCreateTime);
            json.put("is_native", 1);
            // Any nonzero animatedCoverLooping maps to 1, zero to 0.
            json.put("cover_type", uGCVideo.animatedCoverLooping == 0 ? 0 : 1);
            // Carries the current wall-clock time in milliseconds, not an elapsed duration.
            json.put("show_duration", System.currentTimeMillis());
            json.put("group_source", uGCVideo.group_source);
            json.put("group_id", uGCVideo.group_id);
            json.put("item_id", uGCVideo.item_id);
            Deversion deversion = uGCVideo.getDeversion();
            if (deversion != null) {
                json.put("game_id", deversion.deversionId);
            }
            json.put("dub_type", uGCVideo.dubType());
            User user = uGCVideo.user;
            // Follow and friend fields are sent only when both user and relation exist.
            if (!(user == null || user.relation == null)) {
                json.put("is_follow", uGCVideo.user.relation.is_following);
                json.put("is_friend", uGCVideo.user.relation.is_friend);
            }
            json.put("source", "video_feed");
            AppDownload appDownload = uGCVideo.app_download;
            if (appDownload != null) {
                json.put("app_download_flag", appDownload.flag);
            }
            UGCVideoEntity.Extra extra = uGCVideo.extra;
            if (extra != null) {
                DetailTrackUtils.mergeJsonParams(json, extra.statisticsExtra);
            }
            AppLogNewUtils.onEventV3("huoshan_video_show", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CollectionViewHolder collectionViewHolder = (CollectionViewHolder) viewHolder;
        // A null item here throws; a null raw_data leaves the recycled cell unchanged, including
        // its earlier image and click listener.
        UGCVideoEntity.UGCVideo uGCVideo = this.items.get(position).raw_data;
        Objects.requireNonNull(collectionViewHolder);
        if (uGCVideo != null) {
            ViewGroup.LayoutParams layoutParams = collectionViewHolder.itemView.getLayoutParams();
            if (layoutParams != null) {
                // Each cell is half of one pixel less than the screen width, at a 1.6149733 height
                // ratio; e.g. a 1081-pixel screen gives 540 wide and 872 tall.
                float screenWidth = (float) (UIUtils.getScreenWidth(collectionViewHolder.itemView.getContext()) - 1);
                layoutParams.width = (int) (screenWidth / 2.0f);
                layoutParams.height = (int) ((screenWidth / 2.0f) * 1.6149733f);
                collectionViewHolder.itemView.setLayoutParams(layoutParams);
            }
            List<ImageUrl> list = uGCVideo.thumb_image_list;
            // Prefers the first thumbnail, falls back to the first large image, and with neither
            // leaves the cover as it was.
            if (list == null || list.isEmpty()) {
                List<ImageUrl> list2 = uGCVideo.large_image_list;
                if (list2 != null && !list2.isEmpty()) {
                    collectionViewHolder.cover.setImageURI(uGCVideo.large_image_list.get(0).url);
                }
            } else {
                collectionViewHolder.cover.setImageURI(uGCVideo.thumb_image_list.get(0).url);
            }
            // A new listener captures this bind position, so a click uses the position from the
            // most recent bind.
            collectionViewHolder.cover.setOnClickListener(new CollectionClickListener(collectionViewHolder, position));
            if (TextUtils.isEmpty(uGCVideo.album_label)) {
                UIUtils.setViewVisibility(collectionViewHolder.label, View.GONE);
            } else {
                UIUtils.setViewVisibility(collectionViewHolder.label, View.VISIBLE);
                collectionViewHolder.label.setText(uGCVideo.album_label);
            }
            if (TextUtils.isEmpty(uGCVideo.label_for_list)) {
                UIUtils.setViewVisibility(collectionViewHolder.number, View.GONE);
            } else {
                UIUtils.setViewVisibility(collectionViewHolder.number, View.VISIBLE);
                collectionViewHolder.number.setText(uGCVideo.label_for_list);
            }
            MusicCollectionAdapter adapter = collectionViewHolder.adapter;
            if (position < adapter.showLimit) {
                adapter.reportShow(uGCVideo);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CollectionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.smallvideo_item_music_collection_video, viewGroup, false));
    }

    /**
     * Holds the layout's sdv_cover, tv_label and tv_number views; its adapter field lets the click
     * listener reach items and pageCreateTime.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView cover;
        public TextView label;
        public TextView number;
        // Adapter that created this holder
        final MusicCollectionAdapter adapter = MusicCollectionAdapter.this;

        public CollectionViewHolder(View view) {
            super(view);
            this.cover = (SimpleDraweeView) view.findViewById(R.id.sdv_cover);
            this.label = (TextView) view.findViewById(R.id.tv_label);
            this.number = (TextView) view.findViewById(R.id.tv_number);
        }
    }
}

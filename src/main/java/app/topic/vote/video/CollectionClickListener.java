/*
 * Opens the video detail page when a music collection cell is clicked. It converts the clicked
 * item and up to three following items to JSON, stores that list on DetailReport, and builds a URL
 * from the clicked item's detail_schema with card size, source and page creation time. The
 * adapter's lastPlayPosition is updated before the activity is started through the
 * ISmallVideoBaseDepend service.
 */
package app.topic.vote.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.detail.bundle.DetailReport;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend;
import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.ss.android.ugc.detail.detail.model.CellData;

import java.util.ArrayList;
import java.util.Objects;

public class CollectionClickListener implements View.OnClickListener {
    public final int position;
    public final MusicCollectionAdapter.CollectionViewHolder holder;

    public CollectionClickListener(MusicCollectionAdapter.CollectionViewHolder viewHolder, int position) {
        this.holder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MusicCollectionAdapter adapter = this.holder.adapter;
        Context context = v.getContext();
        int position = this.position;
        Objects.requireNonNull(adapter);
        // A null context or negative position does nothing; a null adapter has already thrown in
        // requireNonNull above.
        if (!(context == null || position < 0)) {
            ArrayList<String> arrayList = new ArrayList();
            String detail_schema = null;
            // Pass the clicked item and up to three following ones to the detail page
            for (int i = 0; i < 4; i++) {
                int size = i + position;
                // Indexes past the end of the list are skipped, so near the end fewer than four
                // cards are sent.
                if (size < adapter.items.size()) {
                    CellData ackCell = adapter.items.get(size);
                    if (!(ackCell == null || ackCell.raw_data == null)) {
                        UGCVideoEntity ugcVideoEntity = new UGCVideoEntity(ackCell.raw_data.group_id);
                        ugcVideoEntity.raw_data = ackCell.raw_data;
                        ugcVideoEntity.log_pb = ackCell.log_pb;
                        arrayList.add(JSONConverter.toJson(ugcVideoEntity));
                        // The schema comes only from the clicked item; if that item or its
                        // raw_data is null, nothing opens even when later items are valid.
                        if (i == 0) {
                            detail_schema = ackCell.raw_data.detail_schema;
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(detail_schema)) {
                // Points just past the last passed card, e.g. clicking position 5 with four valid
                // items gives 9.
                adapter.lastPlayPosition =  arrayList.size()+position;
                UrlBuilder urlBuilder = new UrlBuilder(detail_schema);
                DetailReport.getInstance().setVideoList(arrayList);
                urlBuilder.addParam("card_size", arrayList.size() );
                urlBuilder.addParam("source_from", "music_collection");
                urlBuilder.addParam("page_create_time", adapter.pageCreateTime);
                urlBuilder.addParam("decoupling_category_name", "hotsoon_video_detail_draw");
                DetailReport.getInstance().setEnterType( 14);
                  ServiceManager . getService (ISmallVideoBaseDepend.class ) . startActivity(context, urlBuilder.build(), null ) ;
            }
        }
    }
}

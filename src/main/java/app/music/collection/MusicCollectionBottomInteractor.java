/*
 * Builds the shoot button shown under a music collection and reports its clicks. The constructor
 * creates a BottomViewHolder, which inflates the bottom layout as a TextView, applies a
 * server-configured label when one is set, and registers itself as the click listener; attachView
 * then binds the holder to the interactor. On click the holder starts video recording with the
 * interactor's extraJson and musicId, then logs a click_publisher_shortvideo event whose fields
 * are copied out of extraJson.
 */
package app.music.collection;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.base.mvp.Interactor;
import com.bytedance.frameworks.base.mvp.MvpView;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.tiktok.api.ITiktokService;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.bytedance.smallvideo.plugin.R;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicCollectionBottomInteractor extends Interactor<MusicCollectionBottomInteractor.BottomViewHolder> {
    
    /**
     * Not set by the constructor; it must be assigned before a click, because onClick passes it to
     * the recorder and parses it for the event fields.
     */
    public String extraJson;
    public long musicId;
    
    public MusicCollectionBottomInteractor(Activity mRef, long musicId) {
        super(mRef);
        this.musicId = musicId;
        // The holder keeps a back-reference to this interactor so that it reads musicId and
        // extraJson at click time rather than when it is built.
        BottomViewHolder holder = new BottomViewHolder(mRef, this);
        attachView(holder);
    }
    
    public class BottomViewHolder implements MvpView, View.OnClickListener {
        public Context context;
        public TextView bottomView;
        public MusicCollectionBottomInteractor owner;
        
        public BottomViewHolder(Context context, MusicCollectionBottomInteractor owner) {
            this.context = context;
            this.owner = owner;
            // Inflated with a null parent, so the layout's root must itself be a TextView for the
            // cast on the next line to hold.
            View view = LayoutInflater.from(context).inflate(R.layout.smallvideo_music_collection_bottom_view, null);
            this.bottomView = (TextView) view;
            bottomView.setOnClickListener(this);
            String text = ServiceManager.getService(ITiktokService.class).getSettings().getMusicCollectionShootButtonText();
            // A null or empty configured text leaves the label from the layout in place.
            if (!TextUtils.isEmpty(text)) {
                bottomView.setText(text);
            }
            bottomView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.smallvideo_ic_music_collection_shoot_day, 0, 0, 0);
            bottomView.setCompoundDrawablePadding((int) UIUtils.dip2Px(context, 6));
        }
        
        @Override
        public void onClick(View v) {
            ServiceManager.getService(ISmallVideoMainDepend.class).startToRecordTiktokVideo(owner.getContext(), owner.extraJson, owner.musicId);
            JSONObject jsonObject;
            try {
                // extraJson is parsed again on each click, so later changes to the field show up
                // in the next event.
                JSONObject extraJsonObject = new JSONObject(owner.extraJson);
                jsonObject = new JSONObject();
                // category_id, when present, is reported as the category name
                if (extraJsonObject.has("category_id")){
                    jsonObject.put("category_name",extraJsonObject.opt("category_id"));
                } else {
                    jsonObject.put("category_name",extraJsonObject.opt("category_name"));
                }
                jsonObject.put("entrance","music");
                jsonObject.put("concern_id", extraJsonObject.opt("concern_id"));
                // The id is sent as a string, so 42 becomes "42".
                jsonObject.put("music", String.valueOf(owner.musicId));
                jsonObject.put("enter_group_id",extraJsonObject.opt("enter_group_id"));
                jsonObject.put("enter_item_id",extraJsonObject.opt("enter_item_id"));
                jsonObject.put("enter_group_source",extraJsonObject.opt("enter_group_source"));
                // optString yields an empty string for an absent key, so these two fields are
                // added only when they hold text.
                String topic_activity_name = extraJsonObject.optString("topic_activity_name");
                if (!TextUtils.isEmpty(topic_activity_name)) {
                    jsonObject.put("topic_activity_name", topic_activity_name);
                }
                String activity_position = extraJsonObject.optString("activity_position");
                if (!TextUtils.isEmpty(activity_position)) {
                    jsonObject.put("activity_position", activity_position);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse or put failure discards the partly built params, and the event on the
                // next line is still logged, with null params.
                jsonObject = null;
            }

            AppLogNewUtils.onEventV3("click_publisher_shortvideo",jsonObject);
        }
        
    }
    
}

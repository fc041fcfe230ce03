/*
 * Ad cell for the small-video tab feed. Its constructor is protected, so only subclasses or this
 * package create one, and it passes 0 to CellRef.
 */
package video.smallvideo.tab;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.news.ad.api.service.smallvideo.IAdSmallVideoService;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedAdCellRef extends CellRef {
    protected FeedAdCellRef() {
        super(0);
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject extras = new JSONObject();
        try {
            extras.put("log_extra", ServiceManager.getService(IAdSmallVideoService.class).getLogExtraFromFeedAd2(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extras;
    }

    @Override
    public int getImpressionType() {
        // Fixed impression type 77 and view type 91 set this class apart from FeedCellRef's 76 and
        // 90.
        return 77;
    }

    @Override
    public String getImpressionId() {
        // The impression id is always empty.
        return "";
    }

    @Override
    public int viewType() {
        return 91;
    }
}

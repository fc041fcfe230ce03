/*
 * Mutable holder of public fields describing one detail page: media, group ids, list positions,
 * feed items and UI options, with a few derived checks on top. Callers set fields directly; the
 * query methods read media, detailType and schemaUrl, and return false or an empty string when the
 * data they need is absent instead of throwing.
 */
package app.detail.control;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.detail.model.UrlInfo;
import com.ss.android.ugc.detail.feed.model.FeedItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DetailParams {
    /**
     * Defaults to 3, which matches neither isVerticalDetail (33) nor isHorizontalDetail (35), so
     * both report false until a caller sets it.
     */
    public int detailType = 3;
    public long groupId = -1L;
    public long startTime;
    public int groupIndex;
    public Media media;
    public String mediaKey;
    public UrlInfo urlInfo;
    public String source;
    public boolean autoPlay = false;
    public boolean loading = false;
    public boolean fromCache;
    public int position;
    public String listKey = null;
    public List<FeedItem> feedItems = new ArrayList<>();
    /**
     * Static, so this one flag is shared by every instance.
     */
    public static boolean sEnabled = true;
    public String schemaUrl; // checked by isFilterMicroGame for micro game schemes
    public String bottomBarType = "detail_bottom_bar";
    public String extra = "";
    /**
     * Both list and feed positions start at -1 until a caller assigns them.
     */
    public int listPos = -1;
    public int feedPos = -1;
    public boolean hasRetried = false;

    /**
     * Returns an empty string rather than null when media or its log info is missing.
     */
    public String getCategoryName2() {
        return media != null && media.getLogInfo() != null ? media.getLogInfo().getCategoryName() : "";
    }

    public boolean hasShortVideoAd() {
        return media != null && media.getGroupSource() == 3 && media.getShortVideoAd() != null;
    }

    public boolean isVerticalDetail() {
        return detailType == 33;
    }

    public boolean isHorizontalDetail() {
        return detailType == 35;
    }

    public boolean isFilterMicroGame() {
        if (TextUtils.isEmpty(schemaUrl)) {
            return false;
        } else {
            try {
                Uri uri = Uri.parse(schemaUrl);
                String extra = uri.getQueryParameter("client_extra_params");
                // A schema without client_extra_params is treated as not a micro game.
                if (extra == null) {
                    return false;
                } else {
                    JSONObject obj = new JSONObject(extra);
                    // get throws when request_from is absent, and a non-string value fails the
                    // cast; both land in the catch below and give false.
                    String requestFrom = (String) obj.get("request_from");
                    // Example: client_extra_params={"request_from":"ttgame"} returns true, while
                    // any other request_from value returns false.
                    return "ttgame".equals(requestFrom);
                }
            } catch (Exception e) {
                ServiceManager.getService(ITLogService.class).e(
                        "DetailParams", "isFilterMicroGame() " + e.getMessage());
                return false;
            }
        }
    }
}

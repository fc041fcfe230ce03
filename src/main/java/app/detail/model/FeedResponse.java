/*
 * Gson-mapped reply for one feed page: a message, paging fields such as count, offset and
 * has-more, and the list of cells. Each field is bound to its JSON key through SerializedName.
 */
package app.detail.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.detail.detail.model.CellData;

import java.util.List;

public class FeedResponse {
    @SerializedName("message")
    public String message;

    @SerializedName("count")
    public int count;

    @SerializedName("offset")
    public int offset;

    /**
     * An int here, unlike the boolean has_more in the list and detail replies.
     */
    @SerializedName("has_more")
    public int hasMore;

    @SerializedName("cur_ts")
    public int curTs;

    @SerializedName("pd")
    public String pageData;

    @SerializedName("request_id")
    public String requestId;

    @SerializedName("return_count")
    public int returnCount;

    @SerializedName("data")
    public List<CellData> cells;

    @SerializedName("show_tabs")
    public int showTabs;
}

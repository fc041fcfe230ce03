/*
 * Gson-mapped reply listing UGC videos: status code, total, has-more flag, and items that pair raw
 * video data with its log payload.
 */
package app.detail.model;

import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.bytedance.tiktok.base.model.base.LogPb;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UgcListResponse {

    @SerializedName("status_code")
    public int statusCode;

    @SerializedName("total_number")
    public int totalNumber;

    @SerializedName("has_more")
    public boolean hasMore;

    @SerializedName("data")
    public List<UgcListItem> items;

    public static class UgcListItem {

        @SerializedName("raw_data")
        public UGCVideoEntity.UGCVideo rawData;

        @SerializedName("log_pb")
        public LogPb logPb;
    }
}

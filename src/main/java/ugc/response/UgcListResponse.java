/*
 * Gson-mapped model of a UGC video list response: an error number and tips plus a nested data
 * block holding the video list, has_more flag, sort type and role filter count. Gson fills the
 * fields through their SerializedName keys, and getters expose all of them except errTips and
 * sortType.
 */
package ugc.response;

import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

 public class UgcListResponse {
    @SerializedName("err_no")
    private int errNo;

    @SerializedName("err_tips")
    private String errTips;

    @SerializedName("data")
    private UgcListData data;

    public UgcListResponse() {
    }

    /**
     * Null when the response JSON has no data key.
     */
    public UgcListResponse.UgcListData getData() {
        return this.data;
    }

    public int getErrNo() {
        return this.errNo;
    }

    public class UgcListData {
        @SerializedName("role_type_filter_count")
        private int roleTypeFilterCount;
        @SerializedName("has_more")
        private int hasMore;
        @SerializedName("sort_type")
        private int sortType;
        @SerializedName("video_list")
        private List<UGCVideoEntity> videoList;

        public UgcListData() {
        }

        /**
         * Returns the raw has_more integer rather than a boolean.
         */
        public int getHasMore( ) {
            return this.hasMore;
        }

        public int getRoleTypeFilterCount() {
            return this.roleTypeFilterCount;
        }

        public List<UGCVideoEntity> getVideoList() {
            return this.videoList;
        }
    }
}

/*
 * Gson-mapped detail reply with the same fields as ListResponse: error number and tip, message,
 * total, boolean has-more and cells.
 */
package app.detail.model.response;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.detail.detail.model.CellData;

import java.util.List;

public class DetailResponse {

    @SerializedName("err_no")
    public int errNo;

    @SerializedName("err_tips")
    public String errTips;

    @SerializedName("message")
    public String message;

    @SerializedName("total_number")
    public int totalNumber;

    @SerializedName("has_more")
    public boolean hasMore;

    @SerializedName("data")
    public List<CellData> data;
}

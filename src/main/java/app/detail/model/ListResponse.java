/*
 * Gson-mapped list reply: error number and tip, message, total count, a boolean has-more flag and
 * the returned cells.
 */
package app.detail.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.detail.detail.model.CellData;

import java.util.List;

public class ListResponse {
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

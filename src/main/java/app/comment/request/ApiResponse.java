/*
 * Base model for comment API replies holding a message and an errno code, filled either by Gson
 * through the SerializedName keys or by parseResponse from a JSONObject.
 */
package app.comment.request;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ApiResponse {
    
    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_ERROR = "error";
    
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_DATA = "data";
    
    @SerializedName(KEY_MESSAGE)
    public String mMessage;
    
    @SerializedName("errno")
    public int mErrorCode = -1;
    
    public int getErrorCode() {
        return mErrorCode;
    }
    
    public String getMessage() {
        return mMessage;
    }
    
    /**
     * Either test suffices: message "success" with errno 5 is a success, and so is errno 0 with
     * message "error".
     */
    public boolean isSuccess() {
        if (STATUS_SUCCESS.equals(mMessage)) {
            return true;
        }
        if (mErrorCode == 0) {
            return true;
        }
        
        return false;
    }
    
    public void parseResponse(final JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing errno is read as 0, so parsed JSON without that key counts as a success,
        // unlike an unparsed response that keeps -1.
        mErrorCode = json.optInt("errno", 0);
        mMessage = json.optString(KEY_MESSAGE);
    }
    
    public void setErrorCode(final int errorCode) {
        this.mErrorCode = errorCode;
    }
}

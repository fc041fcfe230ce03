/*
 * Common response fields shared by every account result: success flag, error code and message,
 * captcha, session key, ticket and raw JSON.
 */
package account.base.response;

import org.json.JSONObject;

public class BaseResponse2 {
    public boolean success;
    public int retryCount;
    public int errorCode;
    public String captcha;
    public String errorMessage;
    /**
     * Final and set once by the constructor; subclasses' builders pass fixed codes, such as 10001
     * in LogoutRequest.
     */
    public final int requestCode;
    public String sessionKey;
    public String ticket;
    public JSONObject rawJson;

    public BaseResponse2(boolean success, int requestCode) {
        this.success = success;
        this.requestCode = requestCode;
    }
}

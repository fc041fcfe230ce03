/*
 * Logout result; adds logoutFrom, which is filled from the request's source string.
 */
package account.base.response;

public class LogoutResponse extends BaseResponse2 {
    public String logoutFrom;

    public LogoutResponse(boolean success, int requestCode) {
        super(success, requestCode);
    }
}

package account.login.listener;

/**
 * Outcome of a sign-in step that failed: the error code as the service sent it (may be
 * non-numeric or null), the captcha text it asked for, and the raw result object, if any.
 */
public class LoginResult {
    public String code;
    public String captcha;
    public Object rawResult;

    public LoginResult(String code, String captcha, Object rawResult) {
        this.code = code;
        this.captcha = captcha;
        this.rawResult = rawResult;
    }
}

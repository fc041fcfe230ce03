package app.core.passport.account.api.model;

/**
 * The error part of a passport response: the error code, its message and description, and the captcha the
 * server asks for (codes 1101-1103 with a captcha mean "show the captcha").
 */
public class ErrorDetail {
    public int code;
    public String message;
    public String description;
    public String captcha;
}

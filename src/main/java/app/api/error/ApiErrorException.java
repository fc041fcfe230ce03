package app.api.error;

/**
 * A server answer that arrived but reported an error: its error code and the raw response body,
 * which may carry a more precise code under base.net_error.
 */
public class ApiErrorException extends Exception {
    private final int errorCode;
    private final String responseBody;

    public ApiErrorException(int errorCode, String message, String responseBody) {
        super(message);
        this.errorCode = errorCode;
        this.responseBody = responseBody;
    }

    public int errorCode() {
        return errorCode;
    }

    public String responseBody() {
        return responseBody;
    }
}

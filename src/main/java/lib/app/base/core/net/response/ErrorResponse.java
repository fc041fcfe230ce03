package lib.app.base.core.net.response;

/** A server reply that carries an error code and the tip to show for it. */
public interface ErrorResponse {
    int getErrorCode();

    String getErrorTips();
}

package filter;

import androidx.annotation.NonNull;

import app.turing.verify.VerifyCallback;

import verify.dialog.request.TuringRequest;

/**
 * Decides whether a check applies to a result code and a request.
 */
public interface ComponentChecker {
    boolean isSupportedCode(int code);
    boolean matches(@NonNull TuringRequest req, @NonNull VerifyCallback cb);
}

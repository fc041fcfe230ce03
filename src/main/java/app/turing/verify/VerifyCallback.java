/*
 * Receives a verification outcome as an int code with an optional JSON response, through onResult
 * and onFinish.
 */
package app.turing.verify;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface VerifyCallback {

    void onResult(int code, @Nullable JSONObject response);

    void onFinish(int code, @Nullable JSONObject response);
}

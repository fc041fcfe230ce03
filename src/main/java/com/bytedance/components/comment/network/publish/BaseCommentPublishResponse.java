/*
 * Parses the server reply to a comment or reply publish request and gives one error text for the
 * caller to show or log. After the base parse, `parseResponse` takes one of two branches. On
 * success it hands the "data" object to the subclass through `parseModelData`. On failure it keeps
 * the bind-mobile flag, the description and the alert details for `getErrorMessage` and
 * `getStatus`.
 */
package com.bytedance.components.comment.network.publish;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.comment.reply.ErrorInfo;
import app.comment.request.ApiResponse;

import org.json.JSONObject;

@Keep
public abstract class BaseCommentPublishResponse extends ApiResponse {

    public int mErrorBindMobile = -1;
    public String mErrorDescription = "";
    public long mTaskId;

    // filled from the "err_alert" object of a failed response
    @Nullable
    public ErrorInfo mPublishErrorMsg = null;

    /**
     * Picks the first non-empty source in order: the alert's content, then the data description,
     * then the base class message.
     */
    public String getErrorMessage() {
        if (mPublishErrorMsg != null && !TextUtils.isEmpty(mPublishErrorMsg.errorContent)) {
            return mPublishErrorMsg.errorContent;
        } else if (!TextUtils.isEmpty(mErrorDescription)) {
            return mErrorDescription;
        } else {
            return getMessage();
        }
    }

    public String getStatus() {
        if (isSuccess()) {
            return "success";
        }
        String msg = getErrorMessage();
        // Caps the status text at 20 characters, so a 25-character error keeps only its first 20.
        // A null message is returned as null.
        if (msg != null && msg.length() > 20) {
            return msg.substring(0,20);
        }

        return msg;
    }

    @Override
    public boolean isSuccess() {
        // Only the exact string "success" counts, so a null `mMessage` or any other value means
        // failure.
        return "success".equals(mMessage);
    }

    @Override
    public void parseResponse(@Nullable JSONObject response) {
        super.parseResponse(response);
        final JSONObject data = response != null ? response.optJSONObject("data") : null;
        // The branch is chosen by `isSuccess`, which is checked after `super.parseResponse` has
        // run. Subclasses receive `data` even when it is null.
        if (isSuccess()) {
            parseModelData(data);
        } else if (data != null) {
            // `optInt` and `optString` give 0 and "" for missing keys, which overwrite the
            // defaults -1 and "". The alert is read only when "data" is present.
            mErrorBindMobile = data.optInt("bind_mobile");
            mErrorDescription = data.optString("description");
            JSONObject errAlertObj = response.optJSONObject("err_alert");
            if (errAlertObj != null) {
                mPublishErrorMsg = new ErrorInfo();
                mPublishErrorMsg.errorSchema = errAlertObj.optString("err_schema");
                mPublishErrorMsg.errorTitle = errAlertObj.optString("err_title");
                mPublishErrorMsg.errorContent = errAlertObj.optString("err_content");
            }
        }
    }

    public abstract void parseModelData(@Nullable JSONObject data);

}

/*
 * A generic response wrapper that Gson fills with a payload of type T and a status string. Callers
 * can use isApiSuccess to tell whether that status equals the success value.
 */
package com.ss.android.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountResponseModel<T> implements Serializable {
    private static final long serialVersionUID = 9060011570773888913L;

    private static final String KEY_DATA = "data";
    private static final String KEY_MESSAGE = "message";
    private static final String STATUS_SUCCESS = "success";

    @SerializedName(KEY_DATA)
    private T data;
    /**
     * The status is read from the JSON key held in KEY_MESSAGE, so a body without a "message" key
     * leaves it null.
     */
    @SerializedName(KEY_MESSAGE)
    private String status;

    public T getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Checks for null first, so a response with no status reports false instead of throwing.
     */
    public boolean isApiSuccess() {
        return status != null && status.equals(STATUS_SUCCESS);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

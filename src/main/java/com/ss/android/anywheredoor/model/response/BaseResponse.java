/*
 * Status envelope that the other reply models here extend; Gson fills code and msg from
 * status_code and status_msg.
 */
package com.ss.android.anywheredoor.model.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

@Keep
public class BaseResponse implements Serializable {

    @SerializedName("status_code")
    private int    code;
    @SerializedName("status_msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Only code 0 counts as success, and a body without status_code leaves the int at 0, so it
     * passes too.
     */
    public boolean isSuccessful() {
        return code == 0;
    }

    @NotNull
    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}

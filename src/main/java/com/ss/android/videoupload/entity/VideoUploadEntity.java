/*
 * Holds the server's reply that opens a video upload: upload id and URL, chunk size, byte offset,
 * error number and message. The SerializedName annotations map each field to its JSON key.
 * MediaVideoEntity reads this reply through null-checking getters, which turn a missing reply into
 * an empty string or 0.
 */
package com.ss.android.videoupload.entity;

import com.bytedance.serilization.JSONConverter;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

import app.util2.StringLogUtils;

public class VideoUploadEntity implements SerializableCompat {
    @SerializedName("message")
    private String message;
    @SerializedName("err_no")
    private int errorCode = -1;
    @SerializedName("upload_id")
    private String uploadId;
    @SerializedName("upload_url")
    private String uploadUrl;
    @SerializedName("chunk_size")
    private int chunkSize;
    @SerializedName("bytes")
    private long bytes;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public long getBytes() {
        return bytes;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }


    public String toJSON() {
        // Serializes this object with JSONConverter.
        return JSONConverter.toJson(this);
    }

    @Override
    public String toString() {
        // The log string lists all six fields in declaration order and quotes the three string
        // fields: message, uploadId and uploadUrl.
        StringBuilder stringBuilder = StringLogUtils.createBuilderWithString("VideoUploadEntity{");
        stringBuilder.append("message='");
        stringBuilder.append(message);
        stringBuilder.append('\'');
        stringBuilder.append(", errorCode=");
        stringBuilder.append(errorCode);
        stringBuilder.append(", uploadId='");
        stringBuilder.append(uploadId);
        stringBuilder.append('\'');
        stringBuilder.append(", uploadUrl='");
        stringBuilder.append(uploadUrl);
        stringBuilder.append('\'');
        stringBuilder.append(", chunkSize=");
        stringBuilder.append(chunkSize);
        stringBuilder.append(", bytes=");
        stringBuilder.append(bytes);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}

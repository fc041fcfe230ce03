/*
 * Holds the server's reply to one chunk upload: byte count, expected byte count, status code and
 * message, and poster uri and url. It can produce JSON through JSONConverter and a log string
 * through toString.
 */
package com.ss.android.videoupload.entity;

import com.bytedance.serilization.JSONConverter;
import com.bytedance.utils.commonutils.keep.SerializableCompat;

import app.util2.StringLogUtils;

public class VideoChunkEntity implements SerializableCompat {

    @Deprecated
    private long crc32;
    /**
     * -1 means no count was received; MediaVideoEntity.getChunkOffset treats any negative value as
     * offset 0.
     */
    private long bytes = -1;
    private String message;
    private int code;
    /**
     * Also -1 until a reply or setter fills it in, so an unfilled value is not read as zero bytes.
     */
    private long expect_bytes = -1;
    private String poster_uri;
    private String poster_url;

    public long getCrc32() {
        return crc32;
    }

    public void setCrc32(long crc32) {
        this.crc32 = crc32;
    }

    public long getBytes() {
        return bytes;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getExpect_bytes() {
        return expect_bytes;
    }

    public void setExpect_bytes(long expect_bytes) {
        this.expect_bytes = expect_bytes;
    }

    public String getPoster_uri() {
        return poster_uri;
    }

    public void setPoster_uri(String poster_uri) {
        this.poster_uri = poster_uri;
    }

    public String getPoster_url() {
        return poster_url;
    }

    public void setPoster_url(String poster_url) {
        this.poster_url = poster_url;
    }


    public String toJSON() {
        // Serializes this object with JSONConverter.
        return JSONConverter.toJson(this);
    }

    @Override
    public String toString() {
        // The log string includes crc32, bytes, message, code and expect_bytes, but leaves out
        // poster_uri and poster_url. Only message is quoted.
        StringBuilder stringBuilder = StringLogUtils.createBuilderWithString("VideoChunkEntity{");
        stringBuilder.append("crc32=");
        stringBuilder.append(crc32);
        stringBuilder.append(", bytes=");
        stringBuilder.append(bytes);
        stringBuilder.append(", message='");
        stringBuilder.append(message);
        stringBuilder.append('\'');
        stringBuilder.append(", code=");
        stringBuilder.append(code);
        stringBuilder.append(", expect_bytes=");
        stringBuilder.append(expect_bytes);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}

/*
 * Holds upload tuning values: slice timeout, slice size and fail limit, plus separate retry
 * settings for Wi-Fi and 4G. The numeric top-level fields start at 0 when nothing sets them.
 */
package com.ss.android.videoupload.config;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

public class VideoUploadConfig implements SerializableCompat {
    public VideoUploadConfig.RetryConfig wifi;
    public VideoUploadConfig.RetryConfig m_4g;
    public int slice_time_out = 0;
    public int slice_size = 0;
    public int max_fail_time = 0;

    public class RetryConfig {
        /**
         * The JSON keys differ from the field names; the SerializedName values must stay as they
         * are if the fields are renamed.
         */
        @SerializedName("slice_retry_count")
        public int sliceRetryCount;
        @SerializedName("socket_num")
        public int socketNum;
        @SerializedName("file_retry_count")
        public int fileRetryCount;
    }
}

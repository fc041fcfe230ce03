/*
 * Generic response wrapper with a nullable data payload and an err_msg text, both read-only
 * outside the class.
 */
package com.android.bytedance.search.dependapi.model

import com.bytedance.utils.commonutils.keep.Keepable
import com.google.gson.annotations.SerializedName

class BaseResponse<T> : Keepable {
    var data: T? = null
        private set
    @SerializedName("err_msg")
    var errorMsg: String? = null
        private set
}

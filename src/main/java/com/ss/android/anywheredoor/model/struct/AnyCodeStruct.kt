/*
 * Wraps code text read from the code_content JSON key; it may be null.
 */
package com.ss.android.anywheredoor.model.struct

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class AnyCodeStruct(
        @SerializedName("code_content") val content: String?
) : Serializable

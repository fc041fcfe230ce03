/*
 * Gson-mapped, serializable card button pairing a display name with a schema; both default to
 * empty strings.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class PostAttachCardButton(
    @SerializedName("name") var name: String? = "",
    @SerializedName("schema") var schema: String? = ""
) : Serializable

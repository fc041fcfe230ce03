/*
 * Holds a user's image and name, and the defaults on both give the class a no-arg constructor.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class UserInfo(
    @SerializedName("image")
    var image: String = "",
    @SerializedName("name")
    var name: String = ""
) : Serializable

/*
 * Carries a user's name and email from the username and email JSON keys; either may be null.
 */
package com.ss.android.anywheredoor.model.struct

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class UserInfoStruct(
        @SerializedName("username") val userName: String?,
        @SerializedName("email") val email: String?
) : Serializable

package com.ss.android.common.helper

import com.google.gson.annotations.SerializedName

/**
 * The avatar decoration response: one decoration url per user.
 */
class UserDecorationEntity {
    @SerializedName("decoration_list")
    var decorationArrayList: ArrayList<UserDecoration>? = null

    class UserDecoration {
        @SerializedName("user_id")
        var userId: Long = 0

        @SerializedName("decoration")
        var decoration: String = ""
    }
}

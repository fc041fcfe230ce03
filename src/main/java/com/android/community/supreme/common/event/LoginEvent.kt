/*
 * Login event with two flags; its nullable error fields are mutable and default to empty.
 */
package com.android.community.supreme.common.event

class LoginEvent(
    val isLogin: Boolean,
    val isSuccess: Boolean,
    var errCode: String? = "",
    var errMsg: String? = ""
)

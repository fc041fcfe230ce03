/*
 * Receives a second verification's outcome: a ticket, or an error code and message.
 */
package com.bytedance.services.account.api.v2

interface ITwiceVerifyCallback {
    fun onVerifySuccess(secVerifyTicket: String)

    fun onVerifyError(code: Int, msg: String)
}

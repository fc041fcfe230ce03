/*
 * Item-record callback whose success and failure handlers both do nothing.
 */
package com.ss.android.ugc.detail

import app.detail.net.ItemResultCallback

class DislikeCallback : ItemResultCallback {
    override fun onSuccess(itemId: Long) {

    }

    override fun onFailure(e: Exception) {

    }
}

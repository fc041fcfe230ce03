package com.bytedance.services.tiktok.api

/** Lets the small-video profile page ask its host to collapse the profile header. */
interface IProfileCloseHeaderCallback {
    fun closeHead()
}

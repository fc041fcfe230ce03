package com.bytedance.news.ad.api.lynxpage.domain

import android.os.Parcelable
import com.bytedance.utils.commonutils.keep.Keepable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PageNativeSiteConfigModel(
        val renderType: String?,
        val lynxScheme: String?,
        val geckoChannel: List<String>?,
        val supportAnimation: Boolean = false,
        val animationType: String?,
        val lynxVersion: String?,
        val flutterVersion: String?
) : Keepable, Parcelable {
    companion object

    fun geckoChannelValidate(): Boolean {
        // A null list and an empty list both fail. One or more channels pass.
        return (geckoChannel?.size ?: 0) > 0
    }
}

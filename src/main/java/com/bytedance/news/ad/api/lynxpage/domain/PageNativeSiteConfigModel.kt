/*
 * Holds a page's native-site rendering settings and lets them travel in a Parcel. writeToParcel
 * and CREATOR must keep one field order, because the parcel stores values only, with no field
 * names.
 */
package com.bytedance.news.ad.api.lynxpage.domain

import android.os.Parcelable
import com.bytedance.utils.commonutils.keep.Keepable
import android.os.Parcel

data class PageNativeSiteConfigModel(
        val renderType: String?,
        val lynxScheme: String?,
        val geckoChannel: List<String>?,
        val supportAnimation: Boolean = false,
        val animationType: String?,
        val lynxVersion: String?,
        val flutterVersion: String?
) : Keepable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Inserting a new field means adding its write here and its read in createFromParcel at the
     * same spot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(renderType); dest.writeString(lynxScheme); dest.writeStringList(geckoChannel)
        // The flag is stored as an int, 1 for true and 0 for false. Reading treats any nonzero
        // value as true.
        dest.writeInt(if (supportAnimation) 1 else 0); dest.writeString(animationType)
        dest.writeString(lynxVersion); dest.writeString(flutterVersion)
    }

    companion object {
        /** Reads the fields in writeToParcel's order. */
        @JvmField
        val CREATOR = object : Parcelable.Creator<PageNativeSiteConfigModel> {
            override fun createFromParcel(source: Parcel): PageNativeSiteConfigModel {
                return PageNativeSiteConfigModel(source.readString(), source.readString(), source.createStringArrayList(),
                        source.readInt() != 0, source.readString(), source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<PageNativeSiteConfigModel?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns false when geckoChannel is null or empty: a null list gives size 0, and 0 > 0 is
     * false. One channel gives true.
     */
    fun geckoChannelValidate(): Boolean {
        return (geckoChannel?.size ?: 0) > 0
    }
}

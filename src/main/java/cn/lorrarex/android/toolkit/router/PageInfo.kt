/*
 * Describes one page in a navigation chain: its name, where it came from, its arguments and an
 * optional parent, with parent links leading to the root. The getters walk these links and skip
 * pages with an empty name. Parceling writes the parent chain recursively before this page's own
 * fields.
 */
package cn.lorrarex.android.toolkit.router

import android.os.Parcel
import android.os.Parcelable
import app.toolkit.CreatorFactory
import java.io.Serializable

class PageInfo : Parcelable, Cloneable, Serializable {

    var name: String = ""
        private set
    var info: ArgumentBundle = ArgumentBundle()
        private set
    var from: String = ""
        private set
    var originUrl = ""
    var parent: PageInfo?

    constructor(
        parent: PageInfo? = null,
        name: String = "",
        from: String = ""
    ) {
        this.parent = parent
        this.name = name
        this.from = from
    }

    val rootInfo: PageInfo
        get() {
            var info = this
            while (info.parent != null) {
                info = info.parent!!
            }
            return info
        }

    val validSource: PageInfo?
        get() {
            var info: PageInfo? = this
            while (info != null && info.name.isEmpty()) {
                info = info.parent
            }
            return info
        }

    val validParent: PageInfo?
        get() {
            // Starts above validSource and skips unnamed pages. For example, if Y has an empty
            // name, its parent X is named "detail" and X's parent R is named "home", then
            // validSource is X and this returns R. Returns null when no named ancestor exists.
            var info = validSource?.parent
            while (info != null && info.name.isEmpty()) {
                info = info.parent
            }
            return info
        }

    constructor(parcel: Parcel) {
        parent = parcel.readParcelable(PageInfo::class.java.classLoader)
        from = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        originUrl = parcel.readString() ?: ""
        // The bundle reads its map from the same parcel, so it must come last, matching
        // writeToParcel.
        info = ArgumentBundle(parcel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(parent, 0)
        parcel.writeString(from)
        parcel.writeString(name)
        parcel.writeString(originUrl)
        info.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    public override fun clone(): PageInfo {
        // Object.clone makes a shallow copy, so the copy shares the same parent and ArgumentBundle
        // instances.
        return super.clone() as PageInfo
    }

    object Holder : CreatorFactory<PageInfo>

    companion object CREATOR : Parcelable.Creator<PageInfo> {
        override fun createFromParcel(parcel: Parcel) = PageInfo(parcel)

        override fun newArray(size: Int): Array<PageInfo?> = arrayOfNulls(size)
    }

}

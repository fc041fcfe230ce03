/*
 * Holds a view's id, transition name, start position, size and alpha so they can be passed in an
 * Intent or Bundle, either as a Parcelable or through Java serialization. The Parcel constructor
 * reads the fields in the same order that writeToParcel writes them, and CREATOR rebuilds
 * instances from a Parcel.
 */
package cn.lorrarex.android.toolkit.core.view

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * 各view的属性数据
 */
class ViewAttrs(
    var id: Int = 0,
    var transitionName: String? = null,
    var startX: Float = 0f,
    var startY: Float = 0f,
    var width: Float = 0f,
    var height: Float = 0f,
    var alpha: Float = 0f,
) : Parcelable, Serializable {

    /**
     * Reads must follow writeToParcel's order: an int, a nullable string, then five floats.
     * Swapping any two of the floats would silently mix up their values.
     */
    constructor(`in`: Parcel) : this(
        `in`.readInt(),
        `in`.readString(),
        `in`.readFloat(),
        `in`.readFloat(),
        `in`.readFloat(),
        `in`.readFloat(),
        `in`.readFloat()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(transitionName)
        dest.writeFloat(startX)
        dest.writeFloat(startY)
        dest.writeFloat(width)
        dest.writeFloat(height)
        dest.writeFloat(alpha)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewAttrs> = object : Parcelable.Creator<ViewAttrs> {
            override fun createFromParcel(source: Parcel): ViewAttrs {
                return ViewAttrs(source)
            }

            override fun newArray(size: Int): Array<ViewAttrs?> {
                return arrayOfNulls(size)
            }
        }
    }
}

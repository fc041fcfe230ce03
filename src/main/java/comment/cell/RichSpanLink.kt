/*
 * One link inside a comment's rich span, placed by start and length; only link, start and length
 * are public.
 */
package comment.cell

import com.google.gson.annotations.SerializedName

class RichSpanLink {
    @SerializedName("idType")
    private var idType: Int = -1

    @SerializedName("id")
    private var id: String = ""

    @SerializedName("type")
    private var type: Int = -1

    @SerializedName("flag")
    private var flag: Int = 0

    @SerializedName("link")
    var link: String = ""

    @SerializedName("title")
    private var title: String = ""

    @SerializedName("start")
    var start: Int = 0

    @SerializedName("length")
    var length: Int = 0

    @SerializedName("image")
    private var image: String = ""

    @SerializedName("text")
    private var text: String = ""

}

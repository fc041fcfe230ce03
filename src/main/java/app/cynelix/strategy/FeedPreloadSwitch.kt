/*
 * Gson-mapped set of per-content preload switches, each bound to the JSON key of the same name,
 * plus a report flag.
 */
package app.cynelix.strategy

import com.google.gson.annotations.SerializedName

data class FeedPreloadSwitch(
    @SerializedName("enableArticlePreLoad")
    val enableArticlePreLoad: Boolean,
    @SerializedName("enableArticleCellPreLoad")
    val enableArticleCellPreLoad: Boolean,
    @SerializedName("enableSearchPreLoad")
    val enableSearchPreLoad: Boolean,
    @SerializedName("enableAnswerPreLoad")
    val enableAnswerPreLoad: Boolean,
    @SerializedName("enableLearnArticlePreLoad")
    val enableLearnArticlePreLoad: Boolean,
    @SerializedName("enableUGCPreLoad")
    val enableUGCPreLoad: Boolean,
    @SerializedName("enableADPreLoad")
    val enableADPreLoad: Boolean,
    @SerializedName("enableVideoPreLoad")
    val enableVideoPreLoad: Boolean,
    @SerializedName("enableShortVideoPreLoad")
    val enableShortVideoPreLoad: Boolean,
    @SerializedName("enableReport")
    val enableReport: Boolean
) {
    /**
     * Defaults are positional: all nine preload switches are on, from enableArticlePreLoad to
     * enableShortVideoPreLoad, and enableReport is off. Reordering the primary constructor would
     * shift these values.
     */
    constructor() : this(
        true, true, true,
        true, true, true,
        true, true, true,
        false
    )
}

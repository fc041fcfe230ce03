/*
 * Holds one profile quality report; code defaults to -1 and description to null.
 */
package app.profile.report

data class ProfileQualityReportInfo(
    var isNetworkError: Boolean, // 是否是网络原因报错
    var reason: String,
    var code: Int = -1,
    var description: String? = null
)

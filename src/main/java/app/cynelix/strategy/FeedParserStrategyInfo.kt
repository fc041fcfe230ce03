/*
 * A Gson-mapped feed parser config. Keys match the field names. A key missing from the JSON keeps
 * the initializer default: both flags false, and 3 parser threads.
 */
package app.cynelix.strategy

import com.google.gson.annotations.SerializedName

import app.util2.StringLogUtils.createBuilderWithString

class FeedParserStrategyInfo {
    @SerializedName("enableStrategy")
    var enableStrategy = false

    @SerializedName("enableReport")
    var enableReport = false

    @SerializedName("parserThreadCount")
    var parserThreadCount = 3

    /**
     * Prints parserThreadCount before enableReport, which is not the declaration order.
     */
    override fun toString(): String {
        return createBuilderWithString("FeedParserStrategyInfo(enableStrategy=")
                .append(enableStrategy)
                .append(", parserThreadCount=")
                .append(parserThreadCount)
                .append(", enableReport=")
                .append(enableReport)
                .append(')').toString()
    }
}

/*
 * Wraps a generated source record: the only constructor keeps the extended-status record and
 * copies its shared fields, category list and log map into a plain Source. The getters read from
 * the extended record and fall back to that copy once extendStatus is set to null.
 */
package app.model.source

import com.android.community.supreme.generated.SourceOuterClass
import com.android.community.supreme.generated.SourceOuterClass.ExtendStatusSource
import com.android.community.supreme.generated.SourceOuterClass.Source

/**
 * 源的包装
 */
open class SourceWrapper {
    constructor(detail: ExtendStatusSource) {
        extendStatus = detail
        source = SourceOuterClass.Source.newBuilder().apply {
            id = detail.id
            name = detail.name
            icon = detail.icon
            platform = detail.platform
            sourceType = detail.sourceType
            addAllCategory(detail.categoryList)
            link = detail.link
            desc = detail.desc
            colorScheme = detail.colorScheme
            verifyStatus = detail.verifyStatus
            lastMonthUpdated = detail.lastMonthUpdated
            lastWeekUpdated = detail.lastWeekUpdated
            subscribedCount = detail.subscribedCount
            putAllLogPb(detail.logPbMap)
        }.build()
    }

    /**
     * This null initializer runs before the constructor body, which then stores the record.
     */
    var extendStatus: ExtendStatusSource? = null

    var source: Source

    fun getColorScheme(): String = extendStatus?.colorScheme ?: source.colorScheme

    fun getDesc(): String = extendStatus?.desc ?: source.desc
}

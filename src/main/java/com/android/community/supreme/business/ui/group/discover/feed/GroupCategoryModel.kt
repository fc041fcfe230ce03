/*
 * Supplies the category loader with the request that fetches group categories and with the file
 * where the result is cached. The request asks for up to 100 categories starting at offset 0, and
 * the response bytes are passed through unparsed. The cache path sits under the app's external
 * cache directory, or its internal cache directory when there is none, and FileUtils2.createFile
 * runs on every getCachePath call.
 */
package com.android.community.supreme.business.ui.group.discover.feed

import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.generated.CommonApi
import app.subscribe.recommend.category.CategoryBean
import app.subscribe.recommend.category.CategoryLoader
import app.feed.callback3.LoadCallback
import app.file.util.SupremeRequest
import app.util.FileUtils2
import java.io.File

class GroupCategoryModel(callBack: LoadCallback<CategoryBean>) : CategoryLoader(callBack, false) {

    /**
     * rspCreator returns the response bytes exactly as they arrive, so this class does no decoding
     * of the result.
     */
    override fun createRequest() = SupremeRequest<ByteArray>(
            path = GET_GROUP_CATEGORY_API,
            requestBody = CommonApi.GetGroupCategoryRequest.newBuilder().also {
                it.offset = 0
                // One request fetches at most 100 categories, and there is no paging here because
                // offset is fixed at 0.
                it.count = 100
            }.build(),
            rspCreator = { it }
    )

    // Builds the cache file path and makes sure the file exists.
    override fun getCachePath(): String {
        return StringBuilder().apply {
            // externalCacheDir can be null, for example when external storage is unavailable, and
            // then cacheDir is used instead, giving <cacheDir>/discover_group_category/category.
            append(SupremeApplication.getInstance().let { (it.externalCacheDir ?: it.cacheDir).absolutePath } + File.separator)
                    .append(FILE_PATH)
                    .append(File.separator)
                    .append(FILE_NAME)
            // Inside apply this toString() belongs to the builder, so the complete path is created
            // before the outer toString() returns the same string.
            FileUtils2.createFile(toString())
        }.toString()
    }
}

private const val GET_GROUP_CATEGORY_API = "/supreme/group/category"
private const val FILE_PATH = "discover_group_category"
private const val FILE_NAME = "category"

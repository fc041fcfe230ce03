/*
 * Loads the list of source categories from the server as a single page, with a file cache, and
 * wraps each one in a CategoryBean. For group tasks, the category with one fixed name gets id 20
 * before it is wrapped. The cached and fresh lists can be read as plain Category lists, and
 * isSameAsCache tells whether the fresh list matches the cached one.
 */
package app.subscribe.recommend.category

import android.text.TextUtils
import app.feed.callback3.LoadCallback
import app.feed.callback3.ParseResult
import app.feed.callback3.SimpleFeedModel
import app.file.util.SupremeServer
import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.SourceOuterClass.Category
import com.google.protobuf.InvalidProtocolBufferException
import java.io.File

open class CategoryLoader(callBack: LoadCallback<CategoryBean>, val isGroupTask : Boolean) : SimpleFeedModel<CategoryBean>(callBack) {

    /**
     * Asks for up to 100 categories in the "default" scene and passes the raw response bytes to
     * parse.
     */
    override fun createRequest(): SupremeServer.SupremeRequest<ByteArray> {
        val builder = CommonApi.GetSourceCategoryRequest.newBuilder().apply {
            scene = "default"
            count = 100
        }

        val request = builder.build()

        return SupremeServer.SupremeRequest("/supreme/source/category", request, { data: ByteArray -> data })
    }

    /**
     * Uses the external cache directory and falls back to the internal one when that is null.
     */
    override fun getCachePath(): String {
        val folder =
            "${(SupremeApplication.getInstance().externalCacheDir ?: SupremeApplication.getInstance().cacheDir).absolutePath}${File.separator}recommend_subscribe${File.separator}"
        if (!TextUtils.isEmpty(folder)) {
            // make sure the cache directory exists
            val dirPath = if (folder.endsWith(File.separator)) folder else folder + File.separator
            val dir = File(dirPath)
            // The folder is created before the path is returned, so the cache file can be written
            // on first use.
            if (!dir.exists()) {
                dir.mkdirs()
            }
        }
        // The result has the form <cacheDir>/recommend_subscribe/category.
        return "$folder" + "category"
    }

    private fun getCategoryList(list: List<CategoryBean>): List<Category> {
        val categoryList = mutableListOf<Category>()
        list.forEach {
            categoryList.add(it.category)
        }
        return categoryList
    }

    /**
     * isCache picks the cached beans, otherwise the freshly loaded ones; the order of categories
     * is kept.
     */
    fun getCategoryList(isCache: Boolean): List<Category> {
        val categoryList = mutableListOf<Category>()
        val beans = if (isCache) cacheDataList else dataList
        beans.forEach {
            categoryList.add(it.category)
        }
        return categoryList
    }

    /**
     * Compares in order and by value, so a reordered or longer list counts as different even when
     * it holds the same categories.
     */
    fun isSameAsCache(): Boolean {
        val cacheCategoryList = getCategoryList(cacheDataList)
        val newCategoryList = getCategoryList(dataList)
        return cacheCategoryList == newCategoryList
    }

    override fun parse(byteArray: ByteArray): ParseResult<CategoryBean> {
        val list = mutableListOf<CategoryBean>()
        try {
            CommonApi.GetSourceCategoryResponse.parseFrom(byteArray).dataList.forEach {
                // The rename to id 20 happens only here in parse, so it applies to freshly loaded
                // data.
                val category = if (isGroupTask) {
                    if (it.name == "推荐") {
                        it.toBuilder().setId(20).build()
                    } else it
                } else it

                val c = CategoryBean(category)
                list.add(c)
            }

        } catch (e : InvalidProtocolBufferException) {
            e.printStackTrace()
        }
        // hasMore is always false, so the category list is a single page; a parse failure gives an
        // empty list.
        return ParseResult(list, false)
    }

}

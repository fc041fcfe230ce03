/*
 * Gives an ImpressionGroup whose key name is the category string passed in, with an empty extra
 * object and list type 8.
 */
package app.detail.cache

import com.bytedance.article.common.impression.ImpressionGroup
import org.json.JSONObject

class CategoryImpressionGroup(private val category: String) : ImpressionGroup {
    override fun getExtra(): JSONObject {
        return JSONObject()
    }

    override fun getKeyName(): String {
        return category
    }

    override fun getListType(): Int {
        return 8
    }
}

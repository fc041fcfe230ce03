/*
 * Supplies the extra JSON, key name and list type for the small-video feed's impression group.
 * Each call reads the presenter's current referType, concernId and category name instead of values
 * captured at construction.
 */
package app.feed.presenter2

import app.feed.presenter.TiktokFeedPresenter
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.common.utility.StringUtils
import com.ss.android.article.base.utils.JsonBuilder
import org.json.JSONObject

class FeedImpressionGroup(val presenter: TiktokFeedPresenter) : ImpressionGroup {

    override fun getExtra(): JSONObject {
        val builder = JsonBuilder()
        // "refer" is always written. Only one of category_id or concern_id may follow it, e.g.
        // referType 1 with concernId 42 gives {"refer":1,"concern_id":"42"}.
        builder.put("refer", presenter.referType)
        if (presenter.referType != 1) {
            if (!StringUtils.isEmpty(presenter.huoshanEventParams.mCategoryName)) {
                builder.put("category_id", presenter.huoshanEventParams.mCategoryName)
            }
        } else {
            val concernId = presenter.concernId
            if (concernId > 0) {
                builder.put("concern_id", concernId.toString())
            }
        }
        return builder.create()
    }

    /**
     * For referType 1 the key is the category name. Otherwise it is the concern id as a decimal
     * string, so a missing id gives "0".
     */
    override fun getKeyName(): String {
        return if (presenter.referType == 1) {
            presenter.huoshanEventParams.mCategoryName
        } else {
            presenter.concernId.toString()
        }
    }

    override fun getListType(): Int {
        // Only the exact category "local_hotsoon_video" yields 1. Any other name, including an
        // empty one, yields 25.
        return if ("local_hotsoon_video" == presenter.huoshanEventParams.mCategoryName) {
            1
        } else {
            25
        }
    }
}

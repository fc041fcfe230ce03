package app.detail.scroll

import com.bytedance.article.common.impression.ImpressionGroup
import com.ss.android.article.base.utils.JsonBuilder

import org.json.JSONObject

/**
 * Impression group for the short videos of a profile page.
 */
class ProfileShortVideoImpressionGroup : ImpressionGroup {

    override fun getListType(): Int {
        return 45
    }

    /**
     * This key matches the category that TikTokPresenter folds into "profile" when it reads url
     * info.
     */
    override fun getKeyName(): String {
        return "profile_short_video"
    }

    /**
     * A new, empty JSON object is built on every call, so callers can modify it without affecting
     * other impressions.
     */
    override fun getExtra(): JSONObject {
        return JsonBuilder().create()
    }

}

/*
 * Translates a feed category name into the click event label reported for it, through one ordered
 * `when` whose first matching branch wins. Unknown names, and null, fall through to
 * "click_category". The top-level function at the end only forwards to the companion method, so
 * Kotlin callers and Java callers (through @JvmStatic) get the same mapping.
 */
package app.click.category

class ClickCategoryMapper {
    companion object {
        @JvmStatic
        fun resolveClickCategory(category: String?): String {
            return when {
                category == "__all__" -> {
                    "click_headline"
                }
                // List membership is an exact match, so "search_my_favorites" is not caught here
                // and reaches its own branch below.
                category in listOf("search", "__search__", "search_detail") -> {
                    "click_search"
                }
                category == "__favor__" -> {
                    "click_favorite"
                }
                // Any name starting with "profile" counts, e.g. "profile_video" gives "click_pgc",
                // so the plain "profile" test is already covered by the prefix test.
                category == "pgc" || category == "profile" || category?.startsWith("profile") == true -> {
                    "click_pgc"
                }
                category == "my_favorites" -> {
                    "click_my_favorites"
                }
                category == "my_comments" -> {
                    "click_my_comments"
                }
                category == "my_digg" -> {
                    "click_my_digg"
                }
                category == "my_read_history" -> {
                    "click_my_read_history"
                }
                category == "my_push_history" -> {
                    "click_my_push_history"
                }
                category == "search_my_favorites" -> {
                    "click_search_my_favorites"
                }
                category == "search_my_comments" -> {
                    "click_search_my_comments"
                }
                category == "search_my_digg" -> {
                    "click_search_my_digg"
                }
                category == "search_my_read_history" -> {
                    "click_search_my_read_history"
                }
                category == "search_my_push_history" -> {
                    "click_search_my_push_history"
                }
                category == "comment_list" || category == "comment_weitoutiao" -> {
                    "click_comment_list"
                }
                category == "thread_aggr" -> {
                    "click_inner_channel"
                }
                category=="related" ->{
                    "click_related"
                }
                category=="ugc_concern_topic" ->{
                    "click_ugc_concern_topic"
                }
                // This and the later prefix tests run only after every earlier branch failed, e.g.
                // "forum_x" yields "click_forum".
                category?.startsWith("forum") == true -> {
                    "click_forum"
                }
                category == "normandy_newest" -> {
                    "click_widget"
                }
                category?.startsWith("publisher") == true -> {
                    "click_publisher_panel"
                }
                category == "video_history" -> {
                    "click_video_history"
                }
                category == "trending_innerflow" -> {
                    "click_trending_innerflow"
                }
                category?.startsWith("coterie") == true -> {
                    "click_coterie"
                }
                category == "infinite_inner_flow" -> {
                    "click_infinite_inner_flow"
                }
                else -> "click_category"
            }
        }
    }
}

/**
 * Gives the same result as the companion method for every input, including null.
 */
fun toClickCategory(category: String?): String = ClickCategoryMapper.resolveClickCategory(category)

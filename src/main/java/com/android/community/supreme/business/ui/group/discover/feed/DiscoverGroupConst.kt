/*
 * Collects the string keys, event names and template file name used in this package. All of them
 * are internal to the module.
 */
package com.android.community.supreme.business.ui.group.discover.feed

object DiscoverGroupConst {

    internal const val KEY_TYPE = "type"

    internal const val KEY_DATA = "data"

    /**
     * This has the same value as KEY_GROUP_ID, so both keys refer to the same entry in any one
     * map.
     */
    internal const val KEY_LYNX_ID = "id"

    internal const val KEY_TEMPLATE = "template"

    internal const val KEY_SHOW_RANK = "show_rank"

    internal const val KEY_LANDING_PAGE = "landing_page"

    internal const val KEY_IS_FIRST_SHOW = "isFirst"

    internal const val KEY_GECKO_CHANNEL = "gecko_channel"

    internal const val KEY_GROUP_ID = "id"

    internal const val KEY_GROUP_JOIN_STATUS = "status"

    internal const val FILE_NAME = "template.js"

    internal const val LYNX_SHOW = "lynxShow"

    internal const val CONTENT_ENTER = "content_enter"

    internal const val CONTENT_EXIT = "content_exit"

    internal const val onViewRecycledEvent = "onViewRecycled"

    internal const val SYNC_GROUP_STATUS = "syncGroupStatus"

    internal const val KEY_GROUP_MEMBER_COUNT = "member_count"

    internal const val KEY_GROUP_LIGHT_COUNT = "light_count"
}

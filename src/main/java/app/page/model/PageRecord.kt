/*
 * Pairs a group with page info and string extras, both null until assigned.
 */
package app.page.model

import app.group.list.GroupInfo2
import cn.lorrarex.android.toolkit.router.PageInfo

class PageRecord(val group: GroupInfo2) {
    var pageInfo: PageInfo? = null
    var extras: Map<String, String>? = null
}

package com.android.community.supreme.business.ui.group.discover.feed.helper

import java.io.File

/**
 * Where a discover landing page's Lynx template lives. The page's "lynx_cell" argument names it as
 * "channel/template", the same two parts a feed's Lynx cell carries.
 */
object DiscoverLandingHelper {

    fun getGeckoChannel(lynxCellName: String?): String = lynxCellName.orEmpty().substringBefore('/')

    /** The template file inside the channel: "template/template.js". */
    fun getTemplateName(lynxCellName: String?): String =
        lynxCellName.orEmpty().substringAfter('/') + File.separator + "template.js"
}

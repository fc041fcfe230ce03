/*
 * Holds the groupid argument, 0 when absent, and mutable link content.
 */
package app.publish.introduce.view

import cn.lorrarex.android.toolkit.router.ArgumentBundle

class PublishArgs(arguments: ArgumentBundle) {
    val groupId = arguments.getLong("groupid", 0)
    var content = ""
}

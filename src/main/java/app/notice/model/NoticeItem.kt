/*
 * Wraps a generated Notification as a MediaBlock list item. The same notification can be read or
 * replaced under two property names, and toString gives a one-line text summary of it.
 */
package app.notice.model

import app.paging.ui.MediaBlock
import com.android.community.supreme.generated.Notice

open class NoticeItem(notice: Notice.Notification) :
    MediaBlock {
    // notice 内容体
    var notice: Notice.Notification = notice
    /**
     * Alias of notice: it reads and writes the same backing field.
     */
    var notification: Notice.Notification
        get() = notice
        set(value) { notice = value }

    /**
     * For title A, desc B and createTime 5, this returns "title: A, content: B time: 5".
     */
    override fun toString(): String {
        return StringBuilder("title: ")
            .append(notice.title)
            .append(
                ", content: "
            )
            .append(notice.desc)
            .append(" time: ").append(notice.createTime).toString()
    }
}

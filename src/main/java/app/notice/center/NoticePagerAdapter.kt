/*
 * Supplies the ViewPager with one page per category. Each page is created lazily the first time
 * its position is instantiated, then cached by position, so later calls reuse the same page
 * object. The pager identifies each item by the page's view.
 */
package app.notice.center

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.notice.list.CommentNoticePage
import app.notice.list.NoticeListPage
import app.notice.list.SystemNoticeListBlock

class NoticePagerAdapter(
    val categoryList: List<NoticeCategory>
) : PagerAdapter() {
    val pageCache = hashMapOf<Int, NoticeListPage>()
    fun getPage(index: Int): NoticeListPage? {
        return pageCache.get(index)
    }

    override fun getCount(): Int = categoryList.size

    var currentPosition = 0

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // When a page is first created, it gets onCreate, and it gets onEnter only if its position
        // equals currentPosition; nothing in this adapter changes currentPosition from 0.
        val page = pageCache.getOrPut(position) {
            val context = container.context
            when (categoryList[position]) {
                NoticeCategory.COMMENT_NOTICE -> CommentNoticePage(context)
                NoticeCategory.SYSTEM_NOTICE -> SystemNoticeListBlock(context)
            }.apply {
                onCreate()
                if (position == currentPosition) {
                    onEnter()
                }
                pageCache[position] = this
            }

        }
        // The child added to the container and the returned key are the same page view, which
        // isViewFromObject then matches by equality.
        container.addView(page.getView())
        return page.getView()
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
}

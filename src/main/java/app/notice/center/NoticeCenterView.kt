/*
 * Runs the notice center screen as a presenter over a comment tab and a system tab, opening on the
 * tab picked from the launching URL. Page changes call onExit and onEnter on pages through the
 * adapter's currentPosition. The red point collector reads that same position to tell the selected
 * tab from the others. Reporting a list as read and logging a tab click both go through
 * onNoticeTypeChanged, and NoticeTracker's shown-id set is emptied on destroy.
 */
package app.notice.center

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.core.math.MathUtils
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.mvp.base.BasePresenter
import app.ui.component.ToggleListener
import account.login.UserService
import app.util2.StringLogUtils
import com.android.community.supreme.generated.Notice
import com.ss.android.newmedia.redbadge.RedBadgerManager
import kotlinx.coroutines.flow.collect
import org.json.JSONObject

class NoticeCenterView(
    context: Context,
    val callback: ToggleListener
) : BasePresenter(context), ViewPager.OnPageChangeListener, NoticeCenterPagerView.NoticeCallback {

    val noticeTypes = mutableListOf<NoticeCategory>(
        NoticeCategory.COMMENT_NOTICE, NoticeCategory.SYSTEM_NOTICE,
    )
    val pagerView =
        NoticeCenterPagerView(context, let {
            // Runs during construction, before onCreate. Only authority plus path is compared, so
            // authority notice_center with path /comment gives notice_center/comment and the
            // comment tab. Query parameters are ignored, and a null part turns into the text null
            // and falls to SYSTEM_NOTICE.
            val uri = Uri.parse(activityPageInfo.originUrl)
            if (uri.authority + uri.path == "notice_center/comment") {
                NoticeCategory.COMMENT_NOTICE
            } else {
                NoticeCategory.SYSTEM_NOTICE
            }
        }, noticeTypes, this, this)
    val pagerAdapter = NoticePagerAdapter(noticeTypes)

    override fun getView(): View {
        return pagerView
    }

    override fun onCreate() {
        super.onCreate()
        pagerView.viewPager.adapter = pagerAdapter
        // The adapter is attached first so the pager has pages to select. indexOf returns -1 for a
        // type missing from categoryList, and the clamp turns that into page 0.
        pagerView.viewPager.setCurrentItem(
            MathUtils.clamp(
                pagerView.categoryList.indexOf(pagerView.defaultNoticeType),
                0, pagerView.categoryList.size - 1))
        lifecycleScope.launchWhenCreated {
            UserService.instance.getNoticeRepository().redPoint.collect {
                val pos = pagerAdapter.currentPosition
                val tabSize = pagerView.categoryList.size
                // Example: comment count 3, system count 0, page 1 selected. If tab 0 is the
                // comment tab, it shows its red spot, and tab 1 is handled by the selected branch
                // below.
                for (i in 0 until tabSize) {
                    if (i != pos) {
                        val tab = pagerView.tabs[i]
                        when {
                            it.commentNoticeCount > 0 && tab.noticeType.noticeListType == Notice.NoticeListType.CommentType -> {
                                tab.redSpot.visibility = View.VISIBLE
                            }

                            it.systemNoticeCount > 0 && tab.noticeType.noticeListType == Notice.NoticeListType.SystemType -> {
                                tab.redSpot.visibility = View.VISIBLE
                            }
                            else -> {
                                tab.redSpot.visibility = View.INVISIBLE
                            }
                        }
                    } else {
                        // The selected tab gets its list type reported as shown when it has unread notices
                        when {
                            // The selected tab's red spot is left as it is. Each emission with a
                            // matching count reports the list read again and logs another tab
                            // click event.
                            it.systemNoticeCount > 0 && pagerView.tabs[i].noticeType == NoticeCategory.SYSTEM_NOTICE   -> {
                                pagerView.callback.onNoticeTypeChanged(pagerView.tabs[i].noticeType.noticeListType, true)
                            }

                            it.commentNoticeCount > 0 && pagerView.tabs[i].noticeType == NoticeCategory.COMMENT_NOTICE -> {
                                pagerView.callback.onNoticeTypeChanged(pagerView.tabs[i].noticeType.noticeListType, true)
                            }
                            else -> {}
                        }
                    }

                }
            }
        }
        RedBadgerManager.inst().applyCount(activity, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Emptying the shared set lets logMessageShow log the same message ids again the next time
        // the screen opens.
        NoticeTracker.loggedMessageIds.clear()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // The old page is looked up before currentPosition changes. Swapping these steps would
        // call onExit on the newly selected page.
        pagerAdapter.getPage(pagerAdapter.currentPosition)?.onExit()
        pagerAdapter.currentPosition = position
        pagerAdapter.getPage(position)?.onEnter()
        callback.onToggled(position == 0)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onNoticeTypeChanged(noticeListType: Notice.NoticeListType, intoShow: Boolean) {
        if (intoShow) {
            lifecycleScope.launchWhenCreated {
                UserService.instance.getNoticeRepository().remote.reportNoticeRead(noticeListType)
            }
        }
        val json = JSONObject()
        // The label depends on the enum ordinal, so reordering Notice.NoticeListType changes which
        // types log message_info. The event is logged whether or not intoShow is true.
        json.put("message_tab", if (noticeListType.ordinal != 2) "system" else "message_info")
        StringLogUtils.logEvent(
            "profile_notice_tab_click", "eventName", "profile_notice_tab_click", ": ", json,
            "AppLogWrapper", "profile_notice_tab_click", json
        )
    }
}

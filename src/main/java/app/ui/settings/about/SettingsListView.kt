/*
 * Stacks five settings rows vertically: notice, feedback, update log, update check and privacy, in
 * that order. Each row is a SettingsItemView with a click listener from setNoDoubleClickListener.
 * The first row has no top margin, and the rest are spaced by smallSpacing. The notice, feedback
 * and update-log rows log the click with the row's red-dot state before navigating. The update
 * check chooses between a dialog and a toast, and the privacy row starts its activity directly.
 */
package app.ui.settings.about

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.toast.ToastUtils
import app.community.util.setNoDoubleClickListener
import app.notice.center.NoticeTracker
import router.NavigationHelper
import app.cache.image.MainThreadPoster
import com.android.community.supreme.business.mix.work.update.UpdateManager
import com.android.community.supreme.business.ui.user.profile.privateaudit.PrivateAuditActivity

class SettingsListView(context: Context) : LinearLayout(context) {

    /**
     * Exposed so owners can reach the notice row and its red dot.
     */
    lateinit var systemNoticeItem: SettingsItemView
    init {
        orientation = VERTICAL
        createNoticeItem(context)
        createFeedbackItem(context)
        createUpgradeLogItem(context)
        createCheckUpdateItem(context)
        createPrivacyItem(context)
    }

    private fun createNoticeItem(context: Context) {
        systemNoticeItem = SettingsItemView(context).apply {
            setTitle("通知")
            setNoDoubleClickListener(false) {
                // hasRedPoint is read at click time, so the log records whether the dot was
                // showing when the row was tapped.
                NoticeTracker.logPageClick("notice", hasRedPoint())
                NavigationHelper.createRequest(context, "notice_center/comment", "").open(null)
            }
        }
        addView(systemNoticeItem, createItemParams(0))
    }

    private fun createFeedbackItem(context: Context) {
        val feedbackItem = SettingsItemView(context).apply {
            setTitle("反馈建议&问题")
            setNoDoubleClickListener(false) {
                NoticeTracker.logPageClick("feedback", hasRedPoint())
                NavigationHelper.openWebPage(context, "反馈建议&问题", "https://www.wjx.cn/vj/hRhESoY.aspx", true)
            }
        }
        addView(feedbackItem, createItemParams(Dimens.smallSpacing))
    }

    private fun createUpgradeLogItem(context: Context) {
        val upgradeLogItem = SettingsItemView(context).apply {
            setTitle("更新日志")
            setNoDoubleClickListener(false) {
                NoticeTracker.logPageClick("upgrade_log", hasRedPoint())
                NavigationHelper.openWebPage(context, "更新日志", "https://docs.example/upgrade-log", true)
            }
        }
        addView(upgradeLogItem, createItemParams(Dimens.smallSpacing))
    }

    private fun createCheckUpdateItem(context: Context) {
        val item = SettingsItemView(context).apply {
            setTitle("检查更新")
            setNoDoubleClickListener(false) {
                // shouldUpdate on the current update config picks the branch: true shows the
                // update dialog, and false shows a toast saying the app is up to date.
                val update = UpdateManager.updateConfig2
                if (update.shouldUpdate) {
                    UpdateManager.showUpdateDialog(context)
                } else {
                    val text = "当前为最新版本"
                    if (text.isBlank()) {
                        throw RuntimeException("toast text must not be blank")
                    }
                    ToastUtils.show(text, MainThreadPoster)
                }
            }
        }
        addView(item, createItemParams(Dimens.smallSpacing))
    }

    private fun createPrivacyItem(context: Context) {
        val privacyItem = SettingsItemView(context).apply {
            setTitle("隐私设置")
            setNoDoubleClickListener(false) {
                // Uses a plain explicit Intent instead of the router that the other rows use.
                context.startActivity(Intent(context, PrivateAuditActivity::class.java))
            }
        }
        addView(privacyItem, createItemParams(Dimens.smallSpacing))
    }

    /**
     * Rows fill the width minus equal left and right margins; only the top margin varies from row
     * to row.
     */
    private fun createItemParams(topMargin: Int): LayoutParams {
        return LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            rightMargin = Dimens.settingsHorizontalMargin
            leftMargin = Dimens.settingsHorizontalMargin
            this.topMargin = topMargin
        }
    }
}

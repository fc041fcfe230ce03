/*
 * Presenter for the profile screen, whose root view is the header. onCreate fills in the footer
 * links, puts the profile body in a scroll view under the title bar and starts watching the
 * red-point counts. onEnter refreshes those counts and reloads the avatar and name each time the
 * page is entered. onDestroy clears the footer hint.
 */
package app.profile.ui

import account.login.UserService
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.lifecycle.lifecycleScope
import app.login.agreement.AgreementType
import app.mvp.base.BasePresenter

class ProfilePage(context: Context) : BasePresenter(context) {
    private val header = ProfileHeader(context)
    private val profile = ProfileContainer(context)

    override fun getView(): View {
        return header
    }

    override fun onCreate() {
        super.onCreate()
        profile.appInfoContainer.showLink("用户协议", AgreementType.TYPE_USER_WHITE, "white")
        profile.appInfoContainer.showLink("隐私政策", AgreementType.TYPE_PRIVACY_WHITE, "white")
        profile.appInfoContainer.showLink(
            "应用权限说明",
            AgreementType.TYPE_OS_AUTHORIZATION_WHITE,
            "white"
        )
        profile.appInfoContainer.showLink(
            "第三方SDK目录",
            AgreementType.TYPE_THIRD_PARTY_SDK_WHITE,
            "white"
        )
        val scrollView = ScrollView(header.context)
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        scrollView.addView(profile, lp)
        // Index 0 puts the scroll view first among the header's children, so the title bar added
        // in ProfileHeader's init draws over it.
        header.addView(scrollView, 0, lp)
        lifecycleScope.launchWhenCreated {
            UserService.redPointStore().redPoint.collect { redPoint ->
                if (redPoint.systemNoticeCount <= 0 && redPoint.commentNoticeCount <= 0) {
                    profile.settingItemContainer.systemNoticeItem.redPoint.visibility = View.GONE
                } else {
                    profile.settingItemContainer.systemNoticeItem.redPoint.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onDestroy() {
        profile.appInfoContainer.argHint.text = ""
        profile.appInfoContainer.argHint.movementMethod = null
        super.onDestroy()
    }

    override fun onEnter() {
        super.onEnter()
        // The refreshed counts reach the collector started in onCreate.
        UserService.redPointStore().refreshRedPoint()
        val userInfo = UserService.currentUser()
        profile.setAvatar(userInfo.avatarUrl())
        profile.setUserName(userInfo.userName)
    }
}

/*
 * Builds the profile body as a vertical stack of the user header, the settings list and a footer
 * frame that holds the legal footer at its bottom centre. All three views are created in init, so
 * the lateinit fields are set once construction ends. setAvatar and setUserName just forward to
 * the header view.
 */
package app.profile.ui

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.ui.settings.about.LegalFooterView
import app.ui.settings.about.SettingsListView
import app.ui.settings.about.UserProfileHeaderView
import com.lorrarex.android.community.supreme.R

class ProfileContainer(context: Context) : LinearLayout(context) {
    lateinit var userInfo: UserProfileHeaderView
    lateinit var settingItemContainer: SettingsListView
    lateinit var appInfoContainer: LegalFooterView

    init {
        orientation = VERTICAL
        background = context.getDrawable(R.drawable.user_profile_bg)

        // 用户信息容器
        userInfo = UserProfileHeaderView(context)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height sized to
        // content; each section's top margin comes from Dimens.
        addView(userInfo, LinearLayout.LayoutParams(-1, -2).apply {
            topMargin = Dimens.userInfoTopMargin
        })
        // 设置项容器
        settingItemContainer = SettingsListView(context)
        addView(settingItemContainer, LinearLayout.LayoutParams(-1, -2).apply {
            topMargin = Dimens.settingItemTopMargin
        })
        // App信息容器
        val bottomContainer = FrameLayout(context)
        addView(bottomContainer, LinearLayout.LayoutParams(-1, -2).apply {
            topMargin = Dimens.footerTopMargin
        })
        appInfoContainer = LegalFooterView(context)
        // The footer wraps its own content and is centred horizontally inside the full-width
        // frame.
        bottomContainer.addView(appInfoContainer, FrameLayout.LayoutParams(-2, -2).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            bottomMargin = Dimens.footerBottomMargin
        })
    }

    fun setAvatar(url: String) {
        userInfo.setAvatar(url)
    }

    fun setUserName(name: String) {
        userInfo.setUserName(name)
    }
}

/*
 * Shows the current user's avatar, name and session state, and wires buttons that open the login,
 * fast-login, register and invite screens or run account actions. onCreate reads
 * UserService.userInfo once to fill the views, then gives each button a listener, and the four
 * navigation buttons share ButtonClickListener, keyed by an index. GetInfoClickListener fetches
 * fresh user data in the activity's lifecycle scope and writes it back into this activity's views.
 * LogoutClickListener works through a UserService callback and then clears the ActivityMonitor
 * stack.
 */
package com.android.community.supreme.business.ui.other.demo.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.activity.ActivityMonitor
import account.login.UserService
import router.NavigationHelper
import app.toolkit.showToast
import app.plugin.install.Logger2
import account.service.AccountSettings as BdAccount
import com.android.community.supreme.business.ui.startup.fastlogin.FastLoginActivity
import com.android.community.supreme.business.ui.startup.invite.InviteActivity
import com.android.community.supreme.business.ui.startup.login.LoginActivity
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.lorrarex.android.community.supreme.R
import app.async.AsyncResult

class AccountModifyActivity : AppCompatActivity() {

    /**
     * Set in onCreate and rewritten by GetInfoClickListener on a successful fetch, so onCreate
     * must run before any of these lateinit views are used.
     */
    private lateinit var avatarView: AsyncImageView
    private lateinit var userNameView: TextView
    private lateinit var userInfoTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_modify)

        avatarView = findViewById(R.id.user_avatar)
        userNameView = findViewById(R.id.user_name)
        userInfoTextView = findViewById(R.id.user_info_content)

        val userService = UserService
        // Filled from a single read of userInfo, so the views do not refresh unless Get Info is
        // pressed, and that refreshes the avatar and info text but not the name.
        avatarView.setImageURI(userService.userInfo.avatarUrl)
        userNameView.text = userService.userInfo.userName

        findViewById<TextView>(R.id.cur_account_info).apply {
            textSize = 18f
            val uid = userService.userInfo.userId
            // The cast throws ClassCastException if bdAccount is not an AccountSettings.
            val bdAccount = userService.userInfo.bdAccount as BdAccount
            val sessionKey: String = bdAccount.sessionKey
            // A null or blank sessionKey shows the offline text; otherwise the online label is
            // followed by uid and sessionKey on separate lines.
            text = if (sessionKey.isNullOrBlank()) "当前处于离线状态" else "当前处于登录状态 \n" +
                    "uid: $uid \n" +
                    "sessionKey: $sessionKey"
        }

        // Indexes 0 to 3 pick the destination in ButtonClickListener.onClick, so each number here
        // must match a branch there.
        findViewById<Button>(R.id.login).setOnClickListener(
            ButtonClickListener(
                0,
                this
            )
        )
        findViewById<Button>(R.id.one_login).setOnClickListener(
            ButtonClickListener(
                1,
                this
            )
        )
        findViewById<Button>(R.id.register).setOnClickListener(
            ButtonClickListener(
                2,
                this
            )
        )
        findViewById<Button>(R.id.to_invited).setOnClickListener(
            ButtonClickListener(
                3,
                this
            )
        )

        findViewById<Button>(R.id.get_info).setOnClickListener(GetInfoClickListener(this))
        findViewById<Button>(R.id.log_out).setOnClickListener(LogoutClickListener(this))
    }

    private class ButtonClickListener(val index: Int, val activity: Activity) :
        View.OnClickListener {

        override fun onClick(v: View?) {
            when (index) {
                0 -> {
                    NavigationHelper.openLogin(activity)
                }
                1 -> {
                    val intentToOneLogin = Intent(activity, FastLoginActivity::class.java)
                    activity.startActivity(intentToOneLogin)
                }
                2 -> {
                    NavigationHelper.openRegister(activity)
                }
                3 -> {
                    // 跳转到我的邀请码
                    val intentToInviteCode = Intent(activity, InviteActivity::class.java)
                    activity.startActivity(intentToInviteCode)
                }
                else -> throw NullPointerException()
            }
        }

    }

    class LogoutClickListener(val activity: Activity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // All work happens inside the callback; on failure only the result's message is shown
            // and no page is closed.
            UserService.checkLogin { res ->
                if (res.isSuccess()) {
                    showToast("退出登录成功")
                    // 从栈顶开始关闭所有未结束的页面
                    val activities = ActivityMonitor.activities
                    // Walks from the last index down so the topmost page finishes first, and skips
                    // pages that are already finishing.
                    for (i in activities.indices.reversed()) {
                        val current = activities[i]
                        if (!current.isFinishing) {
                            current.finish()
                        }
                    }
                    NavigationHelper.startLoginFlow(activity)

                    // 只保留登录相关页面
                    ActivityMonitor.activities
                        .forEach {
                            if (it !is LoginActivity && it !is FastLoginActivity) {
                                it.finish()
                            }
                        }
                } else {
                    showToast(res.message)
                }
            }
        }
    }

    class GetInfoClickListener(val activity: AccountModifyActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The block waits until the lifecycle is at least CREATED and is cancelled with the
            // activity, so the view writes below only happen while it exists.
            activity.lifecycleScope.launchWhenCreated {
                UserService.module.fetchUserInfo().let {
                    // Success replaces the info text with the data's toString and reloads the
                    // avatar, Error only logs the message and code, and any other result is
                    // ignored.
                    when (it) {
                        is AsyncResult.Success -> {
                            activity.userInfoTextView.text = it.data.toString()
                            activity.avatarView.setImageURI(it.data.avatarUrl)
                        }
                        is AsyncResult.Error -> {
                            Logger2.e("AccountModifyActivity", "error : ${it.result.message}(${it.result.code})")
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}

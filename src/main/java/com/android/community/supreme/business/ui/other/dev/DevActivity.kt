/*
 * Debug panel screen that shows the current environment, device id, app channel and version
 * fields, and login state, and builds a vertical list of buttons that open test screens or flip
 * debug switches. onCreate binds the views, registers a receiver that refreshes the device-id
 * label, fills the static info labels, and then appends buttons through addButton in the order
 * they are called. onResume recomputes the environment and login labels each time the screen comes
 * to the front. Toggle buttons keep a reference to themselves so their click action can change
 * their own label.
 */
package com.android.community.supreme.business.ui.other.dev

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.android.community.supreme.business.ui.main.sub.mission.end.MissionEndActivity
import com.android.community.supreme.business.ui.main.sub.mission.start.MissionStartActivity
import com.android.community.supreme.business.ui.other.demo.BoeActivity
import com.android.community.supreme.business.ui.other.demo.account.AccountModifyActivity
import com.android.community.supreme.business.ui.other.demo.belvorix.BelvorixActivity
import com.android.community.supreme.business.ui.other.demo.gecko.TestGeckoActivity
import com.android.community.supreme.business.ui.other.demo.ui.TestMediaChooserActivity
import com.android.community.supreme.business.ui.other.demo.ui.TestUIActivity
import com.android.community.supreme.business.ui.other.demo.webview.WebViewDevActivity
import com.android.community.supreme.common.saitama.SaitamaActivity
import com.android.community.supreme.generated.GroupOuterClass
import com.bytedance.geckox.GeckoGlobalManager
import com.lorrarex.android.community.supreme.R
import com.ss.android.common.applog.EventVerify
import com.ss.android.deviceregister.DeviceRegisterManager
import com.ss.android.messagebus.MessageBus
import app.detail.readmode.ReadModeSwitchEvent
import app.opml.source.SourceBucketManager
import app.group.list.GroupInfo2
import account.login.UserManagerImpl
import account.login.UserService
import account.service.AccountSettings
import app.boe.config.BoeHelper
import app.share.dialog.LoadingDialog
import app.loading.ImageLoadingView
import app.log.upload.LogExportTask
import app.threadpool.ThreadPool
import app.cache.image.SchemeHandlerHelper
import app.cache.image.putBoolean
import app.community.util.forwardToHandler
import app.debug.flags.AppInfoHolder as AppEnv
import app.debug.flags.DebugFlags
import router.NavigationHelper

class DevActivity : Activity() {

    /**
     * Written in both onCreate and onResume; the onResume version puts the BOE channel on a new
     * line.
     */
    private lateinit var mEnvText: TextView
    private lateinit var mDid: TextView
    private lateinit var mCopy: TextView
    private lateinit var mItemContainer: LinearLayout

    /**
     * Rewrites mDid whenever the broadcast registered in onCreate arrives. Receivers registered
     * without a handler run on the main thread, so delivery cannot happen before onCreate has
     * assigned mDid.
     */
    private val deviceIdReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null device id is shown as "0" rather than "null".
            mDid.text = StringBuilder("did(长按复制) : ").append(DeviceRegisterManager.getDeviceId() ?: "0")
                .toString()
        }
    }
    /**
     * Filled only in onResume, never in onCreate.
     */
    private lateinit var mCurLoginState: TextView

    /**
     * Creates a button, wires the click to action, and appends it at the end of mItemContainer, so
     * the buttons appear in call order. The (-1, -2) params mean MATCH_PARENT width and
     * WRAP_CONTENT height. It must only be called after mItemContainer is assigned, or the
     * lateinit access throws. The button is returned so a caller can relabel it later.
     */
    private fun addButton(text: String, action: () -> Unit): Button {
        val button = Button(this)
        button.text = text
        button.textSize = 18f
        button.setOnClickListener {
            action()
        }
        mItemContainer.addView(button, LinearLayout.LayoutParams(-1, -2))
        return button
    }

    /**
     * The label offers the opposite of the current state: if verification is enabled, the button
     * offers to turn it off.
     */
    private fun eventVerifyLabel(): String {
        return if (EventVerify.inst().isEnable) {
            "关闭埋点验证"
        } else "开启埋点验证"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dev)
        mEnvText = findViewById(R.id.cur_env)

        mItemContainer = findViewById(R.id.item_container)
        // The item list is only shown on the local_test and debug channels
        if (!(AppEnv.appInfo.channelName == "local_test" || AppEnv.appInfo.channelName == "debug")) {
            // Only the container is hidden; the buttons below are still created and added to it.
            mItemContainer.setVisibility(View.GONE)
        }
        // Feeds deviceIdReceiver with broadcasts carrying this action string.
        registerReceiver(deviceIdReceiver, IntentFilter("com.supreme.broadcast.did"))

        mCurLoginState = findViewById(R.id.cur_login_state)

        // With BOE enabled, the label shows the BOE environment name plus its channel; otherwise
        // it shows the production text.
        mEnvText.text = if (BoeHelper.inst().isEnabled) {
            "当前环境为 : " + "BOE环境" + " channel : " + BoeHelper.inst().boeEnv
        } else {
            "当前环境为 : " + "正式环境"
        }

        mDid = findViewById(R.id.did)
        mDid.text = StringBuilder("did: ").append(DeviceRegisterManager.getDeviceId() ?: "0")
            .toString()
        mCopy = findViewById(R.id.copy_info)
        // A long press copies "did: X, uid: Y". For example, a null device id and user id 42 give
        // "did: 0, uid: 42". Returning true consumes the long press.
        mCopy.setOnLongClickListener {
            val did = DeviceRegisterManager.getDeviceId() ?: "0"
            val uid = UserService.getUserInfo().userId.toString()
            val value = "did: " + did + ", uid: " + uid

            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(null, value)
            clipboardManager.setPrimaryClip(clip)

            // The toast appears only if reading the clipboard back yields exactly the copied
            // value. Each check runs before the next one, so the non-null assertions are reached
            // only when a clip with at least one item exists.
            val hasToast =
                    clipboardManager.hasPrimaryClip() && clipboardManager.primaryClip != null && clipboardManager.primaryClip!!.itemCount > 0 && TextUtils.equals(
                    clipboardManager.primaryClip!!.getItemAt(0).text.toString(),
                    value
            )
            if (hasToast)
                SchemeHandlerHelper.showLiteToast("复制成功")
            true
        }
        val appChannel = findViewById<TextView>(R.id.app_channel)
        appChannel.text = StringBuilder("App渠道： ").append(AppEnv.appInfo.channelName).toString()
        val appVersionCode = findViewById<TextView>(R.id.app_version_code)
        appVersionCode.text =
                StringBuilder("versionCode： ").append(AppEnv.appInfo.versionCode.toString()).toString()
        val appVersionName = findViewById<TextView>(R.id.app_version_name)
        appVersionName.text =
                StringBuilder("versionName： ").append(AppEnv.appInfo.versionName).toString()
        val appUpdateVersionCode = findViewById<TextView>(R.id.app_update_version_code)
        appUpdateVersionCode.text =
                StringBuilder("updateVersionCode： ").append(AppEnv.appInfo.updateVersionCode.toString())
                        .toString()

        addButton("体验中心") {
            val intent = Intent(this@DevActivity, SaitamaActivity::class.java)
            startActivity(intent)
        }
        // Opens the bot page for the current group id, with an empty string as the third argument.
        addButton("LITE") {
            NavigationHelper.openLiteBot(
                    this@DevActivity,
                    UserManagerImpl.getGroupManager().getCurrentGroupId(),
                    ""
            )
        }
        addButton("图片选择器测试") {
            val intent = Intent(this@DevActivity, TestMediaChooserActivity::class.java)
            startActivity(intent)
        }
        addButton("BOE相关") {
            val intent = Intent(this@DevActivity, BoeActivity::class.java)
            startActivity(intent)
        }
        addButton("账号相关") {
            val intent = Intent(this@DevActivity, AccountModifyActivity::class.java)
            startActivity(intent)
        }
        addButton("前往任意门") {
            val intent = Intent(this@DevActivity, BelvorixActivity::class.java)
            startActivity(intent)
        }
        addButton("测试ui") {
            val intent = Intent(this@DevActivity, TestUIActivity::class.java)
            startActivity(intent)
        }
        addButton("切换Calidge") {

        }
        // The branch is chosen by forwardToHandler on the config store and this key. When it
        // returns false, true is stored and ReadModeSwitchEvent(true) is posted; otherwise false
        // is stored and false is posted. In both cases the stored value, the posted event and the
        // toast match.
        addButton("测试阅读模式") {
            val config = UserService.getConfigStore()
            if (!forwardToHandler(config, "key_user_setting_prefix_1")) {
                config.storeBoolean("key_user_setting_prefix_1", true)
                MessageBus.getInstance().post(ReadModeSwitchEvent(true))
                SchemeHandlerHelper.showLiteToast("已开启阅读模式")
            } else {
                config.storeBoolean("key_user_setting_prefix_1", false)
                MessageBus.getInstance().post(ReadModeSwitchEvent(false))
                SchemeHandlerHelper.showLiteToast("已关闭阅读模式")
            }
        }
        // First binds a mix group built from the default Group proto instance, then launches the
        // start screen. The current group, or the default one, is passed as the "group" extra.
        addButton("任务开始") {
            val groupInfo = GroupInfo2(GroupOuterClass.Group.getDefaultInstance())
            SourceBucketManager.bindMixGroup(groupInfo)
            val currentGroup =
                UserManagerImpl.getGroupManager().getCurrentGroupOrDefault().group
            val intent = Intent(this@DevActivity, MissionStartActivity::class.java)
            intent.putExtra("group", currentGroup)
            startActivity(intent)
        }

        // Passes the same "group" extra as the start button, without binding a mix group first.
        addButton("任务结束") {
            val currentGroup =
                UserManagerImpl.getGroupManager().getCurrentGroupOrDefault().group
            val intent = Intent(this@DevActivity, MissionEndActivity::class.java)
            intent.putExtra("group", currentGroup)
            startActivity(intent)
        }
        // Declared as a nullable var before the call so the lambda can refer to its own button.
        // The lambda runs only on click, after the assignment, so the safe call finds the button
        // set.
        var debugSwitchBtn: Button? = null
        // The initial label is taken from DebugFlags.enabled when the screen is built; each click
        // flips the flag and rewrites the label to match.
        debugSwitchBtn = addButton(if (DebugFlags.enabled) "关闭调试模式" else "开启调试模式") {
            if (DebugFlags.enabled) {
                DebugFlags.enabled = false
                SchemeHandlerHelper.showLiteToast("已关闭调试模式")
                debugSwitchBtn?.text = "开启调试模式"
            } else {
                DebugFlags.enabled = true
                SchemeHandlerHelper.showLiteToast("已开启调试模式")
                debugSwitchBtn?.text = "关闭调试模式"
            }
        }
        // Refuses to open the test screen until Gecko reports it has been initialized.
        // return@addButton leaves only the click lambda.
        addButton("测试gecko") {
            if (!GeckoGlobalManager.inst().hasInit()) {
                SchemeHandlerHelper.showLiteToast("Gecko 还没初始化")
                return@addButton
            }
            val intent = Intent(this@DevActivity, TestGeckoActivity::class.java)
            startActivity(intent)
        }
        if ("local_test" == "update") {
            addButton("分享日志文件") {
                ThreadPool.IO_EXECUTOR.submit(LogExportTask(LoadingDialog(
                    this,
                    ImageLoadingView.createDefaultLoading(this)
                ).apply { show() }, this))
            }
        }
        addButton("WebView脚手架") {
            val intent = Intent(this@DevActivity, WebViewDevActivity::class.java)
            startActivity(intent)
        }

        var verifyEventBtn: Button? = null

        // Computes the inverted state, persists it under "is_enable_event_verify", and applies it
        // to EventVerify. The label is then rebuilt from EventVerify's own state rather than from
        // the local value.
        verifyEventBtn = addButton(eventVerifyLabel()) {
            val isEnable = !EventVerify.inst().isEnable
            putBoolean("is_enable_event_verify", isEnable)
            EventVerify.inst().setEnable(isEnable, this)
            verifyEventBtn?.text = eventVerifyLabel()

        }


        var devToolBtn: Button? = null
        // Only persists true under "is_enable_lynx_dev_tool"; the toast tells the user the change
        // takes effect after an app restart.
        devToolBtn = addButton("开启Lynx DevTool") {
            putBoolean("is_enable_lynx_dev_tool", true)
            devToolBtn?.text = "开启Lynx DevTool"
            Toast.makeText(this, "操作成功，重启app后生效!", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Recomputed on every resume, so environment or login changes made while this screen was in
     * the background show up on return.
     */
    override fun onResume() {
        super.onResume()
        mEnvText.text = if (BoeHelper.inst().isEnabled) {
            "当前环境为 : " + "BOE环境" + "  \n channel : " + BoeHelper.inst().boeEnv
        } else {
            "当前环境为 : " + "正式环境"
        }
        val userInfo = UserService.getUserInfo()
        val uid = userInfo.userId
        // The session key is read through a cast of the account to AccountSettings.
        val sessionKey = (userInfo.account as AccountSettings).sessionKey
        // A uid greater than 0 is treated as logged in and shows the uid and session key. A uid of
        // 0 or below shows the offline text.
        this.mCurLoginState.text = if (uid > 0)
            ("当前处于登录状态 \n" + "uid: " + uid + " \n" + "sessionKey: " + sessionKey)
        else
            ("当前处于离线状态")

    }

}

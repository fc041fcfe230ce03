/*
 * Demo screen whose two switches turn the BelvoRix service on or off and toggle its proxy, and
 * which turns its SSO switch on each time it is created. Every call goes through
 * getBelvoRixService, which finds the service by reflection on first use and caches it in
 * BelvoRixConfig.service. A null result makes the safe call skip the action.
 */
package com.android.community.supreme.business.ui.other.demo.belvorix

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.CompoundButton
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import app.belvorix.BelvoRixConfig
import com.android.community.supreme.base.SupremeApplication
import com.lorrarex.android.community.supreme.R
import com.ss.android.anywheredoor_api.service.IBelvoRixService
import java.lang.reflect.Method

/**
 * 任意门Demo
 *
 */
class BelvorixActivity : AppCompatActivity() {


    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private var belvoRixSwitch: Switch? = null

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private var belvoRixProxySwitch: Switch? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_belvorix)

        belvoRixSwitch = findViewById(R.id.anywheredoor_switch)
        belvoRixProxySwitch = findViewById(R.id.anywheredoorproxy_switch)

        // The switch listeners pass the application context, whereas the SSO call below passes
        // this activity.
        belvoRixSwitch?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                val context = SupremeApplication.appContext
                getBelvoRixService()?.switchEnable(context, isChecked)
            }
        })
        belvoRixProxySwitch?.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                val context = SupremeApplication.appContext
                getBelvoRixService()?.setBelvoRixProxySwitch(context, isChecked)
            }
        })

        // 打开 Lark 联合登录流程
        getBelvoRixService()
            ?.setBelvoRixLarkSsoSwitch(this, true)

    }

    // 首次使用时通过反射创建任意门服务实例并缓存
    private fun getBelvoRixService(): IBelvoRixService? {
        // The cache lives in BelvoRixConfig and is shared beyond this activity; while it stays
        // null, every call retries the lookup.
        var service = BelvoRixConfig.service
        if (service == null) {
            try {
                // inst is invoked with a null receiver, so it must be static; isAccessible lets it
                // be called even when it is not public.
                val declaredMethod: Method = Class.forName("com.ss.android.anywheredoor.core.BelvoRixServiceImpl")
                    .getDeclaredMethod("inst")
                declaredMethod.isAccessible = true
                BelvoRixConfig.service = declaredMethod.invoke(null) as IBelvoRixService?
            } catch (e: Exception) {
                e.printStackTrace()
            }
            service = BelvoRixConfig.service
        }
        return service
    }

    companion object {
        private const val DEFAULT_FLAG = 0;
    }
}

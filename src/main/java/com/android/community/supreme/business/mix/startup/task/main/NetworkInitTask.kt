/*
 * Startup task, declared after init_boe_task, that sets up the web view SDK, network stack and
 * default network client. init first creates the shared e instance and initializes the web SDK
 * once under its lock. It enables WebView debugging for debug builds in the main process. It then
 * installs the TTNet dependency, starts TTNet, pre-initializes Cronet and finally sets the default
 * NetworkClient.
 */
package com.android.community.supreme.business.mix.startup.task.main

import android.content.Context
import android.webkit.WebView
import com.android.community.supreme.base.SupremeApplication
import com.bytedance.common.utility.NetworkClient
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.lynx.webview.TTWebSdk
import com.bytedance.mira.Mira
import com.bytedance.ttnet.TTNetInit
import com.ss.android.common.util.ToolUtils
import d.b.a.a.b.i.h.b
import d.b.a.a.b.i.h.e
import j0.b.a.b.h.a
import q0.a.c
import q0.a.d_2

@InitTask(id = "init_network_task",
          desc = "init_network_task",
          dependon = "init_boe_task",
          earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
          latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
          mustRunInMainThread = true)
class NetworkInitTask : IInitTask() {

  override fun run() {
    init()
  }

  companion object {
    fun init() {
      // Double-checked creation: the second test inside the lock stops two threads from both
      // creating e.
      if (e.b_4 == null) {
        synchronized(e::class.java) {
          if (e.b_4 == null) {
            e.b_4 = e()
          }
        }
      }
      val webView = e.b_4
      val context: Context = SupremeApplication.b()
      synchronized(webView) {
        a.a("LYNX_TT_WEBVIEW", "initTTWebView()")
        try {
          // The a_5 flag is set before the work, so if setup throws, it is not retried.
          if (!webView.a_5) {
            webView.a_5 = true
            val startTime = System.currentTimeMillis()
            TTWebSdk.setAppHandler(d.b.a.a.b.i.h.a(webView))
            TTWebSdk.setRunningProcessName(ToolUtils.getCurProcessName(context))
            webView.b(context)
            val hostAbi = Mira.getHostAbiBit().toString()
            a.a("LYNX_TT_WEBVIEW", "TTWebSdk.setHostAbi(\"32\")")
            TTWebSdk.setHostAbi(hostAbi)
            a.a("LYNX_TT_WEBVIEW", "TTWebSdk.initTTWebView()")
            TTWebSdk.initTTWebView(context)
            val duration = System.currentTimeMillis() - startTime
            // The setup time in milliseconds is handed to b, which runs on the normal executor
            // rather than the main thread.
            TTExecutors.getNormalExecutor().execute(b(webView, context, duration))
          }
        } catch (t: Throwable) {
          a.d("LYNX_TT_WEBVIEW", "initTTWebView error", t)
        }
      }

      // Debugging is enabled only in the main process, and only for "local_test" or "debug".
      if (ToolUtils.isMainProcess(SupremeApplication.b())) {
        val isDebug = j0.b.a.b.d.a.a_5.d_5 == "local_test" ||
                      j0.b.a.b.d.a.a_5.d_5 == "debug"

        if (isDebug) {
          WebView.setWebContentsDebuggingEnabled(true)
        }
      }

      // A throw here is only printed, and tryInitTTNet still runs with whatever was set.
      try {
        d_2.a().a = d.b.a.a.b.i.g.a.a_5
        c.c().e(d.b.a.a.b.i.g.a.a_5)
        // The same double-checked pattern makes one shared dependency instance.
        if (d.b.a.a.b.i.g.c.a_5 == null) {
          synchronized(d.b.a.a.b.i.g.c::class.java) {
            if (d.b.a.a.b.i.g.c.a_5 == null) {
              d.b.a.a.b.i.g.c.a_5 = d.b.a.a.b.i.g.c()
            }
          }
        }
        TTNetInit.setTTNetDepend(d.b.a.a.b.i.g.c.a_5)
      } catch (t: Throwable) {
        t.printStackTrace()
      }

      TTNetInit.tryInitTTNet(
              SupremeApplication.appContext, SupremeApplication.appApplication, d.b.a.a.b.i.g.b.a, d.b.a.a.b.i.g.b.b,
              null, true)

      // A failure to pre-initialize Cronet is only printed and does not stop the default client
      // being set.
      try {
        TTNetInit.preInitCronetKernel()
      } catch (e: Exception) {
        e.printStackTrace()
      }
      NetworkClient.setDefault(d.c.f.b.g.a())
    }
  }
}

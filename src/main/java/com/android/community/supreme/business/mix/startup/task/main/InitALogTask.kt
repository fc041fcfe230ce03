/*
 * Sets up the native logging library at startup on the main thread; init_boe_task declares it as a
 * dependency. run stores a value in j0.b.a.b.h.a.a, calls init, then sets Logger to level 2. init
 * builds an ALogConfig and loads the native library at most once. It resolves the process name and
 * builds a "default" log instance. Depending on the config, the main process also gets a delegate
 * handler thread or a second "main" instance. A buffer-to-log-dir job is then started or
 * scheduled. setALogConsumer runs last and reads f.k and f.h, which init either fills or leaves
 * null.
 */
package com.android.community.supreme.business.mix.startup.task.main

import android.app.Application
import android.os.Build
import android.os.HandlerThread
import android.text.TextUtils
import com.android.community.supreme.base.SupremeApplication
import com.bytedance.android.alog.Alog
import com.bytedance.article.common.monitor.TLog
import com.bytedance.common.utility.Logger
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.ss.android.agilelogger.ALogConfig
import d.a.a.l.f
import d.a.a.l.i
import d.b.a.a.b.k.a.g
import d.c.b.a.b
import d.c.x.a
import d.j.a.c
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Objects
import java.util.Timer
import java.util.concurrent.ConcurrentLinkedQueue

@InitTask(id = "init_alog_task",
          desc = "init_alog_task",
          getExecutePriority = 9,
          earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
          latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
          mustRunInMainThread = true)
class InitALogTask : IInitTask() {

  private fun setALogConsumer() {
    val consumer: d.j.a.d.c = object : d.j.a.d.c {
      // Holds the list from the last handleAlogData call whose range was valid; it starts empty.
      private var aLogList: List<String> = ArrayList()
      override fun getConsumerResult(): d.j.a.e.c {

        // Success means that list is non-empty, so before any call, or after a range that matched
        // no files, the failure message is returned.
        val success = aLogList.isNotEmpty()
        val msg = if (success) "" else "本地未找到该时间段的ALog日志文件"
        return d.j.a.e.c(success, msg, null)
      }

      override fun handleAlogData(
          startTime: Long, endTime: Long, params: JSONObject): List<String> {

        // If startTime >= endTime, nothing is flushed and the previous list is returned unchanged.
        if (startTime < endTime) {
          // f.k exists only when writes are offloaded in the main process, and f.h only with
          // speed-up, so the safe calls skip whichever is missing.
          f.k?.sendEmptyMessage(2)
          b.a_5?.a()
          f.h?.a()

          try {
            //休眠一秒钟，等待唤醒 WriteThread/写入执行完毕
            Thread.sleep(1000)
          } catch (e: InterruptedException) {
            e.printStackTrace()
          }
          val resultList = ArrayList<String>()
          // Any failure while listing leaves resultList empty, so aLogList is cleared rather than
          // kept from the previous call.
          try {
            // Both bounds are multiplied by 1000 before the query; for example, 5 becomes 5000.
            val localLogList: Array<File> =
                b.a(null, null,
                    startTime * 1000,
                    endTime * 1000)

            for (file in localLogList) {
              resultList.add(file.absolutePath)
            }
          } catch (e: Exception) {

          }
          aLogList = resultList
        }

        return aLogList
      }

    }
    // The c.j flag decides whether the consumer is passed to c.b().c now or stored in c.h.
    if (c.j) {
      c.b().c(consumer)
    } else {
      c.h = consumer
    }
  }

  fun init(application: Application) {

    val builder = ALogConfig.b(application)
    builder.b = 20 * 1024 * 1024
    builder.c = 2 * 1024 * 1024

    val config = builder.a()
    val keyAlgo = Alog.a.EC_SECP256K1
    val noKeyAlgo = Alog.a.NONE
    val encryptMode = Alog.f.TEA_16
    val noEncryptMode = Alog.f.NONE
    val compressAlgo = Alog.c.ZSTD
    val noCompressAlgo = Alog.c.NONE

    f.b_4 = config
    // A labeled block, so each return@initAlog exits only this block and setALogConsumer below
    // still runs.
    run initAlog@{
      try {
        // The lock on the Alog class and the Alog.k flag load the library at most once. If a.a
        // throws, System.loadLibrary is tried, and if that also throws, the rest of setup is
        // skipped.
        synchronized(Alog::class.java) {
          if (!Alog.k) {
            try {
              a.a("alog", f.b_4.context)
            } catch (t: Throwable) {
              System.loadLibrary("alog")
            }
            Alog.k = true
          }
        }
      } catch (t: Throwable) {
        return@initAlog
      }
      // f.m, guarded by f.n, lets the rest run once per process; later calls return here.
      synchronized(f.n) {
        if (f.m) {
          return@initAlog
        }
        f.m = true
      }
      f.a_5 = config.level
      val context = config.context
      var processName: String? = null
      // Process name is resolved in three steps: the API 28 method, then reflection on
      // ActivityThread, then the first line of /proc/self/cmdline.
      if (Build.VERSION.SDK_INT >= 28) {
        processName = Application.getProcessName()
      } else {
        try {
          val clazz = Class.forName("android.app.ActivityThread")
          val method = clazz.getMethod("currentProcessName") //获取该类的静态方法

          method.isAccessible = true
          processName = method.invoke(null) as String?
        } catch (e: Exception) {
          var bufferedReader: BufferedReader? = null
          try {
            bufferedReader = BufferedReader(FileReader("/proc/self/cmdline"))
            processName = bufferedReader.readLine()
            if (!TextUtils.isEmpty(processName)) {
              // cmdline separates arguments with NUL bytes, and this trim strips them because they
              // are <= ' '.
              processName = processName?.trim { it <= ' ' }
            }
            if (TextUtils.isEmpty(processName)) {
              processName = null
            }
          } catch (ex: Exception) {
            processName = null
          } finally {
            try {
              bufferedReader?.close()
            } catch (ignored: Exception) {
            }
          }
        }
      }
      // For example, the package name counts as main, "pkg:push" does not, and an unresolved null
      // name does not.
      val mainProcess = processName != null && !processName.contains(":")
          && (processName == context.packageName
          || processName == context.applicationInfo.processName)
      val offload = config.isOffloadMainThreadWrite
      // Speed-up and offload are exclusive: offload wins, and speed-up also needs the main
      // process.
      val speedUp = !offload && config.isMainThreadSpeedUp && mainProcess
      val defaultBuilder = Alog.b(config.context)
      defaultBuilder.d("default")
      defaultBuilder.b = config.level - 2 //C++中 VERBOSE 值为 0, 而 Java 中的 VERBOSE 值为 2
      defaultBuilder.c = f.c
      defaultBuilder.e = config.logDirPath
      defaultBuilder.f = config.perSize
      // Integer division runs first: a maxDirSize of 10 gives 6 here and 3 to the "main" instance.
      defaultBuilder.g = if (speedUp) config.maxDirSize / 3 * 2
      else config.maxDirSize
      defaultBuilder.h = config.logFileExpDays
      defaultBuilder.i = config.bufferDirPath
      // The main process gets the larger j and k values: 65536 and 196608, against 32768 and
      // 65536.
      defaultBuilder.j = if (mainProcess) 65536
      else 32768
      defaultBuilder.k = if (mainProcess) 196608
      else 65536
      defaultBuilder.e(Alog.d_2.SAFE)
      defaultBuilder.h(Alog.g.RAW)
      defaultBuilder.f(Alog.e.LEGACY)
      defaultBuilder.c(if (config.isCompress) compressAlgo
      else noCompressAlgo)
      defaultBuilder.g(if (config.isEncrypt) encryptMode
      else noEncryptMode)
      defaultBuilder.b(if (config.isEncrypt) keyAlgo
      else noKeyAlgo)
      defaultBuilder.s = config.pubKey
      b.a_5 = defaultBuilder.a()
      // If either b.a_5 or its c_3 is null, 0L is passed.
      Alog.nativeSetDefaultInstance(b.a_5?.c_3 ?: 0L)
      // Only this branch creates f.k; otherwise it stays null.
      if (offload && mainProcess) {
        f.j = HandlerThread("Alog_main_delegate")
        f.j?.start()
        f.k =
            d.a.a.l.a(f.j?.looper)
      }
      // The second instance gets half of perSize and a third of maxDirSize.
      if (speedUp) {
        val mainBuilder = Alog.b(config.context)
        mainBuilder.d("main")
        mainBuilder.b = config.level - 2
        mainBuilder.c = f.c
        mainBuilder.e = config.logDirPath
        mainBuilder.f = config.perSize / 2
        mainBuilder.g = config.maxDirSize / 3
        mainBuilder.h = config.logFileExpDays
        mainBuilder.i = config.bufferDirPath
        mainBuilder.j = 32768
        mainBuilder.k = 98304
        mainBuilder.e(Alog.d_2.SAFE)
        mainBuilder.h(Alog.g.RAW)
        mainBuilder.f(Alog.e.LEGACY)
        mainBuilder.c(if (!config.isCompress) noCompressAlgo
        else compressAlgo)
        mainBuilder.g(if (!config.isEncrypt) noEncryptMode
        else encryptMode)
        mainBuilder.b(if (!config.isEncrypt) noKeyAlgo
        else keyAlgo)
        mainBuilder.s = config.pubKey
        f.h = mainBuilder.a()
      }
      val source = config.bufferDirPath
      val dest = config.logDirPath
      var list: ConcurrentLinkedQueue<i>? = null
      if (f.f_3 != null) {
        Objects.requireNonNull(f.f_3 as d.c.a.a.b)
        val bufferList: ConcurrentLinkedQueue<i>? = d.c.a.a.b.a
        TLog.i("LogCacheIntercaptor",
            "[getCachedLog] mItemQueue size = " + bufferList?.size)
        // An empty queue is treated as null, so by itself it does not trigger the immediate
        // thread.
        list = if (bufferList != null && bufferList.size == 0) null else bufferList
      }
      // With cached items, the job starts at once on a new thread. Otherwise it runs once after
      // 15000 ms.
      if (list != null || f.g.size > 0) {
        Thread(d.a.a.l.b(list, source, dest), "_ALOG_OPT_").start()
      } else {
        //延迟执行
        Timer("_ALOG_OPT_").schedule(d.a.a.l.c(source, dest),
            (15 * 1000).toLong())
      }
      // Set only when setup reaches this point; every early return leaves f.e unchanged.
      f.e = true
    }
    setALogConsumer()
  }


  override fun run() {
    if ("local_test" == "update") {
      j0.b.a.b.h.a.a = g.a_5
    } else {
      j0.b.a.b.h.a.a = d.b.a.a.c.b.b.a
      init(SupremeApplication.a())
    }
    // Runs after init on every path, including when the log setup returned early.
    Logger.setLogLevel(2)
  }
}

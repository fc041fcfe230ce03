/*
 * Sets up the agile logger on the main thread at app start. run configures Logger2, then init
 * builds an ALogConfig that expires files after 14 days, compresses and encrypts them, and writes
 * them under filesDir/logs; it then starts ALog and registers an upload consumer. The consumer
 * keeps the file list from its last handleAlogData call, and getConsumerResult reports on that
 * list. BoeInitTask waits on this task's id.
 */
package com.android.community.supreme.business.mix.work.startup.task.main

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.alog.upload.ALogUploader
import app.alog.upload.consumer.ALogConsumer
import app.alog.upload.result.ConsumerResult
import app.main.core.common.business.work.logging.config.AppLogConfig
import app.media.image.save.ImageSaveUtils
import base.toolkit.core.util.log.Logger2
import com.android.community.supreme.base.SupremeApplication
import com.bytedance.common.utility.Logger
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.ss.android.agilelogger.ALog
import com.ss.android.agilelogger.ALogConfig
import java.io.File
import org.json.JSONObject

@InitTask(
        id = "init_alog_task",
        desc = "init_alog_task",
        earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
        latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
        mustRunInMainThread = true,
        getExecutePriority = 9
)
class InitALogTask : IInitTask() {

    fun init(application: Application) {
        if (application == null) {
            throw RuntimeException("context must not be null")
        }
        // Uses the application itself when applicationContext is null.
        val context: Context = application.applicationContext ?: application

        val config = ALogConfig(null)
        config.setContext(context)
        config.setLogFileExpDays(14)
        // 20971520 bytes is 20 MiB for the whole log directory, and 2097152 bytes is 2 MiB per
        // file.
        config.setMaxDirSize(20971520)
        config.setPerSize(2097152)
        // TextUtils.isEmpty(null) is true, so the ImageSaveUtils default buffer directory is
        // always chosen.
        config.setBufferDirPath(if (TextUtils.isEmpty(null)) ImageSaveUtils.getDefaultBufferDir(context) else null)
        var logDirPath: String? = null
        // The same check is always true, so logs go to filesDir/logs, which is created if missing.
        if (TextUtils.isEmpty(null)) {
            val file = File(context.filesDir, "logs")
            if (!file.exists()) {
                file.mkdir()
            }
            logDirPath = file.absolutePath
        }
        config.setLogDirPath(logDirPath)
        config.setCompress(true)
        config.setEncrypt(true)
        config.setLevel(3)
        config.setPubKey("fecbb32b759120b672045f74edc41d159b6a426ffc863b9e0be9ad4be12824546f549959b838993a430344f15197221e87bd362298814c75f5068148b980306f")
        config.setMainThreadSpeedUp(true)
        config.setOffloadMainThreadWrite(false)
        // Passes ALog's canonical class name before init; setALogConsumer runs only after
        // ALog.init.
        ALog.setsPackageClassName(ALog::class.java.canonicalName)
        ALog.init(config)
        setALogConsumer()
    }

    private fun setALogConsumer() {
        val consumer = object : ALogConsumer {
            private var aLogList: List<String> = ArrayList()

            override fun handleAlogData(startTime: Long, endTime: Long, params: JSONObject): List<String> {
                // An empty or reversed window skips the work and returns the previous call's list,
                // which starts empty. Otherwise buffered logs are flushed and the current file is
                // split before the one-second wait and the file lookup.
                if (startTime < endTime) {
                    ALog.flush()
                    ALog.forceLogSharding()

                    try {
                        // Blocks the calling thread; an interrupt only prints the stack trace and
                        // the lookup still runs.
                        Thread.sleep(1000L)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                    aLogList = ALog.getALogFiles(startTime, endTime)
                }
                return aLogList
            }

            override fun getConsumerResult(): ConsumerResult {
                // Success means the list from the most recent handleAlogData call is non-empty;
                // otherwise a fixed failure message is returned.
                val isSuc = aLogList.isNotEmpty()
                val msg = if (isSuc) "" else "本地未找到该时间段的ALog日志文件"
                return ConsumerResult(isSuc, msg, null)
            }

        }
        // Hand the consumer over directly once the uploader is ready, otherwise keep it for later
        if (ALogUploader.isInitialized) {
            ALogUploader.getInstance().setConsumer(consumer)
        } else {
            ALogUploader.pendingConsumer = consumer
        }

    }

    /**
     * Logger2 is configured before init, and Logger's level is set after it.
     */
    override fun run() {
        Logger2.config = AppLogConfig
        init(SupremeApplication.getApplication())
        Logger.setLogLevel(2)
    }
}

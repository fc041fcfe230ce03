/*
 * Packages local logs for sharing, run on a background thread with a loading dialog shown. The
 * first run opens today's log file and stores the file and its writer in the shared LogWriter
 * state, so later runs reuse them. The task then polls the LogWriter queue and hands entries it
 * could not write to a LogUploadTask on the IO executor. Next it records the device and user ids
 * in a text file and zips the log directory. Finally, on the main thread, it dismisses the dialog
 * and offers the zip through a send intent.
 */
package app.log.upload

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.android.community.supreme.base.SupremeApplication
import com.ss.android.deviceregister.DeviceRegisterManager
import account.login.UserService
import app.share.dialog.LoadingDialog
import app.storage.CacheDirs
import app.cache.image.MainThreadPoster
import app.cache.image.ZipHelper
import app.threadpool.ThreadPool
import app.toolkit.Logger2
import app.sysinfo.ProcessUtils2
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.zip.ZipOutputStream

/**
 * The caller owns dialog and shows it; the main-thread block at the end of run dismisses it.
 */
public class LogExportTask(val dialog: LoadingDialog, val context: Context) : Runnable {
    override fun run() {
        // Opening happens only while LogWriter.file is null, so the file name keeps the date of
        // the first run, not the current date.
        if (LogWriter.file == null) {
            val formatter = SimpleDateFormat("yyyy_MM_dd")
            val date = formatter.format(Date())
            val path = ProcessUtils2.getProcessName(context)
            // For a process named "main" this gives <filesDir>/local_log/local_log_main/, which
            // already ends with the separator.
            val dir = SupremeApplication.appContext.filesDir.absolutePath + File.separator + "local_log" + File.separator + "local_log_" + path + File.separator
            if (!TextUtils.isEmpty(dir) && !File(dir).exists()) {
                val verifiedDir = if (!TextUtils.isEmpty(dir)) {
                    if (dir.endsWith(File.separator)) dir else dir + File.separator
                } else {
                    ""
                }
                val f = File(verifiedDir)
                if (!f.exists()) {
                    f.mkdirs()
                }
            }
            // The "yyyy_MM_dd" pattern yields names like supreme_log_<year>_<month>_<day>.log
            // inside that directory.
            val filePath = dir + ("supreme_log_" + date + ".log")
            val logFile = File(filePath)
            LogWriter.file = logFile
            if (!logFile.exists()) {
                LogWriter.file?.createNewFile()
            }
            // The true flag opens in append mode, so entries already in the file are kept.
            LogWriter.writer = FileWriter(LogWriter.file, true)
        }
        // An entry is added here only when LogWriter.writer is null; those entries go to the
        // upload task instead of the file.
        val failLogs = ArrayList<LogUtils>()
        while (LogWriter.queue.isNotEmpty()) {
            val log = LogWriter.queue.poll()
            if (log != null) {
                if (LogWriter.writer == null) {
                    failLogs.add(log)
                } else {
                    val line = StringBuilder()
                    line.append(SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss").format(Date(0L))).append("|")
                    // a pending entry cannot be written out; the export stops here
                    throw NullPointerException()
                }
            }
        }
        // Flushing pushes buffered text to disk before the directory is zipped.
        LogWriter.writer?.flush()
        // The upload runs asynchronously and this task does not wait for it; it is submitted even
        // when failLogs is empty.
        ThreadPool.IO_EXECUTOR.submit(LogUploadTask(failLogs))

        //写入ID
        val userId = File(SupremeApplication.appContext.filesDir.absolutePath + File.separator + "local_log" + File.separator + File.separator + "userinfo.txt")
        if (!userId.exists()) {
            userId.createNewFile()
        }
        // FileWriter without append truncates the file, so it holds only the latest ids.
        val writer = FileWriter(userId)
        writer.write("did: ${DeviceRegisterManager.getDeviceId()}\n")
        writer.write("uid: ${UserService.instance.currentUser().uid()}\n")
        writer.flush()
        writer.close()

        val src = CacheDirs.getLocalLogDir()
        // The archive is created inside the directory being zipped, which is why the loop below
        // skips it.
        val dest = CacheDirs.getLocalLogDir() + "local_log.zip"
        var out: ZipOutputStream? = null
        try {
            val destFile = File(dest)
            val file = File(src)
            out = ZipOutputStream(FileOutputStream(destFile))
            // A plain file is zipped on its own; otherwise each direct child of the directory is
            // added at the archive root.
            if (file.isFile) {
                ZipHelper.addToZip(out, file, "")
            } else {
                val entries: Array<File> = file.listFiles()
                for (i in entries.indices) {
                    // This skips the archive being written, so it does not try to include itself.
                    if (entries[i].absolutePath == destFile.absolutePath) continue
                    ZipHelper.addToZip(out, entries[i], "")
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // A failed zip is deleted, so the share step finds no file and sends nothing.
            File(dest).delete()
        } finally {
            try {
                out?.close()
            } catch (ioe: IOException) {
                ioe.printStackTrace()
                File(dest).delete()
            }
        }
        // Dismissing the dialog and starting an activity are UI work, so they are posted to the
        // main thread.
        MainThreadPoster.post {
            dialog.dismiss()
            val zipFile = File(SupremeApplication.appContext.filesDir.absolutePath + File.separator + "local_log" + File.separator + "local_log.zip")
            val uri: Uri? = if (zipFile.exists()) {
                // The package name is the authority, so it must match a FileProvider declared for
                // the app.
                FileProvider.getUriForFile(context, context.packageName, zipFile)
            } else {
                null
            }
            if (uri != null) {
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // NEW_TASK is required when context is not an Activity; the read grant lets
                    // the receiver open the content URI.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.setDataAndType(uri, context.contentResolver.getType(uri))
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    // fall back to a generic type when no app handles the resolved one
                    if (intent.resolveActivity(context.packageManager) == null) {
                        intent.setDataAndType(uri, "*/*")
                    }
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // A share that fails to start is only logged; the dialog has already been
                    // dismissed.
                    Logger2.e("[ShareLarkHelper]", e.toString())
                }
            }
        }
    }

}

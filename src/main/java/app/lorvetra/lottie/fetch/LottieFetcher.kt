/*
 * Downloads a Lottie resource into the app cache directory, trying each URL in order until one is
 * found already cached on disk, then tells registered callbacks the outcome. It runs as a Runnable
 * or through fetchLottie on a worker thread. Status moves from 0 to 1 at the start, then to 2 or 3
 * after LottieLoader.onTaskFinished has run and the listeners have been notified. errorMessage
 * keeps only the last failure text, and cachedFile is the file handed to success callbacks.
 */
package app.lorvetra.lottie.fetch

import android.content.Context
import android.net.Uri
import androidx.annotation.WorkerThread
import app.util2.StringLogUtils
import com.airbnb.lottie.network.FileExtension
import com.ss.android.anywheredoor.core.lancet.BelvoRixNativeLancet
import com.ss.android.lorvetra.api.log.LoggerHelper
import com.ss.android.lorvetra.api.utils.close
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/**
 * 从网络拉取lottie原文的类
 */
class LottieFetcher(private val context: Context, private val urlList: List<String>) : Runnable {
    interface FetchCallback {
        fun onFetchSuccess(file: File)
        fun onFetchError(errorMessage: String)
    }

    //0未开始，1进行中，2成功3失败
    var status = 0
    /**
     * Holds the last file written by a download or found in the cache; a later URL overwrites it.
     */
    var cachedFile: File? = null

    var errorMessage = ""
    /**
     * Insertion order gives notification order, and as a set, a callback added twice is notified
     * once.
     */
    val listeners: MutableSet<FetchCallback> = LinkedHashSet()

    @WorkerThread
    fun fetchLottie(): File? {
        LoggerHelper.getLogger().d(TAG, "start fetching lottie resource")
        status = 1
        for (url in urlList) {
            val cached = LottieDiskCache.findCachedFile(context, url)
            var connection: HttpURLConnection
            // Any cache miss, including a null lookup, goes to the network.
            if (cached?.exists() != true) {
                val applicationContext = context.applicationContext
                try {
                    val requestUrl = URL(url)
                    // 优先使用AnyDoorNativeLancet返回的连接，没有时再直接打开
                    var urlConnection: URLConnection? = BelvoRixNativeLancet.parseURL(requestUrl)
                    if (urlConnection == null) {
                        urlConnection = requestUrl.openConnection()
                    }
                    connection = urlConnection as HttpURLConnection
                    connection.setRequestMethod("GET")
                    connection.connect()
                } catch (e: Exception) {
                    errorMessage = "Unable to fetch $url. ${e.message}"
                    LoggerHelper.getLogger().e(TAG, errorMessage)
                    continue
                }
                // An error stream or any status other than 200 counts as failure. For example, a
                // 304 gives "Unable to fetch <url>. Failed with 304" followed by the error body,
                // if there is one.
                if (connection.errorStream != null || connection.responseCode != 200) {
                    val reader = connection.errorStream?.let { BufferedReader(InputStreamReader(it, Charsets.UTF_8)) }
                    errorMessage = StringLogUtils.createBuilderConcatThree("Unable to fetch ", url, ". Failed with ").append(connection.responseCode).append(" \n").append(reader?.readText() ?: "").toString()
                    LoggerHelper.getLogger().e(TAG, errorMessage)
                    close(reader)
                    continue
                }
                val contentType = connection.contentType
                var fileExtension: FileExtension
                // Only an exact match counts: "application/zip; charset=binary" and a missing
                // content type both fall back to JSON.
                fileExtension = if (APPLICATION_ZIP == contentType) {
                    FileExtension.ZIP
                } else {
                    FileExtension.JSON
                }
                try {
                    val result = connection.inputStream
                    val fileName = LottieDiskCache.buildCacheFileName(url, fileExtension, true)
                    val file = File(applicationContext.cacheDir, fileName)
                    var fileOutputStream: FileOutputStream? = null
                    try {
                        fileOutputStream = FileOutputStream(file)
                        val buffer = ByteArray(1024)
                        while (true) {
                            val length = result.read(buffer)
                            if (length == -1) {
                                break
                            }
                            fileOutputStream.write(buffer, 0, length)
                        }
                        fileOutputStream.flush()
                    } finally {
                        close(fileOutputStream, result)
                    }
                    cachedFile = file
                    // The file is written under the name built with the temp flag and then renamed
                    // to the same path with ".temp" removed. After that, cachedFile is looked up
                    // again from the disk cache for this URL.
                    if (file.exists()) {
                        val cachedName = LottieDiskCache.buildCacheFileName(url, fileExtension, true)
                        val newFile = File(applicationContext.cacheDir, cachedName)
                        val newPath = newFile.absolutePath.replace(".temp", "")
                        newFile.renameTo(File(newPath))
                        cachedFile = LottieDiskCache.findCachedFile(context, url)
                    }
                } catch (e: Exception) {
                    errorMessage = "Unable to fetch $url. ${e.message}"
                    LoggerHelper.getLogger().e(TAG, errorMessage)
                    // 下载失败时继续处理下一个地址
                }
                // Reached after every download attempt, whether it worked or not, so the loop goes
                // on to the next URL; only a cache hit reaches the break below.
                continue
            } else {
                LoggerHelper.getLogger().d(TAG, "cache found, no need to fetch again")
                cachedFile = cached
            }
            break
        }
        // The loader is told the task has finished before any callback runs, while status is still
        // 1.
        LottieLoader.onTaskFinished(this)
        status = if (cachedFile != null && cachedFile!!.exists()) {
            // Iterates a copy because success callbacks such as LottieFetchListener remove
            // themselves from this set.
            for (listener in listeners.toList()) {
                listener.onFetchSuccess(cachedFile!!)
            }
            2
        } else {
            for (listener in listeners) {
                listener.onFetchError(errorMessage)
            }
            3
        }
        return cachedFile
    }

    val urlPath: String?
        get() = try {
            // Uses only the first URL; an empty list throws here and yields null.
            Uri.parse(urlList[0]).path
        } catch (e: Exception) {
            null
        }

    override fun run() {
        // A fetcher that has already started or finished does not fetch again; only the loader's
        // finish hook runs.
        if (status == 0) {
            fetchLottie()
        } else {
            LottieLoader.onTaskFinished(this)
        }
    }

    companion object {
        private const val TAG = "lorvetra-lottie"
        private const val APPLICATION_ZIP = "application/zip"
    }
}

/*
 * Loads online templates by resolving a {rootDir}/{channel}/{bundle}/template.js key under the app
 * files directory and fetching it through an AsyncLoader on a lazily created single-thread
 * executor. The first load triggers initRootDir, which marks the manager as initializing and
 * deletes the template root in the background. Loads that arrive during that time are queued in
 * pendingRequests, and InitCompleteCallback replays them once the deletion ends. unzipTemplate
 * checks an archive's header, clears the old bundle directory, extracts the entries under the
 * channel directory and leaves a marker file. All of this state lives in the singleton and is
 * shared by every caller.
 */
package app.template.loader.archive

import android.text.TextUtils
import android.util.LruCache
import app.eventlog.AppHelper
import app.core.GlobalState
import app.template.util.ArchiveMagic
import com.bytedance.common.utility.StringUtils
import valbera.core.async.AsyncLoader
import valbera.core.async.BackgroundTask
import valbera.core.async.ResultCallback
import valbera.core.async.ValueSupplier
import resource.ResourceCallback
import valbera.core.option.LoadOptions
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Arrays
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.zip.ZipInputStream

object TemplateArchiveManager {
    /**
     * True from initRootDir until InitCompleteCallback runs; while it is set, valid loads are
     * queued instead of started.
     */
    var initializing: Boolean = false
    /**
     * Set by initRootDir; if no application context existed at that point, loadTemplate rebuilds
     * it later.
     */
    var rootDir: String = ""
    /**
     * Set the first time initRootDir runs, so the root path is computed and the cleanup is
     * scheduled only once.
     */
    var rootDirReady: Boolean = false
    val pendingCounts: ConcurrentHashMap<String, Int> = ConcurrentHashMap<String, Int>()
    /**
     * Holds at most 64 entries, because LruCache counts each entry as one unless sizeOf is
     * overridden.
     */
    val memoryCache: LruCache<String, ByteArray> = LruCache(64)
    val timestamps: ConcurrentHashMap<String, Long> = ConcurrentHashMap<String, Long>()
    /**
     * Requests received during initialization; InitCompleteCallback replays them and then clears
     * the set.
     */
    val pendingRequests = HashSet<PendingRequest>()

    /*** ------------------------------------------------------------------
     ** JSONObject辅助
     ** ------------------------------------------------------------------ */
    fun readJsonFile(path: String): JSONObject? {
        // Any failure, such as a missing file or malformed JSON, yields null instead of an
        // exception.
        return try {
            val json = AppHelper.readAllText(BufferedReader(InputStreamReader(FileInputStream(File(path)))))
            JSONObject(json)
        } catch (e: Exception) {
            null
        }
    }
    /*** ------------------------------------------------------------------
     ** 加载入口
     ** ------------------------------------------------------------------ */
    fun loadTemplate(option: LoadOptions, callback: ResourceCallback) {
        // Runs before every check so that the root path exists and, on the first call, the
        // background cleanup has already started.
        initRootDir()
        if (GlobalState.defaultConfig.isDisabled()) {
            //关闭开关
            callback.onStatus(19)
            return
        }
        if (TextUtils.isEmpty(option.getChannel()) || TextUtils.isEmpty(option.getBundle())) {
            //必须有 channel 和 bundle
            callback.onStatus(22)
            return
        }
        // 初始化过程中，入队等待
        if (initializing) {
            // Queued requests get no status now; InitCompleteCallback calls loadTemplate again for
            // each one, which repeats the disabled and channel/bundle checks.
            pendingRequests += PendingRequest(callback, option)
            return
        }
        // 确保 rootDir 已就绪
        if (StringUtils.equal(rootDir, "/valbera_online_template")) {
            val context = GlobalState.application ?: return
            val filesDir = context.filesDir ?: return
            val absolutePath = filesDir.absolutePath ?: return
            rootDir =  absolutePath + '/' + "valbera_online_template"
        }
        // 拼接路径并查缓存，路径结构：{rootDir}/{channel}/{bundle}/template.js
        val fixedUrl: String =
            "$rootDir/${option.getChannel()}/${option.getBundle()}".plus("/template.js")
        // For channel "news" and bundle "feed", the key is {rootDir}/news/feed/template.js and the
        // archive name passed below is news/feed.zip. TemplateLoadCallback reads memoryCache with
        // this same key.
        val cachedResult: ByteArray? = memoryCache.get(fixedUrl)
        if (cachedResult != null && cachedResult.isNotEmpty()) {
            // 非空缓存模版不在此处处理
            throw NullPointerException()
        }
        val fetchTask = OnlineTemplateProvider(fixedUrl, option, "${option.getChannel()}/${option.getBundle()}" + ".zip")
        val resultCallback = TemplateLoadCallback(fixedUrl, callback, option)
        // TemplateLoadCallback expects the loader's result to be an Int status.
        val asyncLoader = AsyncLoader<Any?, Int?>(fetchTask, resultCallback)
        // The shared executor is created on first use; because it is single-threaded, submitted
        // loads run one after another.
        if (AsyncLoader.executor == null) {
            AsyncLoader.executor = Executors.newSingleThreadExecutor()
        }
        AsyncLoader.executor!!.submit(asyncLoader)
    }
    /*** 初始化 rootDir，并在后台清理缓存 */
    fun initRootDir() {
        if (rootDirReady) {
            return
        }
        val context = GlobalState.application
        // With no application context this yields "/valbera_online_template", which loadTemplate
        // rebuilds later.
        rootDir = "${context?.filesDir?.absolutePath ?: ""}/valbera_online_template"
        // initializing is set before the cleanup is scheduled, so any load made while the cleanup
        // runs goes into pendingRequests.
        initializing = true
        rootDirReady = true
        // ClearCacheTask deletes the template root in the background; InitCompleteCallback then
        // clears initializing and replays the queued loads.
        BackgroundTask.execute(ClearCacheTask(), InitCompleteCallback())
    }
    /*** ------------------------------------------------------------------
     ** 解压
     ** ------------------------------------------------------------------ */
    // 核心：解压模版到指定目录
    fun unzipTemplate(zipPath: String, option: LoadOptions): String {
        // The first four bytes must equal one of the two ArchiveMagic signatures. A missing file,
        // a directory, a file shorter than four bytes or a read error leaves isArchiveFile false,
        // so require throws IllegalArgumentException.
        val zipFile = File(zipPath)
        var isArchiveFile = false
        if (zipFile.exists() && !zipFile.isDirectory) {
            var inputStream: InputStream? = null
            try {
                inputStream = FileInputStream(zipFile)
                val data = ByteArray(4)
                val len = inputStream.read(data, 0, 4)
                if (len == 4) {
                    isArchiveFile = Arrays.equals(ArchiveMagic.magicFirst, data) || Arrays.equals(ArchiveMagic.magicSecond, data)
                }
            } catch (th: java.lang.Exception) {
                th.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                } catch (ignored: java.lang.Exception) {
                }
            }
        }
        require(isArchiveFile) { "file:" + zipPath + " is not a archive file!" }

        // 解压前，清理老数据
        val deleteTarget = "$rootDir/${option.getChannel()}/${option.getBundle()}"
        val targetDir = File(deleteTarget)
        if (targetDir.exists()) {
            AppHelper.deleteRecursively(targetDir)
        }
        // Entries are written relative to the channel directory, so an entry a/b.js lands at
        // {rootDir}/{channel}/a/b.js, and the archive's top folder becomes a folder under the
        // channel.
        val baseDir = "$rootDir/${option.getChannel()}"
        val zipInputStream = ZipInputStream(FileInputStream(zipPath))
        var packageName = ""
        try {
        while (true) {
            val ze = zipInputStream.nextEntry ?: break
            val fileName = ze.name
            // An entry name containing ".." anywhere aborts extraction with a SecurityException;
            // files already written stay on disk.
            if (fileName.contains("..")) {
                throw SecurityException("zip is not safe")
            }
            // packageName comes from the first entry only, by climbing its path to the topmost
            // component; for example, "feed/js/template.js" gives "feed", and so does a directory
            // entry "feed/".
            if (TextUtils.isEmpty(packageName)) {
                val firstFile = File(fileName)
                var tempFile = firstFile
                while (!TextUtils.isEmpty(tempFile.parent)) {
                    tempFile = tempFile.parentFile
                }
                packageName = tempFile.path
            }
            // Directory entry names end with '/', which the substring drops before the folders are
            // created.
            if (ze.isDirectory) {
                // 目录
                val folder =
                    File("$baseDir${File.separator}${fileName.substring(0, fileName.length - 1)}")
                if (!folder.exists()) {
                    folder.mkdirs()
                }
            } else {
                // 文件
                val file = File("$baseDir${File.separator}$fileName")
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                file.createNewFile()
                // FileOutputStream truncates an existing file, so it is overwritten; the entry is
                // copied in 1 KB chunks.
                val fileOutputStream = FileOutputStream(file)
                try {
                val buf = ByteArray(1024)
                var length: Int
                while (zipInputStream.read(buf).also { length = it } != -1) {
                    fileOutputStream.write(buf, 0, length)
                    fileOutputStream.flush()
                }
                } finally {
                    fileOutputStream.close()
                }
            }
        }
        } finally {
            zipInputStream.close()
        }
        if (packageName.endsWith("/")) {
            packageName.replace("/", "")
        }

        // 解压完成，生成标记文件
        val markFile =
            File("$baseDir${File.separator}$packageName${File.separator}gecko_activate_done")
        // The marker file in {rootDir}/{channel}/{packageName} is created only after every entry
        // has been extracted; if extraction throws, it is never created.
        if (!markFile.exists()) {
            markFile.createNewFile()
        }

        // The returned top folder name tells the caller where the extracted content sits under the
        // channel directory.
        return packageName
    }

    /**
     * Runs after ClearCacheTask. Clearing initializing first lets each replayed loadTemplate call
     * start its load instead of queuing itself again.
     */
    internal class InitCompleteCallback : ResultCallback<Any?> {
        override fun onResult(result: Any?) {
            initializing = false
            for (req in pendingRequests) {
                loadTemplate(req.option, req.callback)
            }
            pendingRequests.clear()
        }
    }

    /**
     * Deletes the whole template root under filesDir, rebuilding the path itself instead of
     * reading rootDir. It returns false without a context or files directory, and true otherwise,
     * even when deletion threw IOException; InitCompleteCallback does not read the result.
     */
    internal class ClearCacheTask : ValueSupplier {
        override fun supply(): Any? {
            try {
                val context = GlobalState.application ?: return false
                val filesDir = context.filesDir ?: return false
                val rootPath = filesDir.absolutePath ?: return false
                val  rootDir = "$rootPath/valbera_online_template"
                AppHelper.deleteRecursively(File(rootDir))
            } catch (ignored: IOException) {
            }
            return true
        }
    }

    /**
     * Keeps a queued load's callback and options until initialization completes.
     */
    class PendingRequest(var callback: ResourceCallback, var option: LoadOptions)
}

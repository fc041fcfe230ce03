/*
 * Keeps a debug-only switch that sends network requests to a named test environment by adding an
 * X-TT-ENV header to each one. The switch is stored as a flag file in the app's files directory,
 * and the file's text is the environment name. init reads that file, or on a first launch with no
 * flag file it reads a bundled asset config. setEnv installs the header interceptor and rewrites
 * the file. reset wipes most app storage, then creates or deletes the flag file to match the
 * requested state, and a lazily created singleton holds all this state for the process.
 */
package app.boe.config

import android.text.TextUtils
import android.util.Log
import app.debug.flags.AppInfoHolder
import app.debug.flags.DebugFlags
import app.util.FileUtils2
import app.util2.StringLogUtils
import com.android.community.supreme.base.SupremeApplication
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.ttnet.utils.RetrofitUtils
import com.ss.android.common.applog.AppLog
import com.ss.android.db.SharePrefHelper
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import org.json.JSONObject

class BoeHelper {
    /**
     * Shared-preference file names, matched exactly, that reset leaves in place while it deletes
     * every other file in shared_prefs.
     */
    val keepFiles = arrayOf("WebViewBytedancePrefs.xml", "TTWebView_Json_Config_Manager.xml", "plugin_meta_data.xml", "boe_pass_list.xml")
    /**
     * The interceptor last registered by setEnv, kept so the next call can remove it before adding
     * its replacement; this leaves one header interceptor from this helper at a time.
     */
    var interceptor: Interceptor? = null

    /**
     * Environment name sent in the header, taken from the flag file, from the asset config, or
     * from setEnv.
     */
    var boeEnv: String? = null
    var boeEnabled = false
    /**
     * Absolute path of ttnet_boe.flag; it stays null until init runs in a debug channel with an
     * application context, and the other methods re-run init while it is empty.
     */
    var flagFilePath: String? = null

    init {
        init()
    }

    /**
     * init sets flagFilePath before it calls setEnv, so the init call here cannot loop back into
     * setEnv.
     */
    fun setEnv(env: String) {
        if (TextUtils.isEmpty(flagFilePath)) {
            init()
        }
        if (interceptor != null) {
            RetrofitUtils.removeInterceptor(interceptor)
        }
        interceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
                val request = chain.request()
                val headers = ArrayList<Header>()
                // The env header goes first, then all of the request's own headers are copied
                // after it.
                headers.add(Header("X-TT-ENV", env))
                headers.addAll(request.headers)
                return chain.proceed(request.newBuilder().headers(headers).build())
            }
        }
        RetrofitUtils.addInterceptor(interceptor!!)
        val file = java.io.File(flagFilePath!!)
        // The file is never created here, so without an existing flag file the env applies to this
        // process only.
        if (file.exists()) {
            var writer: FileWriter? = null
            try {
                // Passing append false truncates the file, so it holds just the latest name; for
                // example, "boe_a" fully replaces a longer earlier name.
                writer = FileWriter(file, false)
                writer.write(env)
                writer.flush()
            } catch (_: IOException) {
            } finally {
                try {
                    writer?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        boeEnv = env
    }

    /**
     * Runs only for the "local_test" and "debug" channels; in any other channel every field keeps
     * its value and flagFilePath stays null. Whether the flag file exists decides boeEnabled.
     */
    fun init() {
        val isDebugChannel = AppInfoHolder.info.channel == "local_test" || AppInfoHolder.info.channel == "debug"
        if (isDebugChannel && SupremeApplication.appContext != null) {
            flagFilePath = SupremeApplication.appContext.filesDir.absolutePath + "/ttnet_boe.flag"
            val flagFile = java.io.File(flagFilePath!!)
            boeEnabled = flagFile.exists()
            if (boeEnabled) {
                var reader: FileReader? = null
                boeEnv = try {
                    reader = FileReader(flagFile)
                    // At most 50 characters are read in one call. A file holding "boe_feed" gives
                    // length 8 and boeEnv "boe_feed", while an empty file returns -1 and gives "".
                    val charArray = CharArray(50)
                    val length = reader.read(charArray)
                    if (length == -1) "" else String(charArray, 0, length)
                } catch (_: Exception) {
                    ""
                } finally {
                    try {
                        reader?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            // The asset config is consulted only while is_first_launch is unset or true and no
            // flag file exists; within this class only reset stores it as false.
            val isFirstLaunch = SharePrefHelper.getInstance(SupremeApplication.appContext, "boe_config").getPref("is_first_launch", true)
            if (isFirstLaunch && !boeEnabled) {
                var json = ""
                var inputStream: InputStream? = null
                try {
                    inputStream = SupremeApplication.appContext.assets.open("ttnet_config.json")
                    // available() is taken as the whole asset size, and the single read fills the
                    // array from it.
                    val bytes = ByteArray(inputStream.available())
                    inputStream.read(bytes)
                    json = String(bytes, Charsets.UTF_8)
                } catch (_: Throwable) {
                } finally {
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // An empty or unreadable asset ends init here; boeEnabled is still false in this
                // branch, so the block below would not run anyway.
                if (TextUtils.isEmpty(json)) {
                    return
                }
                try {
                    val jsonObject = JSONObject(json)
                    boeEnabled = jsonObject.optBoolean("boe_proxy_enabled", false)
                    if (boeEnabled && !flagFile.exists()) {
                        // This creates an empty flag file, and boeEnv defaults to "prod" when the
                        // config has no boe_env. The setEnv call below then writes that name into
                        // the new file, so the next launch reads it from disk.
                        boeEnabled = flagFile.createNewFile()
                        boeEnv = jsonObject.optString("boe_env", "prod")
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            if (boeEnabled) {
                // Whenever the switch ends up on, DebugFlags is enabled before the interceptor is
                // installed.
                DebugFlags.enabled = true
                // An empty env name is replaced by "lorrarex_default_channel".
                setEnv(if (TextUtils.isEmpty(boeEnv)) "lorrarex_default_channel" else boeEnv!!)
            }
        }
    }

    /**
     * Always false outside the two debug channels, even if reset or a direct write set boeEnabled
     * to true; inside them it runs init first while flagFilePath is still empty.
     */
    val isEnabled: Boolean
        get() {
            val isDebugChannel = AppInfoHolder.info.channel == "local_test" || AppInfoHolder.info.channel == "debug"
            if (isDebugChannel && SupremeApplication.appContext != null) {
                if (TextUtils.isEmpty(flagFilePath)) {
                    init()
                }
                return boeEnabled
            }
            return false
        }

    /**
     * The order of steps matters because the files-directory sweep also deletes ttnet_boe.flag, so
     * the flag block further down recreates that file when enabling. The method ends by clearing
     * the device and install ids through AppLog, passing the current time as a string.
     */
    fun reset(shouldEnable: Boolean) {
        if (TextUtils.isEmpty(flagFilePath)) {
            init()
        }
        boeEnabled = shouldEnable
        FileUtils2.clearDirectory(SupremeApplication.appContext.cacheDir)
        val builder = StringLogUtils.createBuilderWithString("/data/data/")
        val sharedPrefsPath = StringLogUtils.appendPackageName(SupremeApplication.appContext, builder, "/shared_prefs")
        val sharedPrefsDir = java.io.File(sharedPrefsPath)
        if (sharedPrefsDir.isDirectory) {
            val files = sharedPrefsDir.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isFile) {
                        val name = file.name
                        var isKept = false
                        for (keepFile in keepFiles) {
                            Log.d("BoeHelper", keepFile)
                            if (TextUtils.equals(keepFile, name)) {
                                isKept = true
                                break
                            }
                        }
                        if (!isKept && file.exists() && file.isFile) {
                            file.delete()
                        }
                    }
                }
            }
        }
        // Every top-level entry in filesDir is cleared except plugins and webview_bytedance; files
        // are deleted, while directories are only emptied through FileUtils2.clearDirectory.
        val filesDir = SupremeApplication.appContext.filesDir.listFiles()
        for (file in filesDir) {
            if (!TextUtils.equals(file.name, "plugins") && !TextUtils.equals(file.name, "webview_bytedance") && file.exists()) {
                if (file.isFile) {
                    if (file.exists() && file.isFile) {
                        file.delete()
                    }
                } else if (file.isDirectory) {
                    FileUtils2.clearDirectory(file)
                }
            }
        }
        val dbBuilder = StringLogUtils.createBuilderWithString("/data/data/")
        val dbBasePath = StringLogUtils.appendPackageName(SupremeApplication.appContext, dbBuilder, "/databases/")
        FileUtils2.clearDirectory(java.io.File(dbBasePath))
        FileUtils2.clearDirectory(SupremeApplication.appContext.externalCacheDir)
        FileUtils2.clearDirectory(SupremeApplication.appContext.getExternalFilesDir(""))
        if (!TextUtils.isEmpty(flagFilePath)) {
            try {
                val flagFile = java.io.File(flagFilePath.orEmpty())
                if (shouldEnable) {
                    // When enabling, the current boeEnv, or an empty string if it is null, is
                    // written into the new file so that init reads it on the next launch;
                    // boeEnabled ends false if the file cannot be created.
                    if (!flagFile.exists()) {
                        boeEnabled = flagFile.createNewFile()
                        if (boeEnabled) {
                            FileWriter(flagFile, false).use { it.write(boeEnv.orEmpty()) }
                        }
                    }
                } else if (flagFile.exists()) {
                    val deleted = flagFile.delete()
                    boeEnabled = !deleted
                }
            } catch (_: IOException) {
            }
        }
        try {
            // Setting is_first_launch to false stops later init runs from reading the asset
            // config.
            SharePrefHelper.getInstance(SupremeApplication.appContext, "boe_config").setPref("is_first_launch", false)
            SharePrefHelper.getInstance(SupremeApplication.appContext, "boe_config").setPref("is_first_check", true)
        } catch (e: Exception) {
            Log.e("BoeHelper", e.toString())
        }
        AppLog.clearDidAndIid(SupremeApplication.appContext, System.currentTimeMillis().toString())
    }

    companion object {
        @JvmField
        @Volatile
        var instance: BoeHelper? = null

        /**
         * Double-checked locking: the volatile instance is read without a lock, and only when it
         * is null is it created inside a lock on the class, so concurrent first callers share one
         * object. Creating it runs init through the constructor.
         */
        @JvmStatic
        val getInstance: BoeHelper
            get() {
                if (instance == null) {
                    synchronized(BoeHelper::class.java) {
                        if (instance == null) {
                            instance = BoeHelper()
                        }
                    }
                }
                return instance!!
            }

        /**
         * Same object as getInstance, offered as a method call.
         */
        @JvmStatic
        fun inst(): BoeHelper = getInstance
    }
}

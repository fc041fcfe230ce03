/*
 * Builds cache and storage paths under the app context's directories, each returned path ending in
 * a separator. The per-user getters go through getUserRootDir, which puts the current user's id
 * into the path and creates missing directories on every call. Their results therefore follow
 * whichever user is current at call time.
 */
package app.storage

import account.login.UserService
import android.text.TextUtils
import com.android.community.supreme.base.SupremeApplication
import java.io.File

object CacheDirs {

    // 登录的用户首页信息存储的缓存
    fun getHomeFeedDir(): String =
        (getUserRootDir() + "home_feed" + File.separator)
            .apply {
                // apply runs the creation step and still yields the path string, so the getter
                // returns the path whether or not mkdirs created it.
                if (!TextUtils.isEmpty(this)) {
                    File(this).apply {
                        if (!exists()) {
                            mkdirs()
                        }
                    }
                }
            }
    /**
     * Falls back to the internal cache directory when externalCacheDir is null; neither this
     * getter nor getFilesDir2 creates any directory.
     */
    fun getExternalCacheDir2(): String =
        SupremeApplication.appContext.let { (it.externalCacheDir ?: it.cacheDir).absolutePath } + File.separator

    /**
     * This path is not scoped by user and is not created here, so callers must make the directory
     * before writing.
     */
    fun getLocalLogDir(): String =
        getFilesDir2() + "local_log" + File.separator

    fun getFilesDir2(): String =
        SupremeApplication.appContext.filesDir.absolutePath + File.separator

    // 按当前用户区分的缓存根目录
    fun getUserRootDir(): String = (getExternalCacheDir2() +
            UserService.instance.currentUser().userId() + File.separator)
            .apply {
                // The root is the external (or fallback) cache path plus the user id and a
                // separator, e.g. <cache>/<userId>/.
                if (!TextUtils.isEmpty(this)) {
                    File(this).apply {
                        if (!exists()) {
                            mkdirs()
                        }
                    }
                }
            }

    // 小组信息缓存
    fun getGroupInfoDir(groupId: Long): String =
        (getUserRootDir() + "group" + File.separator + "info_dir_$groupId")
            .apply {
                if (!TextUtils.isEmpty(this)) {
                    File(this).apply {
                        if (!exists()) {
                            mkdirs()
                        }
                    }
                }
            }
            .let {
                // The path finally returned is the avatar subfolder, e.g. groupId 42 gives
                // <root>group/info_dir_42/avatar/, which the next step creates.
                it + File.separator + "avatar" + File.separator
            }
            .apply {
                if (!TextUtils.isEmpty(this)) {
                    File(this).apply {
                        if (!exists()) {
                            mkdirs()
                        }
                    }
                }
            }

    fun getOpmlDir(): String =
        (getUserRootDir() + "opml" + File.separator)
            .apply {
                if (!TextUtils.isEmpty(this)) {
                    File(this).apply {
                        if (!exists()) {
                            mkdirs()
                        }
                    }
                }
            }

    fun getAvatarDir(): String = (getUserRootDir() + "avatar" + File.separator)
        .apply {
            if (!TextUtils.isEmpty(this)) {
                File(this).apply {
                    if (!exists()) {
                        mkdirs()
                    }
                }
            }
        }
}

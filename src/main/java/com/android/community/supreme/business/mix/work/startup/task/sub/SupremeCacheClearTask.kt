/*
 * Declares a startup task that runs off the main thread during MAIN_SUPER2ONRESUMEEND and clears
 * the "server" cache entry. That entry is deleted when it is a plain file, and its children are
 * deleted when it is a directory.
 */
package com.android.community.supreme.business.mix.work.startup.task.sub

import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod

import deps.app.supreme.core.infra.io.file.FileUtils
import deps.app.supreme.core.infra.storage.CacheDirectory

import java.io.File

@InitTask(
    id = "init_supreme_cache_clear_task",
    desc = "init_supreme_cache_clear_task",
    earliestPeriod = InitPeriod.MAIN_SUPER2ONRESUMEEND,
    latestPeriod = InitPeriod.MAIN_SUPER2ONRESUMEEND,
    getExecutePriority = -10,mustRunInMainThread = false
)
class SupremeCacheClearTask : IInitTask() {

    override fun run() {
        // The name is appended straight onto the cache path string, so that path must end with a
        // separator for this to point inside the cache directory.
        val serverFile = File(CacheDirectory.getCachePath() + "server")
        if (serverFile.exists() && serverFile.isFile() && serverFile.lastModified() < System.currentTimeMillis()) {
            serverFile.delete()
        }
        // A directory keeps itself and only loses its children; for a file, or a missing entry,
        // listFiles returns null and nothing happens.
        deleteCache(serverFile)
    }

    private fun deleteCache(cacheDir: File) {
        val childs = cacheDir.listFiles()
        if (childs != null) {
            for (child in childs) {
                FileUtils.deleteFile(child)
            }
        }
    }

}

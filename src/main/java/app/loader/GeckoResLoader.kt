/*
 * Serves resources for interception by opening them through a GeckoSession built from the given
 * access key and root directory.
 */
package app.loader

import android.content.Context
import app.toolkit.log.Logger2
import app.update.gecko.GeckoSession
import app.web.intercept.ResourceLoader
import java.io.File
import java.io.InputStream

class GeckoResLoader(context: Context, accessKey: String, resRootDir: File) : ResourceLoader {
    var resLoader = GeckoSession(context, accessKey, resRootDir)

    /**
     * 加载指定的资源，并返回流
     *
     * @param relativePath: 资源路径
     * @return 返回资源流，加载失败时返回null
     */
    override fun loadStream(relativePath: String): InputStream? {
        Logger2.i(TAG, "GeckoResLoader ready to load, file:$relativePath")
        return try {
            resLoader.openStream(relativePath)
        } catch (e: Throwable) {
            null
        }
    }

    companion object {
        private const val TAG = "GeckoResLoader"
    }
}

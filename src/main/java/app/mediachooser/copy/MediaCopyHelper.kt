/*
 * Decides whether media is read through copies and detects GIFs to match. shouldUseCopy needs both
 * the depend switch and scoped storage, which holds only on API 29 or later when external storage
 * is not in legacy mode. When copying is in use, isGifImage trusts the MIME type; otherwise it
 * inspects the file at showImagePath.
 */
package app.mediachooser.copy

import android.os.Build
import android.os.Environment
import com.bytedance.common.utility.io.FileUtils
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.news.common.service.manager.ServiceManager
import java.io.File

class MediaCopyHelper {
    companion object {
        /** 是否是 GIF */
        @JvmStatic
        fun isGifImage(info: AlbumHelper.ImageInfo): Boolean {
            return if (shouldUseCopy()) {
                "image/gif" == info.mimeType
            } else {
                try {
                    FileUtils.isGif(File(info.showImagePath))
                } catch (e: Exception) {
                    false
                }
            }
        }

        /** 开启复制功能且支持作用域存储时返回 true */
        @JvmStatic
        fun shouldUseCopy(): Boolean {
            val iService = ServiceManager.getService(IMediaChooserDepend::class.java)
            // A missing service is treated as copying disabled.
            val isUseCopy = iService?.isUseCopy() ?: false
            return isUseCopy && scopedStorage
        }

        /** 是否支持作用域存储 */
        val scopedStorage: Boolean by lazy(ScopedStorageCheck)

        /**
         * Evaluated once through lazy and cached afterwards.
         */
        private object ScopedStorageCheck : () -> Boolean {
            override fun invoke(): Boolean {
                var result = false
                if (Build.VERSION.SDK_INT >= 29) {
                    if (!Environment.isExternalStorageLegacy()) {
                        result = true
                    }
                }
                return result
            }
        }
    }
}

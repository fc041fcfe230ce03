/*
 * Bridges a LottieFetcher download to a Lottie result listener: once the fetcher reports a cached
 * file, this callback detaches itself, parses the file synchronously as a zip or JSON composition
 * keyed by the loader's url, and passes the result on.
 */
package app.lorvetra.lottie.fetch

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.network.FileExtension
import com.ss.android.lorvetra.api.log.LoggerHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.zip.ZipInputStream

class LottieFetchListener(private val config: LottieLoader, private val fetcher: LottieFetcher, private val listener: LottieListener<LottieResult<LottieComposition>>) : LottieFetcher.FetchCallback {

    override fun onFetchSuccess(file: File) {
        // Removed before parsing, so the fetcher must iterate a copy of its listeners while
        // calling back.
        fetcher.listeners.remove(this@LottieFetchListener)
        try {
            // The format is chosen by the file name ending alone, not by the content.
            if (file.name.endsWith(FileExtension.ZIP.extension)) {
                val inputStream = ZipInputStream(FileInputStream(File(file.absolutePath)))
                listener.onResult(LottieCompositionFactory.fromZipStreamSync(inputStream, config.url))
            } else {
                listener.onResult(LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(File(file.absolutePath)), config.url))
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onFetchError(errorMessage: String) {
        // Only logs; the wrapped listener is not called on failure.
        LoggerHelper.getLogger().e("lorvetra-lottie", errorMessage)
    }
}

package app.lorvetra.lottie.fetch

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.network.FileExtension
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LottieFetchListenerTest {

    @Test
    fun everyListenerOfAFetcherGetsTheResult() {
        val context = RuntimeEnvironment.getApplication()
        val url = "https://example.com/anim/arrow.json"
        File(context.cacheDir, LottieDiskCache.buildCacheFileName(url, FileExtension.JSON, false))
            .apply { parentFile!!.mkdirs() }.writeText("""{"v":"5.5.2","fr":30,"ip":0,"op":60,"w":100,"h":100,"layers":[]}""")
        val fetcher = LottieFetcher(context, listOf(url))
        val results = mutableListOf<LottieResult<LottieComposition>>()
        val listener = LottieListener<LottieResult<LottieComposition>> { results.add(it) }
        fetcher.listeners.add(LottieFetchListener(LottieLoader(context, url), fetcher, listener))
        fetcher.listeners.add(LottieFetchListener(LottieLoader(context, url), fetcher, listener))

        fetcher.fetchLottie()

        assertEquals(2, results.size)
        assertEquals(60f, results[1].value!!.durationFrames, 0.1f)
    }
}

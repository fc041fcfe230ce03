package com.android.community.supreme.business.mix.support.adapter.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.viewer.data.ImageLoader
import com.facebook.common.references.CloseableReference
import com.facebook.common.references.ResourceReleaser
import com.facebook.datasource.AbstractDataSource
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.image.ImmutableQualityInfo
import com.android.community.supreme.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageLoaderServiceImplTest {
    /** Hands out clones of its result, which the subscriber must close, as the pipeline's sources do. */
    class Source : AbstractDataSource<CloseableReference<CloseableImage>>() {
        override fun getResult(): CloseableReference<CloseableImage>? = CloseableReference.cloneOrNull(super.getResult())
        override fun closeResult(result: CloseableReference<CloseableImage>?) = CloseableReference.closeSafely(result)
    }

    @Test
    fun loadedImageIsReleased() {
        var released = 0
        val image = CloseableStaticBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
            ResourceReleaser<Bitmap> { released++ }, ImmutableQualityInfo.FULL_QUALITY, 0)
        val loaded = mutableListOf<String>()
        val callBack = object : ImageLoader.ImageLoadCallback {
            override fun onLoadSuccess(url: String, resource: Drawable, isCached: Boolean) { loaded += url }
            override fun onLoadFail(url: String, message: String) {}
        }
        val source = Source()
        source.setResult(CloseableReference.of<CloseableImage>(image), true)
        ImageLoaderServiceImpl().LoadDataSubscriber(RuntimeEnvironment.getApplication(), callBack, "https://img.example/a.png", false, 0L)
            .onNewResult(source)
        settle()
        assertEquals(listOf("https://img.example/a.png"), loaded)
        // The source's own reference and the clone handed to the subscriber are both closed.
        assertEquals(1, released)
    }
}

package com.bytedance.news.ad.api.lynxpage.domain

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PageNativeSiteConfigModelTest {

    @Test
    fun readsBackFromAParcel() {
        val model = PageNativeSiteConfigModel("lynx", "sslocal://lynx", listOf("ad_site"), true, "slide", "2.1", null)
        val parcel = Parcel.obtain()
        parcel.writeParcelable(model, 0)
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<PageNativeSiteConfigModel>(javaClass.classLoader)
        parcel.recycle()
        assertEquals(model, back)
    }
}

package com.android.community.supreme.business.ui.subscribe.manage

import com.android.community.supreme.asReturningUser
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.SourceOuterClass
import com.android.community.supreme.served
import com.android.community.supreme.showNext
import com.android.community.supreme.startApp
import com.android.community.supreme.settle
import com.android.community.supreme.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import router.NavigationHelper

/** Subscriptions: a group's source list shows the sources that the group subscribes to. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubscribeListTest {

    @Test
    fun sourceListShowsServedSources() {
        val source = SourceOuterClass.Source.newBuilder().setId(11).setName("少数派").setPlatform("网站")
        val sources = CommonApi.GetGroupRelatedSourceResponse.newBuilder().addData(source).build().toByteArray()
        val list = served("/supreme/group/related_source" to sources) {
            asReturningUser {
                NavigationHelper.openSourceList(startApp(), 7, "source_banner")
                settle()
                showNext()!!
            }
        }
        val text = texts(list.window.decorView)
        println("source list: ${list.javaClass.simpleName} $text")
        assertTrue(text.toString(), list is SubscribeListActivity && "少数派" in text)
    }
}

package com.android.community.supreme.business.ui.subscribe.profile

import com.android.community.supreme.asReturningUser
import com.android.community.supreme.click
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.SourceOuterClass
import com.android.community.supreme.served
import com.android.community.supreme.settle
import com.android.community.supreme.showNext
import com.android.community.supreme.startApp
import com.android.community.supreme.texts
import com.android.community.supreme.withText
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import router.NavigationHelper

/** Subscriptions: a source in a group's source list opens its profile, which shows the served /supreme/source/profile. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SourceProfileTest {

    @Test
    fun sourceOpensItsProfile() {
        val source = SourceOuterClass.Source.newBuilder().setId(11).setName("少数派").setPlatform("网站")
        val sources = CommonApi.GetGroupRelatedSourceResponse.newBuilder().addData(source).build().toByteArray()
        val profile = CommonApi.GetSourceProfileResponse.newBuilder().setSource(SourceOuterClass.ExtendStatusSource.newBuilder()
            .setId(11).setName("少数派").setPlatform("网站").setDesc("高效工作，品质生活").setSubscribedCount(42)).build().toByteArray()
        val page = served("/supreme/group/related_source" to sources, "/supreme/source/profile" to profile) {
            asReturningUser {
                NavigationHelper.openSourceList(startApp(), 7, "source_banner")
                settle()
                click(withText(showNext()!!.window.decorView, "少数派")!!)
                showNext()!!
            }
        }
        val text = texts(page.window.decorView)
        println("source profile: ${page.javaClass.simpleName} $text")
        assertTrue(text.toString(), page is SubscribeProfileActivity && "高效工作，品质生活" in text)
    }
}

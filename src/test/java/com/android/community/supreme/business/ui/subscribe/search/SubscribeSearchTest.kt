package com.android.community.supreme.business.ui.subscribe.search

import android.os.Looper
import android.widget.EditText
import app.opml.source.SourceBucketManager
import app.opml.search.SearchHeaderView
import app.source.feed.SelectState
import app.subscribe.classify.view.SearchSourceItemView
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.first
import com.android.community.supreme.click
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.SourceOuterClass
import com.android.community.supreme.served
import com.android.community.supreme.settle
import com.android.community.supreme.showNext
import com.android.community.supreme.startApp
import com.android.community.supreme.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.NavigationHelper
import java.time.Duration

/**
 * Subscriptions: the source page's search bar opens the search, a typed name asks
 * /supreme/source/search, and a result's button subscribes the group to it
 * (/supreme/group/update_related_source).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubscribeSearchTest {

    @Test
    fun searchAndSubscribe() {
        val source = SourceOuterClass.ExtendStatusSource.newBuilder().setId(11).setName("少数派").setPlatform("网站")
            .setSubscriptionStatus(SourceOuterClass.SubscriptionStatus.CanSubscribed)
        val found = CommonApi.SearchSourceResponse.newBuilder().addData(source).build().toByteArray()
        val added = CommonApi.UpdateGroupRelatedSourceResponse.newBuilder()
            .addData(Common.ChangeResult.newBuilder().setId(11).setResultType(Common.ResultType.SuccessResult)).build().toByteArray()
        val (results, state) = served("/supreme/source/search" to found, "/supreme/group/update_related_source" to added) {
            asReturningUser {
                NavigationHelper.openSourceRecommend(startApp(), 3, false)
                settle()
                click(first(showNext()!!.window.decorView, SearchHeaderView::class.java)!!.searchBar)
                val search = showNext()!!
                first(search.window.decorView, EditText::class.java)!!.setText("少数派")
                // The search starts once typing has paused for half a second.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                settle()
                val results = texts(first(search.window.decorView, SearchSourceItemView::class.java)!!)
                click(first(search.window.decorView, SearchSourceItemView::class.java)!!.sourceLoadingButton)
                // The row is bound again with its new state.
                results to first(search.window.decorView, SearchSourceItemView::class.java)!!.sourceLoadingButton.mState
            }
        }
        println("search results: $results subscribed: $state")
        assertTrue(results.toString(), "少数派" in results)
        assertEquals(SelectState.SELECTED, state)
    }

    @Test
    fun removedSourceUnselectsPlainResult() {
        val source = SourceOuterClass.ExtendStatusSource.newBuilder().setId(11).setName("少数派").setPlatform("网站")
            .setSubscriptionStatus(SourceOuterClass.SubscriptionStatus.Subscribed)
        val found = CommonApi.SearchSourceResponse.newBuilder().addData(source).build().toByteArray()
        val state = served("/supreme/source/search" to found) {
            asReturningUser {
                NavigationHelper.openSourceRecommend(startApp(), 3, false)
                settle()
                click(first(showNext()!!.window.decorView, SearchHeaderView::class.java)!!.searchBar)
                val search = showNext()!!
                first(search.window.decorView, EditText::class.java)!!.setText("少数派")
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                settle()
                // The source is removed elsewhere, and the search screen hears of it.
                SourceBucketManager.notifyObservers(SourceOuterClass.Source.newBuilder().setId(11).build(), false)
                settle()
                first(search.window.decorView, SearchSourceItemView::class.java)!!.sourceLoadingButton.mState
            }
        }
        assertEquals(SelectState.UNSELECTED, state)
    }
}

/*
 * Keeps the state of a small-video feed page and wires it to the impression system. onCreate reads
 * the refer type, concern id and hotsoon-tab flag from the extras. It then obtains a repository
 * and an impression manager through a service lookup and builds a FeedImpressionGroup that reads
 * this presenter's fields back on every call. It also registers the impression-packing callback,
 * which onDestroy unregisters. onCreate must run before the repository or impression group is
 * read.
 */
package app.feed.presenter

import android.content.Context
import android.os.Bundle
import app.category.listener.TiktokFeedListener
import app.feed.presenter2.FeedImpressionGroup
import app.feed.view.TiktokFeedView
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.article.common.model.feed.ArticleListData
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.bytedance.smallvideo.feed.HuoshanEventParams
import com.ss.android.action.impression.ImpressionHelper
import com.ss.android.action.impression.ImpressionSaveData
import video.feed.list.FeedItemBinder
import video.feed.list.FeedMarkerD
import java.util.ArrayList

/**
 * 小视频 列表
 */
class TiktokFeedPresenter(ctx: Context) : AbsMvpPresenter<TiktokFeedView>(ctx), FeedMarkerD {
    companion object {
        val TAG = TiktokFeedPresenter::class.java.simpleName
        /**
         * Passed as the type when onCreate creates the feed impression manager.
         */
        val impressionType: Int = 14
    }

    lateinit var feedImpressionGroup: ImpressionGroup
    var isOnHotsoonTab: Boolean = false
    lateinit var mTiktokFeedRepository: FeedItemBinder
    var concernId: Long = 0
    val cellList: MutableList<CellRef> = ArrayList()

    /**
     * Defaults to 1 when the page has no extras, and FeedImpressionGroup branches on whether it
     * equals 1.
     */
    var referType: Int = 1
    val listData: ArticleListData = ArticleListData()
    val huoshanEventParams: HuoshanEventParams = HuoshanEventParams()
    var dataSource: TiktokFeedListener? = null
    // List type and source type that every feed request of this page carries.
    var requestListType: Int = 0
    var requestSourceType: Long = 0

    override fun onCreate(extras: Bundle?, savedInstanceState: Bundle?) {
        super.onCreate(extras, savedInstanceState)
        // With null extras every field keeps its default: referType 1, concernId 0, isOnHotsoonTab
        // false.
        if (extras != null) {
            referType = extras.getInt("refer_type", 1)
            // getLong with no default returns 0 when the key is absent, which FeedImpressionGroup
            // treats as no concern id.
            concernId = extras.getLong("concern_id")
            isOnHotsoonTab = extras.getBoolean("on_hotsoon_video_tab")
        }

        // This reads huoshanEventParams.mCategoryName as it is at onCreate time.
        mTiktokFeedRepository = ServiceManager.getService(ISmallVideoMainDepend::class.java)
            .createTiktokRepository(context, false, huoshanEventParams.mCategoryName, this)
        // The manager is built on the application context, and the returned value is not kept
        // here.
        ServiceManager.getService(ISmallVideoMainDepend::class.java).createFeedImpressionManager(context.applicationContext, impressionType)
        // feedImpressionGroup is lateinit, so reading it before onCreate throws.
        feedImpressionGroup = FeedImpressionGroup(this)

        // The object is registered on a process-wide singleton, and the unregister in onDestroy is
        // its matching call.
        ImpressionHelper.getInstance().registerOnPackImpressionsCallback(packImpressionsCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // It passes the same field instance, so the object removed is the one registered in
        // onCreate.
        ImpressionHelper.getInstance().unregisterOnPackImpressionsCallback(packImpressionsCallback)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only queried; the result is ignored
        mvpView?.isPublishing
    }

    /**
     * A property initializer runs during construction, so the field is already set when onCreate
     * registers it, even though it is declared below onCreate.
     */
    val packImpressionsCallback = object : ImpressionHelper.PackImpressionsCallback {
        // Returns null for every groupId and postData value.
        override fun onPackImpressions(groupId: Long, postData: Boolean): List<ImpressionSaveData>? {
            return null
        }
    }
}

/*
 * Singleton that owns one floating source bucket view, its adapter and a SourceBucketModel shared
 * across screens. openMixGroup remembers the launching activity, loads the mix group into the
 * store and navigates to the group. showBottomView then attaches the view; its confirm action adds
 * the unsubscribed sources to GroupGenerator's source filter, finishes the activities stacked
 * above the launcher and clears everything. Removing a source updates the adapter and notifies
 * registered observers. clear() empties the store, the observers and the view on the main thread.
 */
package app.opml.source

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.widget.FrameLayout
import app.activity.ActivityMonitor
import app.anim.config.Dimens
import app.bot.lite.preview.GroupGenerator
import app.cache.image.MainThreadPoster
import app.floating.window.FloatingManager
import app.group.list.DetailedGroupInfo
import app.group.list.GroupInfo2
import router.NavigationHelper
import app.subpage.SubpageActivity
import com.android.community.supreme.generated.SourceOuterClass.Source
import java.lang.ref.WeakReference

/**
 * The object keeps a View in a static field; clear() is what drops it.
 */
@SuppressLint("StaticFieldLeak")
object SourceBucketManager{

    private val observers = mutableListOf<SourceChangeObserver>()

    var sourceView: SourceBucketView? = null

    var hasChanges = false

    /**
     * Held weakly, so the activity can be collected; a cleared reference makes
     * finishGroupActivities finish nothing.
     */
    private var activityRef: WeakReference<Activity>? = null

    val adapter = SourceListAdapter()

    val sourceStore = SourceBucketModel()

    fun clear(){
        if(sourceView == null){
            return
        }

        // The store, adapter and view change in a posted block, but hasChanges is reset at once on
        // the caller's thread, before that block runs.
        MainThreadPoster.post {
            sourceStore.clearData()
            adapter.notifyDataSetChanged()
            observers.clear()
            sourceView?.let { FloatingManager.removeView(it) }
            sourceView = null
        }
        hasChanges = false
    }

    fun showBottomView(context: Context) {
        // Only one bucket view exists at a time; repeat calls do nothing until clear() nulls it.
        if(sourceView != null) return
        sourceView = SourceBucketView(context).apply {
            recyclerView.adapter = adapter
            setConfirmButtonAbleListener {
                val groupManager = GroupGenerator.instance
                groupManager.sourceFilter
                    .insertAll(
                        sourceStore.sourceList.filter { !it.isSubscribed }.map { it.source }.asReversed(),
                        sourceStore.pageInfos
                    )
                finishGroupActivities()
                clear()
            }
        }
        sourceView?.let {
            // -1 is MATCH_PARENT, so the view spans the full width and is pinned to the bottom.
            val lp = FrameLayout.LayoutParams(-1, Dimens.bottomViewHeight).apply {
                gravity = Gravity.BOTTOM
                // The bottom inset margin is skipped on devices whose brand is SMARTISAN.
                if (Dimens.hasBottomInset && Build.BRAND != "SMARTISAN") {
                    bottomMargin = Dimens.bottomInset
                }
            }
            FloatingManager.addView(it, lp)
        }
    }

    fun finishGroupActivities(){
        updatePullRatio(1f)
        activityRef?.get()?.let { activity ->
            val list = ActivityMonitor.activities
            // Finish every activity stacked above the one that opened the mix group.
            var idx = list.size
            // Walks from the top of the stack down and stops at the launching activity. If that
            // activity is not in the list, every activity that is not already finishing is
            // finished.
            while (--idx >= 0){
                if(list[idx] == activity) break
                if(list[idx].isFinishing) continue
                list[idx].finish()
            }
        }
        activityRef = null
    }

    fun addObserver(observer: SourceChangeObserver){
        observers.add(observer)
    }

    fun removeObserver(observer: SourceChangeObserver){
        observers.remove(observer)
    }

    fun openMixGroup(mixGroupDetail: DetailedGroupInfo, activity: Activity){
        activityRef = WeakReference(activity)
        bindMixGroup(mixGroupDetail)
        NavigationHelper.openGroup(activity, mixGroupDetail.id, true)
    }

    fun bindMixGroup(mixGroup: GroupInfo2) {
        sourceStore.onCreate(mixGroup)
        adapter.notifyDataSetChanged()
        hasChanges = true
    }

    fun hasSources(): Boolean {
        return sourceStore.isEmpty
    }


    fun notifyObservers(source: Source, add: Boolean) {
        observers.forEach { it.onSourceChange(source, add) }
    }

    fun removeSourceById(id: Long){
        // The position is read before removal, so notifyItemRemoved gets the old index. An unknown
        // id gives -1 and a null source, so nothing is notified, but its pageInfos entry is still
        // removed.
        val sourceWrapper = sourceStore.sourceList.find { it.source.getId() == id }
        val position = sourceStore.sourceList.indexOf(sourceWrapper)
        val source = sourceWrapper?.let { item ->
            sourceStore.sourceList.remove(item)
            item.source
        }
        sourceStore.pageInfos.remove(id)
        if(hasSources()){
            updatePullRatio(1f)
        }
        source?.let {
            sourceView?.setIsAdd(false)
            adapter.notifyItemRemoved(position)
            notifyObservers(it, false)
        }
    }

    fun updatePullRatio(ratio: Float){
        val list = ActivityMonitor.activities
        // Only the unbroken run of SubpageActivity instances at the top of the stack is visited,
        // and of those only the ones from a group task are changed.
        for(idx in list.size - 1 downTo 0){
            val activity = list[idx]
            if(activity !is SubpageActivity<*>) break
            if(activity.isFromGroupTask()){
                activity.setMaxPullRatio(ratio)
            }
        }
    }

    interface SourceChangeObserver{
        fun onSourceChange(source: Source, add: Boolean)
    }

}

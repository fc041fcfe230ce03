/*
 * Keeps a live list of chosen sources and turns its changes into add and delete user actions. The
 * list in sourceListData starts as a copy of the constructor's sources. addSource, insertAll and
 * removeSource edit that list, and the two action builders compare it by id with the snapshot in
 * sources. When a bucket source view exists, addSource writes to the shared bucket store and its
 * adapter instead.
 */
package app.feed.preview.contract

import androidx.lifecycle.MutableLiveData
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Event
import com.android.community.supreme.generated.SourceOuterClass
import app.opml.source.SourceBucketManager
import app.opml.source.SourceItem
import app.toolkit.Logger2

class SourceListManager(
    sources: List<SourceOuterClass.Source>
) : SourceAndActionProvider {

    /**
     * Initial snapshot, filled in init and refilled when recommended sources replace the list; add
     * and delete actions are computed against it.
     */
    @JvmField val sources = ArrayList<SourceOuterClass.Source>()
    /**
     * Page info per source id, filled when sources enter the live list and cleared on removal.
     */
    val pageInfos = HashMap<Long, PageInfo>()

    val sourceListData: MutableLiveData<ArrayList<SourceOuterClass.Source>> =
        MutableLiveData()

    init {
        this.sources.addAll(sources)
        // A separate copy, so edits to the live list never change the snapshot.
        val list = ArrayList<SourceOuterClass.Source>()
        list.addAll(this.sources)
        sourceListData.value = list
        // The value is set synchronously first so it can be read at once, and the post sends the
        // same list again later.
        sourceListData.postValue(sourceListData.value)
    }

    override fun getSources(): List<SourceOuterClass.Source> {
        return sourceListData.value ?: emptyList()
    }

    override fun getUserActions(): List<Event.UserAction> {
        // At most two actions are returned: additions first, then deletions.
        return ArrayList<Event.UserAction>().apply {
            buildAddAction()?.also { add(it) }
            buildDelAction()?.also { add(it) }
        }
    }

    fun addSource(source: SourceOuterClass.Source, pageInfo: PageInfo) {
        // With a view, the live list and pageInfos stay unchanged, so buildAddAction won't include
        // this source.
        if (SourceBucketManager.sourceView != null) {
            SourceBucketManager.sourceStore.also {
                // An empty store first gets a header item at 0 built from the default source, so
                // real sources start at 1.
                if (it.getSourceList().size == 0) {
                    it.addSource(0, SourceItem(SourceOuterClass.Source.getDefaultInstance(), true))
                    Logger2.log("SourceBucketModel", "addSource add header,  source list size: " + it.getSourceList().size)
                }
            }.let {
                // position of the inserted item, or -1 if the source was already there
                if (it.containsId(source.id)) {
                    Logger2.log("SourceBucketModel", "addSource failed, because source bucket has already added this source")
                    -1
                } else {
                    it.addSourceInfo(source.id, pageInfo)
                    // Goes just below the header, at the top of the real sources.
                    it.addSource(1, SourceItem(source, false))
                    Logger2.log("SourceBucketModel", "addSource add source,  source list size: " + it.getSourceList().size)
                    1
                }
            }.also {
                if (!SourceBucketManager.sourceStore.isEmpty()) {
                    SourceBucketManager.updatePullRatio(0.2f)
                }
                // Only a real insertion notifies the adapter, the view and the observers.
                if (it != -1) {
                    SourceBucketManager.adapter.notifyItemInserted(it)
                    SourceBucketManager.sourceView?.setIsAdd(true)
                    SourceBucketManager.notifyObservers(source, true)
                }
                // Scrolls to the top even when the source was a duplicate.
                SourceBucketManager.sourceView?.recyclerView
                    ?.scrollToPosition(0)
            }
        } else {
            // Goes to the front of the live list, so [A, B] plus C gives [C, A, B].
            pageInfos[source.id] = pageInfo
            sourceListData.value?.let {
                it.add(0, source)
                sourceListData.postValue(it)
            }
        }
    }

    fun containsSource(sourceId: Long): Boolean {
        // Throws if the live data holds no value, and ids found only in the bucket store also
        // count.
        return sourceListData.value!!.any { it.id == sourceId } ||
            SourceBucketManager.sourceStore.containsId(sourceId)
    }

    fun removeSource(sourceId: Long) {
        if (SourceBucketManager.sourceView != null) {
            SourceBucketManager.removeSourceById(sourceId)
        }

        pageInfos.remove(sourceId)

        sourceListData.value!!.apply {
            // Removes only the first match, and posts only when a match was found.
            this.firstOrNull() { it.id == sourceId }?.also {
                remove(it)
                sourceListData.postValue(this)
            }
        }
    }

    /**
     * Puts each given source, with its page info, at the front of the live list in the given order,
     * as addSource does when no source view is shown.
     */
    fun insertAll(newSources: List<SourceOuterClass.Source>, newPageInfos: Map<Long, PageInfo>) {
        // Without a list value nothing happens, and page infos are not stored either.
        val list = sourceListData.value ?: return
        newSources.forEach { source ->
            newPageInfos[source.id]?.let { pageInfos[source.id] = it }
            // Each source goes to index 0, so inserting [X, Y] into [A] gives [Y, X, A].
            list.add(0, source)
        }
        sourceListData.postValue(list)
    }

    // sources in the current list that were not in the initial list
    fun buildAddAction(): Event.UserAction? =
        sourceListData.value!!.filterNot { source -> sources.any { it.id == source.id } }.map { it.id }
            .takeIf { it.isNotEmpty() }?.let { sIds ->
                Event.UserAction.newBuilder()
                    .setAction(Event.UserActionType.AddSource)
                    .addAllSourceIds(sIds).build()
            }

    // initial sources that are no longer in the current list
    fun buildDelAction(): Event.UserAction? =
        sources.filterNot { source -> sourceListData.value!!.any { it.id == source.id } }.map { it.id }
            .takeIf {
                // An empty id list gives null, so getUserActions leaves the action out. For
                // example, initial [A, B] and current [B, C] give add [C] and delete [A].
                it.isNotEmpty()
            }?.let { sIds ->
                Event.UserAction.newBuilder()
                    .setAction(Event.UserActionType.DelSource)
                    .addAllSourceIds(sIds).build()
            }
}

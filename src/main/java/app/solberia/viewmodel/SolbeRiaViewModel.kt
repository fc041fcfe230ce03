/*
 * Base view model for a tabbed media list. Subclasses load and locate media, and this class tracks
 * which item is selected and pushes render state to observers. Selecting an item marks one
 * ImpressionMedia in items as impressed and clears the flag on the others. It also sets prev/next
 * availability from the subclass finders and re-posts the existing SolbeRiaRenderData with the
 * changed positions, so observers can refresh just those rows.
 */
package app.solberia.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.ugc.detail.detail.model.Media
import d.a.a.n0.a.model.TabInfo
import app.solberia.event.SmallSolbeRiaEventHelper
import app.detail.impression.ImpressionMedia
import app.detail.impression.Indexed

abstract class SolbeRiaViewModel : ViewModel() {

    interface NotifyStrategy

    class PositionNotifyStrategy(val positions: List<Int>) : NotifyStrategy {

    }

    /**
     * Mutable render snapshot. selectMedia edits the stored instance in place and does not build a
     * new one.
     */
    data class SolbeRiaRenderData(
            var tabInfoList: List<TabInfo>? = null,
            var hasMore: Boolean = false,
            var videoSize: Int = 0,
            var scrollPosition: Int? = null,
            var mediaIdList: List<Long>? = null,
            var firstTime: Boolean = false,
            var isPrevAvailable: Boolean = false,
            var isNextAvailable: Boolean = false,
            var notifyStrategy: NotifyStrategy? = null
    )

    val renderDataLiveData: MutableLiveData<SolbeRiaRenderData> = MutableLiveData()
    val eventData : MutableLiveData<Any> = MutableLiveData()
    /**
     * Only ImpressionMedia entries carry media. getItemMedia and selectMedia skip other Indexed
     * items.
     */
    val items: MutableList<Indexed> = mutableListOf()
    @JvmField
    var currentMedia: Media? = null

    abstract fun loadTab(tabPosition: Int, preOrMore: Boolean) : Boolean
    abstract fun canLoadMore() : Boolean
    abstract fun findNextMedia(rank: Int) : Media?
    abstract fun findPrevMedia(rank: Int) : Media?
    abstract fun getRankOf(position: Int) : Int
    abstract fun getCurrentMedia(): Media?
    abstract fun reload()
    abstract fun onMediaShow(media: Media, pos: Int, smallSolbeRiaEventHelper: SmallSolbeRiaEventHelper?)
    abstract fun onMediaClick(media: Media, pos: Int, smallSolbeRiaEventHelper: SmallSolbeRiaEventHelper?)
    abstract fun release()

    fun getItemMedia(position: Int): Media? {
        // Returns null for an out-of-range position or a non-media item.
        return (items.getOrNull(position) as? ImpressionMedia)?.media
    }

    open fun selectMedia(position: Int) : Media? {
        var currentIndexedMedia: ImpressionMedia? = null
        var lastIndexedMedia: ImpressionMedia? = null
        val notifyPositions = mutableListOf<Int>()
        notifyPositions.add(position)

        // Clearing happens before the position check. Reselecting an already impressed item
        // therefore returns its own media and adds its index twice.
        items.forEachIndexed { index, indexed ->
            if(indexed is ImpressionMedia) {
                if(indexed.impressed) {
                    indexed.impressed = false
                    lastIndexedMedia = indexed
                    notifyPositions.add(index)
                }
            }

            if(position == index) {
                (indexed as? ImpressionMedia)?.let {
                    it.impressed = true
                    currentIndexedMedia = it
                    currentMedia = it.media
                }
            }
        }

        // When no render data exists yet, nothing is updated.
        renderDataLiveData.value?.apply {
            currentIndexedMedia?.media?.let { media -> updateNavigationState(this, media.solbeRiaRank)  }
            notifyStrategy = PositionNotifyStrategy(notifyPositions)
        }

        // Setting the same object again makes LiveData send it to observers, which is how the
        // in-place edits reach them. setValue must run on the main thread.
        renderDataLiveData.value = renderDataLiveData.value

        // The last previously impressed media in list order, or null when none was impressed.
        return lastIndexedMedia?.media
    }

    /**
     * Each flag is true only when the matching subclass finder returns a media for the rank. For
     * example, findPrevMedia returning null sets isPrevAvailable to false.
     */
    fun updateNavigationState(renderData: SolbeRiaRenderData, rank: Int) {
        val prevMedia = findPrevMedia(rank)
        renderData.isPrevAvailable = prevMedia != null

        val nextMedia = findNextMedia(rank)
        renderData.isNextAvailable = nextMedia != null

    }
}

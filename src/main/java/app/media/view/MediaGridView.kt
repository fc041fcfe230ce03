package app.media.view

import android.content.Context
import android.view.View
import app.album.ui.list.PreviewLayout
import app.album.ui.list.item.PreviewAdapter
import app.cache.image.MainThreadPoster
import app.media.config.MediaRepository
import app.media.config.PageChangeListener
import app.media.config.SelectionManager
import app.mvp.base.BasePresenter

/**
 * Presenter showing a PreviewLayout over a PreviewAdapter. Between onCreate and onDestroy it
 * listens to MediaRepository for new pages and hands the layout's pageListener to
 * SelectionManager. onEnter moves the pager to the intent's "current_item".
 */
class MediaGridView(
    context: Context
): BasePresenter(context), PageChangeListener {

    private val adapter = PreviewAdapter()

    private val gridView = PreviewLayout(context, adapter)

    override fun onPageChanged(updateIndex: Int) {
        // itemCount is read when the post runs. With 90 items and updateIndex 60, 30 rows are
        // inserted at 60. Posting keeps adapter changes on the main thread.
        MainThreadPoster.post {
            adapter.notifyItemRangeInserted(updateIndex, adapter.itemCount - updateIndex)
        }
    }

    override fun getView(): View {
        return gridView
    }

    override fun onCreate() {
        super.onCreate()
        SelectionManager.addListener(gridView.pageListener)
        MediaRepository.addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the singletons from holding this presenter after destruction.
        SelectionManager.removeListener(gridView.pageListener)
        MediaRepository.removeListener(this)
    }

    override fun onEnter() {
        super.onEnter()
        // Defaults to position 0 when the extra is absent.
        val position = activity.intent.getIntExtra("current_item", 0)
        gridView.setViewPagerPosition(position)
    }

}

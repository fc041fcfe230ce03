/*
 * Lays out the picker screen as a vertical stack: a fixed-height top bar, a four-column media grid
 * that fills the remaining height, and a fixed-height bottom action bar. Selection changes reach
 * the layout only between addSelectionListener and removeSelectionListener, which register and
 * unregister one listener with SelectionManager. On each notification the listener restyles the
 * bottom bar's finish button from the current selected count.
 */
package app.album.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.ui.item.MediaGridAdapter
import app.anim.config.Dimens
import app.community.util.setItemDecorationSpacing
import app.media.config.LoadStateListener
import app.media.config.SelectionManager

@SuppressLint("ViewConstructor")
class BucketPickerLayout(
    context: Context, private val mediaAdapter: MediaGridAdapter
) : LinearLayout(context) {

    val topBar: BucketTopBar
    private val bottomBar: ChooserActionBar
    private val imageList: RecyclerView
    var onBucketTitleClick: (() -> Unit)? = null
    /**
     * onLoadStateChanged is left empty, so only onRetry reacts. onRetry reads the count from
     * SelectionManager each time rather than keeping its own tally.
     */
    private val selectionListener = object : LoadStateListener {
        override fun onLoadStateChanged(loadState: Int, isEmpty: Boolean) {
        }
        override fun onRetry() {
            val count = SelectionManager.getSelectedCount()
            if (count == 0) {
                // With nothing selected, the button goes back to the bottom bar's own setup.
                bottomBar.setupFinishButton()
            } else {
                // For example, a count of 3 shows "完成 (3)". The button also becomes clickable and
                // gets a rounded, coloured background.
                bottomBar.finishBtn.text = "完成 ($count)"
                bottomBar.finishBtn.isClickable = true
                bottomBar.finishBtn.setPadding(Dimens.finishButtonPadding, 0,
                    Dimens.finishButtonPadding, 0)
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                shape.setColor(Dimens.finishButtonColor)
                shape.cornerRadius = Dimens.finishButtonRadius
                bottomBar.finishBtn.background =  shape
            }
        }
    }
    init {
        orientation = VERTICAL

        topBar = BucketTopBar(context)
        topBar.id = generateViewId()
        // onBucketTitleClick is read when the click happens, so it can be assigned after
        // construction.
        topBar.bucketTitleClickListener = {
            onBucketTitleClick?.invoke()
        }
        val topBarOutParams = LayoutParams(LayoutParams.MATCH_PARENT, Dimens.topBarHeight)
        addView(topBar, topBarOutParams)

        imageList = RecyclerView(context)
        imageList.layoutManager = GridLayoutManager(imageList.context, 4)
        imageList.adapter = mediaAdapter
        imageList.itemAnimator = null // 去掉动画
        imageList.setHasFixedSize(true)
        imageList.setItemDecorationSpacing( Dimens.gridSpacing,
            0, Dimens.gridSpacing, Dimens.gridBottomSpacing)
        // Height 0 with weight 1 gives the list whatever height is left after the two fixed-height
        // bars.
        val imageListOutLayout = LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
        addView(imageList, imageListOutLayout)

        bottomBar = ChooserActionBar(context)
        bottomBar.id = generateViewId()
        val bottomBarOutLayout = LayoutParams(LayoutParams.MATCH_PARENT, Dimens.bottomBarHeight)
        addView(bottomBar, bottomBarOutLayout)

    }
    /**
     * Each call to addSelectionListener should be matched by a call to removeSelectionListener,
     * because SelectionManager keeps a reference to this layout's listener.
     */
    fun addSelectionListener(){
        SelectionManager.addListener(selectionListener)
    }
    fun removeSelectionListener(){
        SelectionManager.removeListener(selectionListener)
    }

}

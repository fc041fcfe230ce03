/*
 * Abstract base for a landscape-mode adapter: it holds the root view group and landscape context,
 * a lock flag, and a registry of view holders that it can attach to the root. Subclasses supply
 * item types, the count, and the play and pause state.
 */
package app.belvorix.state

import android.content.Context
import android.view.ViewGroup
import json.callback.ChainedJsonCallback
import com.ss.android.landscape.LandScapeContext

internal abstract class LandScapeAdapter : ChainedJsonCallback {
    /**
     * Set this before calling addViewHolder, because reading a lateinit property before it is
     * assigned throws.
     */
    lateinit var rootViewGroup: ViewGroup
    lateinit var landScapeContext: LandScapeContext
    /**
     * While true, LandScapeRootLayout consumes the back key without leaving landscape.
     */
    var isLocked = false
    // view holder class -> (already added to the root view, view holder)
    val viewHolderMap = HashMap<Class<out LandScapeViewHolder<out LandScapeAdapter>>, Pair<Boolean, LandScapeViewHolder<out LandScapeAdapter>>>()

    abstract fun createViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LandScapeViewHolder<out LandScapeAdapter>

    abstract fun getItemType(position: Int): Int
    abstract fun getCount(): Int
    abstract fun setPlaying(isPlaying: Boolean)
    abstract fun setPaused(isPaused: Boolean)

    fun getContext(): Context {
        return landScapeContext.activity
    }

    /**
     * Attaches the holder's view using the holder's own layout params, then calls onAttach. It
     * does not update viewHolderMap, so callers must mark the entry as added themselves.
     */
    fun addViewHolder(viewHolder: LandScapeViewHolder<out LandScapeAdapter>) {
        val params = viewHolder.createLayoutParams()
        rootViewGroup.addView(viewHolder.rootView, params)
        viewHolder.onAttach()
    }
}

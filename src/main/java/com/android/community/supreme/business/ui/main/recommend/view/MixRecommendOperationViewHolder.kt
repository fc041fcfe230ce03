/*
 * A placeholder view holder that wraps a LynxComponent's view and routes the component's
 * interception through a MixRecommendLynxHandler bound to this holder.
 */
package com.android.community.supreme.business.ui.main.recommend.view

import androidx.lifecycle.LifecycleObserver
import app.feed.list.StringPairListener
import app.feed.view.MixRecommendLynxHandler
import app.ui.component.PlaceHolderViewHolder
import com.android.community.supreme.common.widget.lynx.LynxComponent

/**
 * lynxView!! throws if the component has no view yet.
 */
class MixRecommendOperationViewHolder(val lynxComponent: LynxComponent, val viewStateManager: StringPairListener) :
    PlaceHolderViewHolder(lynxComponent.lynxView!!), LifecycleObserver {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    init {
        this.lynxComponent.interceptor = MixRecommendLynxHandler(this)
    }


}

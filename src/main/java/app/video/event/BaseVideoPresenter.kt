package app.video.event

import app.helper.AppHelper
import app.detail.model.VideoInfoProvider
import app.belvorix.state.LandScapeAdapter
import json.callback.ChainedJsonCallback
import org.json.JSONObject

/**
 * Base for video presenters; clears the landscape flag of the video data on creation.
 */
internal abstract class BaseVideoPresenter(
    val videoData: VideoInfoProvider,
) : LandScapeAdapter() {

    /**
     * Reset on every construction, so a new presenter never starts with the video marked as having
     * been in landscape.
     */
    init {
        videoData.setHasBeenLandScape(false)
    }

    /**
     * No chained callback follows this adapter.
     */
    override fun next(): ChainedJsonCallback? {
        return null
    }

    /**
     * Routes events through AppHelper, tagged with this presenter.
     */
    open fun sendEvent(event: String, data: JSONObject?) {
        AppHelper.sendNodeEvent(
            event = event,
            json = data,
            node = this,
        )
    }
}

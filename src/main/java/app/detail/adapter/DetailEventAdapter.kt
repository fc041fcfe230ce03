package app.detail.adapter

import app.detail.util.DetailEventListener
import com.ss.android.ugc.detail.detail.model.Media
import app.detail.control.DetailParams
import org.json.JSONObject

/**
 * No-op listener: events, show, hide, reset and category-enter calls are all ignored.
 */
class DetailEventAdapter : DetailEventListener {
    override fun reportEvent(media: Media?, extra: JSONObject?, detailParams: DetailParams, eventTag: Long) {

    }

    override fun onShow() {

    }

    override fun onHide() {

    }

    override fun reset() {

    }

    override fun onCategoryEnter() {

    }
}

/*
 * On page selection, switches the model to the detail mark-history key, then tracks the mark and
 * logs the show.
 */
package app.light.detail.feed

class LightPositionSelectAction(val feedView: LightDetailFeedView): (Int)->Unit {

    override fun invoke(position: Int) {
        feedView.lightDetailFeedModel.markHistoryKey = "mark_history_detail"
        feedView.trackMarkEvent(position, true)
        feedView.logLightShow(position, true)
    }


}

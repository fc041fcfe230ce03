/*
 * Shows the OPML import result screen: on first access it decodes the source list and the optional
 * add results from the screen arguments into an OpmlImportView. Once created, it reports each
 * source row that scrolls into view. getView and getImportView share one lazily built view, so the
 * arguments are parsed once, whichever caller comes first, onCreate included.
 */
package app.opml.importer2

import android.content.Context
import android.view.View
import app.group.member.ui.VisibleItemTracker
import app.mvp.base.BasePresenter
import app.opml.report.OpmlReporter
import app.paging.ui.ViewVisibilityListener
import app.subscribe.sourcetype.ExtendStatusSourceType
import app.subscribe.sourcetype.HintTip
import app.subscribe.sourcetype.SourceType
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi

class OpmlImportPage(context: Context): BasePresenter(context) {

    val isFromOtherApp: Boolean = arguments.getBoolean("is_from_other_app")
    val groupId: Long = arguments.getLong("groupid")
    val isGroupTask = arguments.getBoolean("is_group_task", false)

    /**
     * Source rows come first in response order, followed by one HintTip, so a response with 2
     * sources gives 3 list items.
     */
    private val viewLazy = lazy {
        val sourceType = ArrayList<SourceType>()

        val response = CommonApi.UploadGroupOpmlResponse.parseFrom(arguments.getByteArray("opml_source"))
        response.dataList.forEach { source ->
            sourceType.add(ExtendStatusSourceType(source))
        }
        sourceType.add(HintTip())

        val addSourceResult = arguments.getByteArray("add_source_result")
        // Without an add_source_result argument the list is empty, so every later lookup by source
        // id finds nothing.
        val addSourceList = if (addSourceResult != null){
            val response = CommonApi.UpdateGroupRelatedSourceResponse.parseFrom(addSourceResult)
            response.dataList
        }else{
            ArrayList<Common.ChangeResult>()
        }

        OpmlImportView(context, groupId, sourceType, addSourceList, isFromOtherApp, isGroupTask)
    }

    override fun getView(): View = getImportView()

    fun getImportView() = viewLazy.value

    override fun onCreate() {
        super.onCreate()
        val adapter = getImportView().opmlImportResultAdapter
        getImportView().sourceRecyclerView.addOnScrollListener(VisibleItemTracker(object :
            ViewVisibilityListener {
            override fun onViewVisibleChange(position: Int, direction: Int, view: View) {

                // Positions outside 0 until itemCount are dropped before indexing opmlItems.
                if (position < 0 || position >= adapter.itemCount) {
                    return
                }

                val item = adapter.opmlItems[position]

                // Only source rows are reported; the trailing HintTip is skipped.
                if (item is ExtendStatusSourceType){
                    // Matches by source id; when no result matches, the show is reported with a
                    // null result.
                    val result=adapter.addSourceResults.find { it.id == item.source.id }
                    OpmlReporter.reportSourceShow(
                        activityPageInfo,
                        position,
                        item.source,
                        result = result,
                    )
                }
            }
        }))
    }

}

/*
 * Lays out the import result screen as a vertical column: a title bar above a list of the parsed
 * sources. The title bar's buttons decide which screens close. The list is backed by
 * OpmlListAdapter, which OpmlImportPage reads back through the public lateinit fields to report
 * visible rows.
 */
package app.opml.importer2

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivityMonitor
import app.anim.config.Dimens
import app.community.util.autoAddReturnIcon
import app.community.util.toActivity
import app.subscribe.sourcetype.SourceType
import com.android.community.supreme.business.ui.subscribe.opml.selectgroup.ImportOpmlSelectGroupActivity
import com.android.community.supreme.generated.Common
import ui.titlebar.TitleBar

class OpmlImportView(
    context: Context,
    val groupId: Long,
    opmlOpmlListResult: ArrayList<SourceType>,
    addSourceList:List<Common.ChangeResult>,
    isFromOtherApp: Boolean,
    isGroupTask: Boolean,
    ) : LinearLayout(context) {

    lateinit var commonTitleTab: TitleBar
    lateinit var opmlImportResultAdapter: OpmlListAdapter
    lateinit var sourceRecyclerView: RecyclerView

    init {
        orientation = VERTICAL
        val builder = TitleBar.Builder(context)
        // 最后一项是提示，不计入数量
        builder.setTitleStyle("共识别${opmlOpmlListResult.size - 1}个订阅源", 16f, Color.BLACK)
        // The back icon is added only when the screen was not opened from another app.
        if (!isFromOtherApp) {
            builder.autoAddReturnIcon {
                context.toActivity()!!.finish()
            }
        }

        // In a group task the right button closes only this screen. Otherwise it first closes an
        // ImportOpmlSelectGroupActivity if ActivityMonitor lists one, then this screen.
        if (isGroupTask) {
            builder.addRightTopBoldText("继续添加", true, true){
                context.toActivity()!!.finish()
            }
        }else{
            builder.addRightTopBoldText("完成", true, true){
                //关闭选择页面
                ActivityMonitor.activities.find { it is ImportOpmlSelectGroupActivity }?.finish()
                //关闭list页面
                context.toActivity()!!.finish()
            }
        }
        commonTitleTab = builder.titleBar
        addView(commonTitleTab, LayoutParams(LayoutParams.MATCH_PARENT, Dimens.titleBarHeight))


        opmlImportResultAdapter = OpmlListAdapter(context, opmlOpmlListResult,addSourceList, isGroupTask)
        // The lateinit fields are all assigned in this init block, so they are set before any code
        // outside the constructor can read them.
        sourceRecyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@OpmlImportView.opmlImportResultAdapter
            addItemDecoration(OpmlItemDecoration())
        }

        // The list fills the width minus the side margin on each edge and wraps its content in
        // height.
        addView(sourceRecyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            leftMargin = Dimens.sideMargin
            rightMargin = Dimens.sideMargin
        })

    }
}

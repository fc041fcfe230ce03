/*
 * Shows the verify-result screen for one message. The message id and log params are read lazily
 * from arguments, and the id is used to build the list source. A paging block attached to this
 * presenter uses that same source, and its list container is shown in the content view. onCreate
 * binds that container and starts the first refresh. Rows get spacing by their view type, and each
 * bound source row reports a show event. The enter report depends on noticeDetail having been
 * loaded by the source; the exit report does not.
 */
package com.android.community.supreme.business.ui.subscribe.verifyresult

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.notice.center.NoticeTracker
import app.opml.report.OpmlReporter
import app.opml.importer2.HintView
import app.paging.ui.BasePagingBlock
import app.paging.ui.RecyclerStateView
import app.paging.ui.RefreshKeyPagingSource
import app.anim.config.Dimens
import app.garrora.track.GarroRaBase
import app.garrora.track.StayTracker
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.IViewBlock
import com.android.community.supreme.generated.Common

class SubscribeVerifyResultPresenter(context: Context) : GarroRaBase(context) {
    private val msgId by lazy {
        arguments.getLong("message_id")
    }

    private val logPb: Map<String, String> by lazy {
        // Yields an empty map if the key is missing or holds a non-Map; the generic types are not
        // checked at runtime because of erasure.
        arguments.getSerializable("log_pb") as? Map<String, String> ?: emptyMap()
    }
    /**
     * One instance is kept so the presenter can later read the noticeDetail it loaded.
     */
    private val dataSource: SubscribeVerifyResultListSource by lazy {
        SubscribeVerifyResultListSource(notifyId = msgId)
    }
    private val contentView: SubscribeVerifyResultContentView by lazy {
        SubscribeVerifyResultContentView(context)
    }

    override fun getView(): View {
        return contentView
    }

    private val listPresenter = attach(object : BasePagingBlock<Unit>(context) {
        override fun createDataSource(arg: Unit): RefreshKeyPagingSource {
            // The same source object is returned on every call, not a fresh one.
            return dataSource
        }

        override fun createListContainer(): RecyclerStateView {
            return super.createListContainer().apply {
                recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // when takes the first matching branch, so HintView is tested before
                        // TextView.
                        when (view) {
                            is HintView -> {
                                outRect.top = Dimens.hintTopMargin
                                outRect.bottom = Dimens.bottomMargin
                            }

                            is TextView -> {
                                // The first row gets no top offset, so a leading header sits flush
                                // with the top.
                                outRect.top =
                                    if (parent.getChildAdapterPosition(view) == 0) 0 else Dimens.textTopMargin
                                outRect.bottom = Dimens.textBottomMargin
                            }

                            else -> {
                                outRect.bottom = Dimens.bottomMargin
                            }
                        }
                    }
                })
            }
        }

        override fun onViewBlockBind(position: Int, vBlock: IViewBlock, data: BlockData) {
            super.onViewBlockBind(position, vBlock, data)
            // Only source rows are reported, not headers or the note; rebinding a row, as during
            // scrolling, reports it again.
            if (data is SourceVerifyItem) {
                OpmlReporter.reportSourceShow(
                    activityPageInfo, position, data.source, Common.ChangeResult.getDefaultInstance()
                )
            }
        }
    })

    override fun onCreate() {
        super.onCreate()
        // The container is placed into the content view before the first refresh fills it.
        contentView.bindList(listPresenter.container)
        listPresenter.refreshList(Unit)
    }


    override fun reportEnter(param: StayTracker.EnterParam) {
        // If the list has not loaded yet or never loaded, no enter event is sent.
        if (dataSource.noticeDetail != null) {
            NoticeTracker.reportNoticeCheckMessageEnter(
                activityPageInfo,
                logPb,
                msgId,
                dataSource.noticeDetail!!.sourcesList
            )
        }
    }

    /**
     * Sent whether or not the detail ever loaded, using the stay times from the tracker.
     */
    override fun reportExit(param: StayTracker.ExitParam) {
        NoticeTracker.reportNoticeCheckMessageExit(
            activityPageInfo,
            logPb,
            param.stayTimePage,
            param.stayTimeAll
        )
    }
}

/*
 * Abstract service contract, a BaseContainer that is also a ServiceMarker, with three ways to show
 * a question: from a Context, from a DorveTiaView, or from a Context plus follow listeners. Every
 * input except the listener list is nullable, so implementations must handle a null context, view,
 * media or category.
 */
package com.ss.android.ugc.detail.detail.ui.v2.framework.supplier

import android.content.Context
import app.container.api.ServiceMarker
import com.bytedance.services.relation.followbutton.IFollowButton
import com.ss.android.article.base.ui.dorvetia.DorveTiaView
import com.ss.android.news.article.framework.container.BaseContainer
import com.ss.android.ugc.detail.detail.model.Media

abstract class IDialogQuesProxySupplier : BaseContainer(), ServiceMarker {
    abstract fun showDialogQues(
        context: Context?, media: Media?,
        categoryName: String?
    )

    abstract fun showDiggQues(
        dorveTiaView: DorveTiaView?, media: Media?,
        categoryName: String?
    )

    abstract fun showFollowQues(
        context: Context?, media: Media?,
        categoryName: String?, mFollowActionDoneListenerList: MutableList<IFollowButton.FollowActionDoneListener>
    )
}

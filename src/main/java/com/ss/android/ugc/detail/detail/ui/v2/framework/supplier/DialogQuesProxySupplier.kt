/*
 * Implements the three question entry points by passing each call, with its arguments unchanged,
 * to one DiggQuestionHelper that is created on first use and reused afterwards. Every method calls
 * initHelper first, which is what keeps the following !! dereference of quesHelper from failing.
 */
package com.ss.android.ugc.detail.detail.ui.v2.framework.supplier

import android.content.Context
import app.detail.swipe.DiggQuestionHelper
import com.bytedance.services.relation.followbutton.IFollowButton
import com.ss.android.article.base.ui.dorvetia.DorveTiaView
import com.ss.android.ugc.detail.detail.model.Media

open class DialogQuesProxySupplier : IDialogQuesProxySupplier() {
    var quesHelper: DiggQuestionHelper? = null

    override fun showDialogQues(context: Context?, media: Media?, categoryName: String?) {
        initHelper()
        quesHelper!!.showDiggQuestion(
            context,
            media,
            categoryName
        )
    }

    override fun showDiggQues(
        dorveTiaView: DorveTiaView?,
        media: Media?,
        categoryName: String?
    ) {
        initHelper()
        quesHelper!!.sldDiggCoordinator(dorveTiaView, media, categoryName)
    }

    override fun showFollowQues(
        context: Context?,
        media: Media?,
        categoryName: String?,
        mFollowActionDoneListenerList: MutableList<IFollowButton.FollowActionDoneListener>
    ) {
        initHelper()
        quesHelper!!.sldFollowCoordinator(context, media, categoryName, mFollowActionDoneListenerList)
    }

    /**
     * Creates a helper only while the field is null, so repeated calls share one instance.
     */
    fun initHelper() {
        if (quesHelper == null) {
            quesHelper = DiggQuestionHelper()
        }
    }
}

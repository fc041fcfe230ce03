/*
 * Declares a service that attaches infinite-flow behaviour to a fragment's comment helper, with an
 * optional toolbar, request parameters and callback. The two methods differ only in the helper
 * type, CommentMarker or CommentTrait.
 */
package com.bytedance.ugc.ugcapi.infiniteflow

import android.view.View

import androidx.fragment.app.Fragment

import com.bytedance.news.common.service.manager.IService

import comment.core.CommentMarker
import comment.core.CommentTrait

interface InfiniteFlowAttachService : IService {

    /**
     * Only fragment and helper are required; the toolbar, both strings and the callback may be
     * null.
     */
    fun bindWithCommentListHelper(
        fragment: Fragment,
        commentListHelper: CommentMarker,
        toolbar: View?,
        infiniteFlowCommonParams: String?,
        infiniteFlowRequestApi: String?,
        callback: IInfiniteFlowAttachCallback?
    )

    /**
     * Takes the same parameters as bindWithCommentListHelper, except that the helper is a
     * CommentTrait.
     */
    fun bindWithCommentRecyclerFragment(
        fragment: Fragment,
        commentRecyclerHelper: CommentTrait,
        toolbar: View?,
        infiniteFlowCommonParams: String?,
        infiniteFlowRequestApi: String?,
        callback: IInfiniteFlowAttachCallback?
    )
}

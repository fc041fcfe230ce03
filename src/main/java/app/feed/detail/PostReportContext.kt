/*
 * Bundles a detail logger, page info and MVP context for report code.
 */
package app.feed.detail

import cn.lorrarex.android.toolkit.router.PageInfo

import app.mvp.base.MvpContext

class PostReportContext(
        val reporter: DetailLogger,
        val pageInfo: PageInfo,
        val mvpContext: MvpContext)

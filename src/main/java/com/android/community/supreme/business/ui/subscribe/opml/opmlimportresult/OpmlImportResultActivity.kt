/*
 * Shows the OPML import result subpage through OpmlImportPage and reports when the page is
 * destroyed. Time between each resume and the following pause is summed into pausedDuration.
 * onDestroy passes that sum to OpmlReporter with a success code and whether the import came from
 * another app. Pressing back also finishes an open ImportOpmlSelectGroupActivity.
 */
package com.android.community.supreme.business.ui.subscribe.opml.opmlimportresult

import app.activity.ActivityMonitor
import app.opml.importer2.OpmlImportPage
import app.opml.report.OpmlReporter
import app.subpage.SubpageAnimType
import app.subpage.SubpageActivity
import app.subpage.SubpageConfig2
import app.mvp.base.BasePresenter
import app.result3.ResultCode

import cn.lorrarex.android.toolkit.router.ActivityUri

import com.android.community.supreme.business.ui.subscribe.opml.selectgroup.ImportOpmlSelectGroupActivity

@ActivityUri
class OpmlImportResultActivity : SubpageActivity<BasePresenter>() {

    /**
     * Reset on every resume. Example: resumed at 1000 ms and paused at 4000 ms adds 3000 to
     * pausedDuration.
     */
    private var resumeTime = System.currentTimeMillis()
    private var pausedDuration = 0L

    override fun createPresenter(): BasePresenter {
        return OpmlImportPage(this)
    }

    override fun getPageName(): String {
        return "opml"
    }

    override fun onInterceptInitSubpageConfig(config: SubpageConfig2) {
        config.exitTransition = SubpageAnimType.BOTTOM_EXIT
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
        // Swipe-to-dismiss is turned off again on each resume.
        setSlideable(false)

    }

    override fun onPause() {
        super.onPause()
        pausedDuration += System.currentTimeMillis() - resumeTime

    }

    override fun onDestroy() {
        super.onDestroy()
        OpmlReporter.reportExit(
            pausedDuration,
            ResultCode.SUCCESS,
            (presenter as OpmlImportPage).isFromOtherApp
        )

    }

    override fun onBackPressed() {
        super.onBackPressed()

        // find returns only the first match, so at most one such activity is finished.
        val importSelectedActivity = ActivityMonitor.activities.find {
            it is ImportOpmlSelectGroupActivity
        }
        importSelectedActivity?.finish()

    }
}

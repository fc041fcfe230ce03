/*
 * Shows a MediaGridView presenter in an activity that fades in when opened and fades out on finish
 * or back. Swiping is turned off.
 */
package com.android.community.supreme.common.mediachooser.preview

import android.os.Bundle
import app.activity.base.PresenterActivity
import app.media.view.MediaGridView
import com.lorrarex.android.community.supreme.R
import app.mvp.base.BasePresenter

class MediaPreviewActivity : PresenterActivity<BasePresenter>() {

  override fun createPresenter(): BasePresenter {
    return MediaGridView(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // 先 overridePendingTransition
    overridePendingTransition(R.anim.activity_fade_in, 0)
    // 然后再 super.onCreate
    super.onCreate(savedInstanceState)
    setSlideable(false)
  }

  override fun finish() {
    super.finish()
    // Called after super.finish so the fade-out replaces the default closing transition.
    overridePendingTransition(0, R.anim.activity_fade_out)
  }

  override fun onBackPressed() {
    super.onBackPressed()
    // The same fade-out is requested here after the base back handling.
    overridePendingTransition(0, R.anim.activity_fade_out)
  }
}

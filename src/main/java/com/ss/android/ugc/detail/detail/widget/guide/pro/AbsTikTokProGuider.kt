/*
 * Base for guiders that decide whether the short-video detail page should advance on its own;
 * subclasses react to page changes and answer auto-play checks.
 */
package com.ss.android.ugc.detail.detail.widget.guide.pro

import androidx.lifecycle.LifecycleObserver
import app.detail.guide.action.PlayNextMode
import app.detail.guide.action.PlayerAction
import d.c.d1.a.model.DetailHost

/**
 * 短视频自动播放引导
 */
abstract class AbsTikTokProGuider(val callback: PlayerAction) : LifecycleObserver {

  abstract fun onPageChanged(canGuide: Boolean, currentFragment: DetailHost?)

  abstract fun checkAutoPlay(only: Long): PlayNextMode

}

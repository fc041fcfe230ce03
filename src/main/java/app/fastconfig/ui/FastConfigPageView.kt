/*
 * Presenter whose view is an empty FrameLayout that hosts the fast-config fragment. onCreate fills
 * the container with a new page from FastConfigFragment.createPage(1) and commits at once.
 */
package app.fastconfig.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.mvp.base.BasePresenter
import com.ss.android.fastconfig.FastConfigFragment

/**
 * 快速配置页面。
 *
 * @param context 上下文
 */
class FastConfigPageView(context: Context) : BasePresenter(context) {
  /** Fastconfig 页面容器。 */
  val container = FrameLayout(context).apply {
    // A generated id gives the fragment transaction a target for this container.
    id = View.generateViewId()
  }

  override fun getView(): View = container

  override fun onCreate() {
    super.onCreate()

    // The cast requires the presenter's context to be a FragmentActivity. Committing with state
    // loss allowed lets the transaction run even after state has been saved.
    val fragment = FastConfigFragment.createPage(1)
    (context as FragmentActivity).supportFragmentManager.beginTransaction()
      .replace(container.id, fragment, "SaitamaActivity")
      .commitNowAllowingStateLoss()
  }
}

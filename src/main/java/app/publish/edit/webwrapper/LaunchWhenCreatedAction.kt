/*
 * Disables the publish control, then parses the web content once the presenter's lifecycle reaches
 * at least CREATED.
 */
package app.publish.edit.webwrapper

import androidx.lifecycle.lifecycleScope
import app.publish.webdraft.ParseWebContentAction

class LaunchWhenCreatedAction(val editFragment: EditPostFragment): () -> Unit {
  override fun invoke() {
    val presenter = editFragment.editPresenter
    presenter.publishController.setEnabled(false)
    presenter.lifecycleScope.launchWhenCreated {
      ParseWebContentAction(presenter).invoke()
    }
  }
}

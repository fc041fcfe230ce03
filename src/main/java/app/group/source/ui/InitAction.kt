/*
 * Clears SourceBucketManager's state, then asks it to finish group activities.
 */
package app.group.source.ui

import app.opml.source.SourceBucketManager

object InitAction : () -> Unit {
  override fun invoke() {
    SourceBucketManager.clear()
    SourceBucketManager.finishGroupActivities()
  }
}

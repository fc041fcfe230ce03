/*
 * Fetches the detail for the fragment's "id" argument and renders the Lynx template with the
 * result; any exception shows the loading view's error state instead.
 */
package app.discover.lynxlanding

internal class LoadGroupIdLambda(private val fragment: DiscoverLandingFragment) {
  suspend operator fun invoke() {
    try {
      val groupId = fragment.detailFetcher.fetchDetail(fragment.arguments.getLong("id"))
      DiscoverLandingFragment.renderLynxTemplate(fragment, groupId)
    } catch (e: Exception) {
      fragment.loadingView.showError()
    }
  }
}

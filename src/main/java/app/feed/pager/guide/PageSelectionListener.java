/*
 * Callback told the index of the page that became selected.
 */
package app.feed.pager.guide;

public interface PageSelectionListener {
  void onPageSelected(int position);
}

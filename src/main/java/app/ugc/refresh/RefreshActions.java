/*
 * Callbacks for a category list: its name, refresh clicks, page selection and item display.
 */
package app.ugc.refresh;

public interface RefreshActions {
    String getCategoryName3();
    void handleRefreshClick(int clickType);
    void onPageSelected(int position);
    void onItemShown(int position);

}

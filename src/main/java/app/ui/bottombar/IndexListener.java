/*
 * Callback contract with one hook for a page change and one for a page reset, each receiving an
 * int.
 */
package app.ui.bottombar;

public interface IndexListener {
    void onPageChanged(int i);

    void onPageReset(int i);
}

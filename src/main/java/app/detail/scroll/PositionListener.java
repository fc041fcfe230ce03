/*
 * Declares one callback that receives an integer position when one is selected.
 */
package app.detail.scroll;

public interface PositionListener {
    void onPositionSelected(int position);
}

/*
 * Declares one callback reporting whether something became visible or hidden.
 */
package ui.layout;

public interface VisibilityListener {

    void onVisibilityChanged(boolean visible);

}

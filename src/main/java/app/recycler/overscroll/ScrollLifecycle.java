/*
 * Declares a start and a stop callback for implementers.
 */
package app.recycler.overscroll;

public interface ScrollLifecycle {

    public void onStart();

    public void onStop();
}

/*
 * Empty view-state type returned by ContainerController.getViewState.
 */
package valbera.core.state;

public final class ViewState {
}

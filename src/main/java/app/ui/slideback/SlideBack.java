/*
 * Empty generic interface bounded by a ViewGroup type; it declares no methods.
 */
package app.ui.slideback;

import android.view.ViewGroup;

public interface SlideBack<V extends ViewGroup> {
}

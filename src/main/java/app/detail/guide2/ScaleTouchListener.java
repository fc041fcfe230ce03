/*
 * Holds a nested callback type joining the layout's scale listener with touch dispatch.
 */
package app.detail.guide2;

import com.ss.android.ugc.detail.detail.widget.SwipeFlingScaleLayout;

public interface ScaleTouchListener {
    public interface ScaleTouchCallback extends SwipeFlingScaleLayout.ScaleListener, TouchDispatchable.TouchCallback {
    }
}

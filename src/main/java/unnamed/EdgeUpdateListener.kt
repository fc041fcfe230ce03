package unnamed

import android.view.View
import animation.BezierInterpolator

// Edge margins of the revealed content; the interpolator is already set on the animator
class EdgeUpdateListener(
    mode: Int,
    interpolator: BezierInterpolator,
    view: View,
) : ViewPositionListener(mode, view)

/*
 * Turns touch gestures into panorama scrolling by writing directly into the view's progress fields
 * and scroller. A drag changes progress in proportion to finger distance and drawable aspect,
 * clamps it with limitProgress, notifies the progress listener and calls onProgressUpdate. A fling
 * starts the view's scroller inside the axis ranges and invalidates. Orientation 0 moves only
 * horizontally, 1 only vertically and 2 both ways, and every callback returns false.
 */
package panorama.sensor;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ss.android.lorvetra.views.panorama.LorveTra2DPanoramaView;

public class PanoramaGestureListener implements GestureDetector.OnGestureListener {
    public final LorveTra2DPanoramaView panoramaView;

    public PanoramaGestureListener(LorveTra2DPanoramaView view) {
        this.panoramaView = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // When the view is not scrollable the fling is ignored, and the view is not invalidated.
        if (!panoramaView.scrollable) {
            return false;
        }
        // 0：水平，1：垂直，2：全方向
        if (panoramaView.orientation == 0) {
            panoramaView.scroller.abortAnimation();
            // The start position is progress times range, so progress is a fraction of the range.
            // For example, progress 0.5 with range 400 starts at 200, the fling is bounded to
            // -400..400, and the other axis stays pinned at 0.
            panoramaView.scroller.fling(
                (int) (panoramaView.horizontalProgress * panoramaView.horizontalRange), 0, (int) velocityX, 0,
                -(int) panoramaView.horizontalRange, (int) panoramaView.horizontalRange, 0, 0);
        } else if (panoramaView.orientation == 1) {
            panoramaView.scroller.abortAnimation();
            panoramaView.scroller.fling(0, (int) (panoramaView.verticalProgress * panoramaView.verticalRange),
                0, (int) velocityY,
                0, 0, -(int) panoramaView.verticalRange, (int) panoramaView.verticalRange);
        } else if (panoramaView.orientation == 2) {
            panoramaView.scroller.abortAnimation();
            panoramaView.scroller.fling(
                (int) (panoramaView.horizontalProgress * panoramaView.horizontalRange),
                (int) (panoramaView.verticalProgress * panoramaView.verticalRange),
                (int) velocityX,
                (int) velocityY,
                -(int) panoramaView.horizontalRange,
                (int) panoramaView.horizontalRange,
                -(int) panoramaView.verticalRange,
                (int) panoramaView.verticalRange);
        }
        panoramaView.invalidate();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!panoramaView.scrollable) {
            return false;
        }

        // A zero drawable size would divide by zero in the progress formulas below, so drags are
        // ignored until the drawable has a size.
        if (panoramaView.drawableWidth == 0 || panoramaView.drawableHeight == 0) {
            return false;
        }

        // A drag stops any running fling and asks the parent not to intercept later events, so an
        // enclosing scroll container does not take over the gesture.
        panoramaView.scroller.abortAnimation();
        panoramaView.getParent().requestDisallowInterceptTouchEvent(true);

        if (panoramaView.orientation == 0) {
            // Example: distanceX 100, drawable 2000x1000 and view height 500 give
            // 2.25*100*1000/500/2000 = 0.225. It is subtracted because distanceX is positive when
            // the finger moves left (previous minus current), and invertScroll flips the sign.
            float dp = 2.25f * distanceX * panoramaView.drawableHeight / panoramaView.viewHeight / panoramaView.drawableWidth;
            panoramaView.horizontalProgress -= (panoramaView.invertScroll ? -dp : dp);
        } else if (panoramaView.orientation == 1) {
            float dp = 2.25f * distanceY * panoramaView.drawableWidth / panoramaView.viewWidth / panoramaView.drawableHeight;
            panoramaView.verticalProgress -= (panoramaView.invertScroll ? -dp : dp);
        } else if (panoramaView.orientation == 2) {
            float dpX = 2.25f * distanceX * panoramaView.drawableHeight / panoramaView.viewHeight / panoramaView.drawableWidth;
            panoramaView.horizontalProgress -= (panoramaView.invertScroll ? -dpX : dpX);

            float dpY = 2.25f * distanceY * panoramaView.drawableWidth / panoramaView.viewWidth / panoramaView.drawableHeight;
            panoramaView.verticalProgress -= (panoramaView.invertScroll ? -dpY : dpY);
        }

        // Both axes are clamped on every drag, including the one this orientation did not change.
        panoramaView.horizontalProgress = panoramaView.limitProgress(panoramaView.horizontalProgress);
        panoramaView.verticalProgress = panoramaView.limitProgress(panoramaView.verticalProgress);

        // Both axes are reported whichever one moved, vertical first and then horizontal.
        if (panoramaView.progressListener != null) {
            panoramaView.progressListener.onVerticalProgressChange(panoramaView.verticalProgress);
            panoramaView.progressListener.onHorizontalProgressChange(panoramaView.horizontalProgress);
        }

        panoramaView.onProgressUpdate();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}

/*
 * Lets a view take a callback that receives its dispatched touch events; the callback returns
 * whether the event was handled.
 */
package app.detail.guide2;

import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TouchDispatchable  {
	void setDispatchTouchCallback(@NotNull TouchCallback callback);

	public interface TouchCallback {
		boolean dispatchTouchEvent(@Nullable MotionEvent ev);
	}
}

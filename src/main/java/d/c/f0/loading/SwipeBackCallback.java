/*
 * A SwipeBackLayout.SwipeCallback that adds no behaviour of its own.
 */
package d.c.f0.loading;

import com.bytedance.mediachooser.baseui.SwipeBackLayout;

public class SwipeBackCallback implements SwipeBackLayout.SwipeCallback {
}

/*
 * Owns the single overlay window that hosts the FloatWindowView and manages where it sits. The
 * instance, created lazily by getInstance, builds the view, the WindowManager and a collapsed
 * layoutParams placed at a saved or default corner. These and expandedParams are static and shared
 * with FloatWindowView and DragTouchListener, which edit them directly. state picks which params
 * the window uses: 0 for the collapsed button, 1 for the expanded web view. attach and
 * removeFloatView record whether the window should be shown, and savePosition pushes layoutParams
 * to the window and persists them.
 */
package d.a.a.floatwindow.drag;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.bridge.json.BridgeLogger;
import app.helper.AppHelper;

import com.ss.android.fastinner.R;

public class FloatWindowManager {
    /**
     * Set by attach and cleared by removeFloatView. ShowFloatRunnable reads it to decide whether
     * to restore the view.
     */
    public volatile boolean attached = false;

    public FloatWindowView floatView;
    /**
     * These static fields are overwritten by each constructor call, and getInstance constructs
     * only once.
     */
    public static WindowManager windowManager;
    public static WindowManager.LayoutParams layoutParams;
    public static WindowManager.LayoutParams expandedParams;
    public static volatile FloatWindowManager instance;

    /**
     * Distance from the right and bottom screen edges used for the default position:
     * float_outer_size plus float_default_margin.
     */
    public int offsetX;
    public int offsetY;
    // 0: collapsed float button, 1: expanded web view
    public volatile int state = 0;
    public int screenWidth;
    public int screenHeight;
    /**
     * Size of the expanded menu, which animateFloatView uses to shift the window when it
     * collapses.
     */
    public int menuWidth;
    public int menuHeight;

    public FloatWindowManager(Context context) {
        if (floatView == null) {
            floatView = new FloatWindowView(context);
        }
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = floatView.getContext().getResources().getDisplayMetrics().heightPixels;

        floatView.setOnMoveListener(new FloatMoveListener(this));

        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();

        layoutParams.windowAnimations = 0;
        layoutParams.packageName = context.getPackageName();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touch modal, so keys and touches outside the button still reach
        // whatever is below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

        // Android O and later accept only TYPE_APPLICATION_OVERLAY for overlay windows; older
        // releases use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Top-left gravity makes x and y offsets from the screen's left and top edges.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The cast binds before the multiplication, so the item height is truncated first and then
        // doubled.
        menuHeight = (int) context.getResources().getDimension(R.dimen.float_list_item_height) * 2;
        menuWidth = (int) context.getResources().getDimension(R.dimen.float_list_width);
        offsetX = (int) context.getResources().getDimension(R.dimen.float_outer_size) + (int) context.getResources().getDimension(R.dimen.float_default_margin);
        offsetY = (int) context.getResources().getDimension(R.dimen.float_outer_size) + (int) context.getResources().getDimension(R.dimen.float_default_margin);

        // restore the last saved position, falling back to the bottom right corner
        int lastX = (int) context.getSharedPreferences("fast_small_data_sp_float", Context.MODE_PRIVATE)
                .getFloat("key_float_window_last_position_x", 0.0F);
        // A stored 0, or no stored value, counts as unset. With a 1080 px wide screen and offsetX
        // 150, the default x is 930.
        if (lastX == 0) {
            BridgeLogger.debug("DraggableFloatWindow", "getDefaultX  mScreenWidth =" + screenWidth);
            lastX = screenWidth - offsetX;
        }
        BridgeLogger.debug("DraggableFloatWindow", " lastX=" + lastX);
        layoutParams.x = lastX;
        int lastY = (int) context.getSharedPreferences("fast_small_data_sp_float", Context.MODE_PRIVATE)
                .getFloat("key_float_window_last_position_y", 0.0F);
        if (lastY == 0) {
            lastY = screenHeight - offsetY;
        }
        BridgeLogger.debug("DraggableFloatWindow", " lastY=" + lastY);
        layoutParams.y = lastY;
        layoutParams.format = PixelFormat.RGBA_8888;
    }

    /**
     * Double-checked locking on the class, with a volatile instance, so no thread sees a
     * half-built manager. Only the context from the first call is used.
     */
    public static FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 显示FloatView
     */
    public final void showFloatView(Context context) {

        if (floatView == null) {
            return;
        }

        if (layoutParams == null) {
            return;
        }

        // Nothing is shown when AppHelper.isInstallUnknownAppsAllowed returns false.
        if (!AppHelper.isInstallUnknownAppsAllowed(context)) {
            return;
        }

        try {
            WindowManager.LayoutParams params = layoutParams;
            // In state 1 the window uses expandedParams, which FloatWindowView.showBuddyWebView
            // creates.
            if (state == 1) {
                params = expandedParams;
            }
            floatView.setVisibility(View.VISIBLE);
            // A view already in the window has a parent, so it is laid out again rather than added
            // a second time, which WindowManager would reject.
            if (floatView.getParent() == null) {
                windowManager.addView(floatView, params);
            } else {
                windowManager.updateViewLayout(floatView, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DraggableFloatWindow", e.toString());
            // On failure, savePosition tries once more to update the layout and persist the
            // position, and swallows its own errors.
            try {
                savePosition();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 移除FloatView
     */
    public void removeFloatView() {
        // Locks the manager, as attach, restoreFloatView and showBuddyWebView do, so their state
        // changes don't interleave.
        synchronized (this) {
            attached = false;
            try {
                BridgeLogger.debug("DraggableFloatWindow", "detachFloatViewFromWindow  !!!!!!!!!!!!!!!!");
                // Throws when the view is not in the window, for example on a second call, and the
                // error is only logged.
                windowManager.removeViewImmediate(floatView);
            } catch (Exception exc) {
                BridgeLogger.error("DraggableFloatWindow", String.valueOf(exc));
            }
        }
    }

    /**
     * A main-looper handler, so the delayed steps of animateFloatView touch views on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Collapses the expanded menu in steps. Both views are hidden at once. 10 ms later the window
     * shifts right by menuWidth less float_outer_size and down by menuHeight. 100 ms after that
     * the button reappears and the position is saved. Example: x 300 with menuWidth 400 and
     * float_outer_size 120 gives x 580.
     */
    public void animateFloatView(final View floatButton, final View buttonContainer) {
        floatButton.setVisibility(View.INVISIBLE);
        buttonContainer.setVisibility(View.INVISIBLE);
        buttonContainer.setVisibility(View.GONE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FloatWindowManager fwm = FloatWindowManager.this;
                layoutParams.x = layoutParams.x + fwm.menuWidth - (int) fwm.floatView.getContext().getResources().getDimension(R.dimen.float_outer_size);
                layoutParams.y = layoutParams.y + fwm.menuHeight;

                windowManager.updateViewLayout(fwm.floatView, layoutParams);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        floatButton.setVisibility(View.VISIBLE);
                        // A zero coordinate would read back as unset in the constructor, so such
                        // positions are not stored.
                        if (layoutParams.x != 0 && layoutParams.y != 0) {
                            AppHelper.saveFloatPosition(layoutParams.x, layoutParams.y, floatView.getContext());
                        }
                    }
                }, 100);
            }
        }, 10);
    }

    /**
     * The lock keeps setting attached and showing the view from interleaving with removeFloatView.
     */
    public void attach(Context context) {
        synchronized (this) {
            attached = true;
            showFloatView(context);
        }
    }

    /**
     * Applies layoutParams to the window and persists them, so callers change layoutParams first,
     * as DragTouchListener does. Window errors are swallowed.
     */
    public final void savePosition() {
        if (floatView != null && layoutParams != null) {
            try {
                windowManager.updateViewLayout(floatView, layoutParams);
                if (layoutParams.x != 0 && layoutParams.y != 0) {
                    AppHelper.saveFloatPosition(layoutParams.x, layoutParams.y, floatView.getContext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Provides the overlay's content: a collapsed float button with two menu buttons, or in their
 * place an expanded panel showing a web page. initViews wires the button through
 * DragTouchListener, and a tap reaches performClick, which opens an activity or the config web
 * view. showBuddyWebView switches FloatWindowManager to state 1 and swaps in a freshly inflated
 * web container. restoreFloatView switches back to state 0 and the float layout. uid and gid are
 * static strings shared across the process and are placed in the page address.
 */
package d.a.a.floatwindow.drag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.fastconfig.FastSimpleActivity;
import com.ss.android.fastinner.R;
import com.ss.android.saitama_tool.ICurrentActivityProvider;
import com.ss.android.saitama_tool.IUserInfoProvider;

import app.debug.fastconfig.manager.FastConfigManager;
import app.device.NetworkCallback;
import app.device.PingTask;
import app.device.SaitamaReport;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatWindowView extends LinearLayout implements View.OnClickListener {
    /**
     * Holds the menu buttons, and animateFloatView hides it together with floatButton.
     */
    public View bodyView;
    public View floatButton;
    public View buddyButton;
    public View saitamaButton;
    /**
     * toastView, webBackButton, webViewBar, webView and webContainer stay null until
     * showBuddyWebView first runs.
     */
    public View webBackButton;
    public View webViewBar;
    public View toastView;
    public View floatLayout;
    public View webContainer;
    public OnMoveListener moveListener;
    public WebView webView;
    /**
     * Read by DragTouchListener, which collapses the menu on the next drag while this is true.
     * Each collapse clears it.
     */
    public boolean animating;
    /**
     * Time in ms of the last accepted click, or 0 before any click, used by performClick's
     * one-second debounce.
     */
    public long lastClickTime = 0L;

    /**
     * An empty uid blocks the buddy panel, and ShowFloatRunnable restores the collapsed view while
     * it is empty.
     */
    public static volatile String uid = "";

    public static volatile String gid = "";

    public static volatile boolean stopClearing;

    /**
     * Synchronized on the class. The field is also volatile, so reads need no lock.
     */
    public synchronized static void setStopClearingUidGid(boolean stop) {
        stopClearing = stop;
    }

    public FloatWindowView(Context context) {
        super(context, null, 0);
        initViews();
    }

    public static String getUid() {
        return uid;
    }

    /**
     * Returns to the collapsed state. state goes to 0 under the manager's lock, the window is
     * re-added or laid out again with layoutParams, then the float layout is shown and the web
     * container hidden. The web view stays in place and is not destroyed.
     */
    public void restoreFloatView() {
        FloatWindowManager fwm = FloatWindowManager.getInstance(getContext());

        synchronized (fwm) {
            fwm.state = 0;
            try {
                fwm.floatView.setVisibility(VISIBLE);
                if (fwm.floatView.getParent() == null) {
                    FloatWindowManager.windowManager.addView(fwm.floatView, FloatWindowManager.layoutParams);
                } else {
                    FloatWindowManager.windowManager.updateViewLayout(fwm.floatView, FloatWindowManager.layoutParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("DraggableFloatWindow", e.toString());
                try {
                    fwm.savePosition();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }


        floatLayout.setVisibility(VISIBLE);
        if (webContainer != null) {
            webContainer.setVisibility(GONE);
        }
    }

    /**
     * Only floatButton gets the drag listener, so drags start on the button and not on the menu
     * buttons.
     */
    public final void initViews() {
        floatLayout = LayoutInflater.from(getContext()).inflate(R.layout.coomon_float_layout, null);
        bodyView = floatLayout.findViewById(R.id.saitama_float_window_body);

        floatButton = floatLayout.findViewById(R.id.saitama_float_window_button);
        buddyButton = floatLayout.findViewById(R.id.saitama_float_window_buddy_button);
        buddyButton.setOnClickListener(new BuddyClickListener(this));

        saitamaButton = floatLayout.findViewById(R.id.saitama_float_window_saitama_button);
        saitamaButton.setOnClickListener(new SaitamaClickListener(this));
        addView(floatLayout);

        // The system touch slop, scaled to screen density, separates a tap from a drag.
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        DragTouchListener touchListener = new DragTouchListener(this, touchSlop);
        floatButton.setOnTouchListener(touchListener);
    }

    // 显示buddy页面
    public void showBuddyWebView() {
        // With an empty uid only a toast appears, and the window state is left unchanged.
        if (TextUtils.isEmpty(uid)) {
            Toast.makeText(getContext(), "当前页面 Budddy 能力暂未建设，敬请期待~", Toast.LENGTH_SHORT).show();
            return;
        }

        {
            // The callback does nothing with the ping result.
            NetworkCallback callback = new NetworkCallback() {
                @Override
                public void onComplete(boolean isConnected) {
                }
            };
            new PingTask(callback).execute();
        }

        IUserInfoProvider userInfoService = ServiceManager.getService(IUserInfoProvider.class);
        // Without the user-info service no cookie is set, and the page still loads.
        if (userInfoService != null) {
            userInfoService.setUserInfoIfNecessary();
            String cookie = "";

            String token = FastConfigManager.fastConfigAppId;
            String ssid = FastConfigManager.fastConfigUrl;
            String userId = FastConfigManager.fastConfigKey;
            String sessionId = FastConfigManager.sessionId;

            // Builds the buddy_user cookie as a JSON object of FastConfigManager's static values.
            // It then sets that cookie, plus domain and path entries, for the console host and
            // flushes them with CookieSyncManager. A JSONException skips the cookie.
            JSONObject object = new JSONObject();
            try {
                object.put("employee_key", token);
                object.put("username", token);
                object.put("email", ssid);
                object.put("employee_id", userId);
                object.put("nickname", sessionId);
                cookie = "buddy_user=" + object.toString() + ";";
                String domain = "https://console.example";
                CookieSyncManager syncManager = CookieSyncManager.createInstance(getContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(domain, cookie);
                cookieManager.setCookie(domain, "domain=" + domain);
                cookieManager.setCookie(domain, "path=" + domain);
                syncManager.sync();
            } catch (JSONException e) {
            }
        }

        FloatWindowManager fwm = FloatWindowManager.getInstance(getContext());
        synchronized (fwm) {
            // State 1 makes FloatWindowManager.showFloatView pick expandedParams and lets
            // ShowFloatRunnable restore the collapsed view.
            fwm.state = 1;

            // Built once and kept: full width at the bottom with a 700 px height. The bar drag
            // later changes that height, so a reopened panel keeps the last dragged height.
            if (FloatWindowManager.expandedParams == null) {
                FloatWindowManager.expandedParams = new WindowManager.LayoutParams();
                FloatWindowManager.expandedParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                FloatWindowManager.expandedParams.height = 700;
                FloatWindowManager.expandedParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    FloatWindowManager.expandedParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    FloatWindowManager.expandedParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }

                FloatWindowManager.expandedParams.gravity = Gravity.BOTTOM;
                FloatWindowManager.expandedParams.format = PixelFormat.RGBA_8888;
            }

            try {
                fwm.floatView.setVisibility(VISIBLE);
                if (fwm.floatView.getParent() == null) {
                    FloatWindowManager.windowManager.addView(fwm.floatView, FloatWindowManager.expandedParams);
                } else {
                    FloatWindowManager.windowManager.updateViewLayout(fwm.floatView, FloatWindowManager.expandedParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("DraggableFloatWindow", e.toString());
                try {
                    fwm.savePosition();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // The container of an earlier opening is removed and its web view destroyed, so each
        // opening leaves one container.
        if (webContainer != null) {
            removeView(webContainer);
            webView.destroy();
        }
        webContainer = LayoutInflater.from(getContext()).inflate(R.layout.layout_float_webview, null);

        // The float layout is hidden rather than removed, so restoreFloatView can show it again.
        floatLayout.setVisibility(GONE);
        addView(webContainer);

        toastView = webContainer.findViewById(R.id.saitama_buddy_webview_toast);
        webView = (WebView) webContainer.findViewById(R.id.float_web_view);
        webBackButton = webContainer.findViewById(R.id.web_view_back);
        // The back control returns to the collapsed button.
        webBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreFloatView();
            }
        });

        webViewBar = webContainer.findViewById(R.id.saitama_web_view_bar);
        webViewBar.setOnTouchListener(new OnTouchListener() {
            public int startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = (int) event.getY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Each move of touch slop or more from the press resizes the panel, and
                        // smaller moves are ignored.
                        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                        if (Math.abs(startY - event.getY()) >= touchSlop) {
                            // Sets the panel height from the finger's raw y. With raw y 900,
                            // startY 30 and screenHeight 2000, webViewHeight is 750 and the panel
                            // becomes 1250 px tall, so dragging up makes it taller.
                            float webViewHeight = event.getRawY() - startY - 120;
                            FloatWindowManager fwm = FloatWindowManager.getInstance(getContext());
                            int screenHeight = fwm.screenHeight;
                            FloatWindowManager.expandedParams.height = screenHeight - (int) webViewHeight;

                            FloatWindowManager.windowManager.updateViewLayout(fwm.floatView, FloatWindowManager.expandedParams);
                        }
                        return true;
                }
                return false;
            }
        });

        WebSettings webSettings = webView.getSettings();
        // 让WebView能够执行javaScript
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);

        /*
         * WebViewClient就是帮助WebView去处理一些页面控制和请求通知的。
         * */
        // 如果希望点击链接继续在当前browser中响应，而不是新开Android的系统browser中响应，则必须覆盖 WebViewClient 对象
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                //设置可以在WebView上跳转
                return true;
            }
        });


        // uid and gid are appended to the query as they are, without encoding.
        String url = "https://console.example/buddy-mobile/news/?uid=" + uid + "&gid=" + gid + "&site=news";
        webView.loadUrl(url);
    }

    //点击时弹出
    @Override
    public synchronized boolean performClick() {
        // Debounce: a click within one second of the last accepted one, say at 5600 ms after one
        // at 5000 ms, returns true without acting and skips super.performClick.
        if (lastClickTime != 0 && System.currentTimeMillis() - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        // With a current-activity provider, the float window is removed and FastSimpleActivity is
        // started. Without a provider the config web view listener is used instead.
        Object service = ServiceManager.getService(ICurrentActivityProvider.class);
        if (service != null) {
            Activity activity = ((ICurrentActivityProvider) service).getCurrentActivity();
            if (activity != null) {
                // stopClearing is set to true before the window goes away.
                setStopClearingUidGid(true);
                FloatWindowManager.getInstance(getContext()).removeFloatView();
                Intent intent = new Intent(activity, FastSimpleActivity.class);
                // Started from this overlay view's context, not from the activity found above.
                getContext().startActivity(intent);
            } else {
                Toast.makeText(getContext(), "获取当前 Activity 失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            FastConfigManager.WebViewListener webViewListener = FastConfigManager.instance.webViewListener;
            if (webViewListener != null) {
                webViewListener.openFastConfigWebView();
            }
        }
        // Reported for every click that passes the debounce, whichever branch ran, including a
        // failed activity lookup.
        SaitamaReport.reportClick(SaitamaReport.ClickType.saitama_menu);
        return super.performClick();
    }

    /**
     * FloatWindowManager's constructor passes a FloatMoveListener here, and DragTouchListener
     * casts to that type.
     */
    public void setOnMoveListener(OnMoveListener listener) {
        this.moveListener = listener;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the float window for a task posted from it, such as HideViewRunnable.
     */
    public static class FloatViewHolder {
        public final FloatWindowView outerObject;

        public FloatViewHolder(FloatWindowView outerObject) {
            this.outerObject = outerObject;
        }
    }
}

package app.detail.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaDirection;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaOverflow;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaWrap;
import com.facebook.yoga.lorvetra.YogaDisplay;
import com.lorrarex.android.community.supreme.R;
import com.ss.android.common.app.AbsApplication;
import com.ss.ttvideoengine.Resolution;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import app.detail.control.DetailParams;
import app.lorvetra.event.EventInfo;
import app.lorvetra.page.PageContext;
import app.lorvetra.page.ViewRegistry;
import app.prerender.stats.DetailStatsHolder;
import d.a.a.t0.animation.AnimationCallback;
import d.a.a.t0.animation.action.ViewAnimations;

/**
 * Helpers of the small-video detail page and the LorveTra page views: schema parameters, fades,
 * guide counters kept in preferences, play logging and the page context stored in view tags.
 */
public class LorveTraUtils {
    private static final String TAG = "LorveTraUtils";
    private static final String PREFS = "tiktok_detail_guide";

    /** Play log of the detail page being opened; set by beginPlayLog. */
    public static DetailStatsHolder pendingPlayLog;
    /** Play log last handed over for reporting at render start. */
    public static DetailStatsHolder lastReportEntity;
    /** Preferences file of the slide guide shown last. */
    public static String currentPrefsName = "feed_card_slide_guide_right_horizontal";

    // ---- schema parameters ----

    public static String getStringParam(Uri uri, String key) {
        if (uri == null || TextUtils.isEmpty(key)) return "";
        try {
            String v = uri.getQueryParameter(key);
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getIntParamOrDefault(Uri uri, String key, int def) {
        String v = getStringParam(uri, key);
        if (TextUtils.isEmpty(v)) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long getLongParamOrDefault(Uri uri, String key, long def) {
        String v = getStringParam(uri, key);
        if (TextUtils.isEmpty(v)) return def;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int parseIntParam(Uri uri, String key) {
        return getIntParamOrDefault(uri, key, 0);
    }

    public static long parseLongParam(Uri uri, String key) {
        return getLongParamOrDefault(uri, key, 0L);
    }

    /** Replaces (or adds) one query parameter of a url. */
    public static String updateUrlParam(String url, String key, String value) {
        Uri uri = Uri.parse(url);
        Uri.Builder b = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String v : uri.getQueryParameters(name)) b.appendQueryParameter(name, v);
            }
        }
        b.appendQueryParameter(key, value);
        return b.build().toString();
    }

    public static boolean isSuccessResponse(String response) {
        if (TextUtils.isEmpty(response)) return false;
        try {
            JSONObject json = new JSONObject(response);
            return "success".equals(json.optString("message")) || json.optInt("status_code", -1) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Copies the keys of from that to lacks. */
    public static void mergeMissingJsonKeys(JSONObject to, JSONObject from) {
        if (to == null || from == null) return;
        try {
            for (Iterator<String> it = from.keys(); it.hasNext(); ) {
                String k = it.next();
                if (!to.has(k)) to.put(k, from.opt(k));
            }
        } catch (Exception e) {
            reportThrowable(e);
        }
    }

    public static Resolution parseResolution(String definition) {
        for (Resolution r : Resolution.getAllResolutions()) {
            if (r.toString().equals(definition)) return r;
        }
        return Resolution.Standard;
    }

    public static YogaDisplay parseDisplay(String value) {
        return "none".equals(value) ? YogaDisplay.NONE : YogaDisplay.FLEX;
    }

    // ---- CSS values of the page layout styles ----

    public static YogaDirection parseDirection(String value) {
        if ("ltr".equals(value)) return YogaDirection.LTR;
        if ("rtl".equals(value)) return YogaDirection.RTL;
        return YogaDirection.INHERIT;
    }

    public static YogaPositionType parsePositionType(String value) {
        return "absolute".equals(value) ? YogaPositionType.ABSOLUTE : YogaPositionType.RELATIVE;
    }

    public static YogaAlign parseAlign(String value) {
        if (value == null) return YogaAlign.AUTO;
        switch (value) {
            case "flex-start": return YogaAlign.FLEX_START;
            case "center": return YogaAlign.CENTER;
            case "flex-end": return YogaAlign.FLEX_END;
            case "stretch": return YogaAlign.STRETCH;
            case "baseline": return YogaAlign.BASELINE;
            case "space-between": return YogaAlign.SPACE_BETWEEN;
            case "space-around": return YogaAlign.SPACE_AROUND;
            default: return YogaAlign.AUTO;
        }
    }

    public static YogaJustify parseJustify(String value) {
        if (value == null) return YogaJustify.FLEX_START;
        switch (value) {
            case "center": return YogaJustify.CENTER;
            case "flex-end": return YogaJustify.FLEX_END;
            case "space-between": return YogaJustify.SPACE_BETWEEN;
            case "space-around": return YogaJustify.SPACE_AROUND;
            case "space-evenly": return YogaJustify.SPACE_EVENLY;
            default: return YogaJustify.FLEX_START;
        }
    }

    public static YogaFlexDirection parseFlexDirection(String value) {
        if (value == null) return YogaFlexDirection.COLUMN;
        switch (value) {
            case "row": return YogaFlexDirection.ROW;
            case "row-reverse": return YogaFlexDirection.ROW_REVERSE;
            case "column-reverse": return YogaFlexDirection.COLUMN_REVERSE;
            default: return YogaFlexDirection.COLUMN;
        }
    }

    public static YogaWrap parseWrap(String value) {
        if ("wrap".equals(value)) return YogaWrap.WRAP;
        if ("wrap-reverse".equals(value)) return YogaWrap.WRAP_REVERSE;
        return YogaWrap.NO_WRAP;
    }

    public static YogaOverflow parseOverflow(String value) {
        if ("hidden".equals(value)) return YogaOverflow.HIDDEN;
        if ("scroll".equals(value)) return YogaOverflow.SCROLL;
        return YogaOverflow.VISIBLE;
    }

    /** Evaluates a reverse Polish expression whose first token is on top of the stack. */
    public static Double evalRpn(Stack<String> rpn) {
        Stack<Double> values = new Stack<>();
        while (!rpn.isEmpty()) {
            String t = rpn.pop();
            if (!t.isEmpty() && (Character.isDigit(t.charAt(0)))) {
                values.push(Double.parseDouble(t));
                continue;
            }
            double b = values.pop(), a = values.pop(), r;
            switch (t) {
                case "^": r = Math.pow(a, b); break;
                case "*": r = a * b; break;
                case "/": r = a / b; break;
                case "%": r = a % b; break;
                case "+": r = a + b; break;
                case "-": r = a - b; break;
                case "<": r = a < b ? 1 : 0; break;
                case "<=": r = a <= b ? 1 : 0; break;
                case ">": r = a > b ? 1 : 0; break;
                case ">=": r = a >= b ? 1 : 0; break;
                case "==": r = a == b ? 1 : 0; break;
                case "!=": r = a != b ? 1 : 0; break;
                case "&&": r = a != 0 && b != 0 ? 1 : 0; break;
                case "||": r = a != 0 || b != 0 ? 1 : 0; break;
                default: throw new IllegalArgumentException("operator " + t);
            }
            values.push(r);
        }
        return values.isEmpty() ? 0.0 : values.pop();
    }

    // ---- views ----

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static void fadeView(boolean visible, View view, long duration) {
        fadeViewWithDelay(visible, view, 0L, duration);
    }

    public static void fadeViewWithDelay(boolean visible, View view, long delay, long duration) {
        if (view == null) return;
        view.animate().cancel();
        if (visible) {
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(visible ? 1f : 0f).setStartDelay(delay).setDuration(duration).start();
    }

    /** Like fadeViewWithDelay, and hides the view once it has faded out. */
    public static void fadeViewWithListenerAndDelay(final boolean visible, final View view, long delay, long duration) {
        if (view == null) return;
        view.animate().cancel();
        if (visible) {
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(visible ? 1f : 0f).setStartDelay(delay).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!visible) view.setVisibility(View.GONE);
            }
        }).start();
    }

    public static void fadeViewWithListener(boolean visible, View view, long duration) {
        fadeViewWithListenerAndDelay(visible, view, 0L, duration);
    }

    public static void fadeViews(boolean visible, long duration, long delay, View... views) {
        for (View v : views) fadeViewWithDelay(visible, v, delay, duration);
    }

    /** Moves a view from its parent into container. */
    public static void moveViewTo(View view, ViewGroup container, ViewGroup.LayoutParams params) {
        if (view == null || container == null) return;
        ViewParent parent = view.getParent();
        if (parent == container) return;
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
        container.addView(view, params);
    }

    public static View findRootView(View view) {
        return view == null ? null : view.getRootView();
    }

    public static void syncYogaSize(View view) {
        if (view != null) view.requestLayout();
    }

    public static void runViewAnimation(View view, String animation, AnimationCallback callback) {
        JSONObject json = null;
        try {
            if (!TextUtils.isEmpty(animation) && animation.trim().startsWith("{")) {
                json = new JSONObject(animation);
            } else {
                PageContext context = getLorveTraContext(view);
                if (context != null && context.pageModel != null && context.pageModel.pageParams != null
                        && context.pageModel.pageParams.get(animation) != null) {
                    json = new JSONObject(context.pageModel.pageParams.get(animation));
                }
            }
        } catch (Exception e) {
            reportThrowableWithMessage(e, "animation " + animation);
        }
        if (view == null || json == null) {
            if (callback != null) callback.onCancel();
            return;
        }
        ViewAnimations.startAnimation(view, json, callback);
    }

    // ---- LorveTra page context kept in view tags ----

    public static PageContext getLorveTraContext(View view) {
        Object tag = view == null ? null : view.getTag(R.id.context_data);
        return tag instanceof PageContext ? (PageContext) tag : null;
    }

    public static ViewRegistry getSectionContext(View view) {
        Object tag = view == null ? null : view.getTag(R.id.section_context);
        return tag instanceof ViewRegistry ? (ViewRegistry) tag : null;
    }

    public static View findNamedView(View view, String name) {
        if (view == null || TextUtils.isEmpty(name)) return null;
        ViewRegistry registry = getSectionContext(view);
        if (registry != null && registry.views != null && registry.views.get(name) != null) {
            return registry.views.get(name);
        }
        PageContext context = getLorveTraContext(view);
        if (context != null && context.viewsByName != null) {
            List<View> views = context.viewsByName.get(name);
            if (views != null && !views.isEmpty()) return views.get(0);
        }
        return null;
    }

    public static EventInfo getBridgeEvent(View view, String name) {
        Object tag = view == null ? null : view.getTag(R.id.bridge_event);
        if (tag instanceof Map) {
            Object info = ((Map<?, ?>) tag).get(name);
            if (info instanceof EventInfo) return (EventInfo) info;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static void dispatchBridgeEvent(View view, String name) {
        EventInfo info = getBridgeEvent(view, name);
        PageContext context = getLorveTraContext(view);
        if (info != null && context != null && context.viewConfig != null) {
            context.viewConfig.handleEvent(context.tag, view, info, name);
        }
    }

    // ---- files ----

    public static File getFontCacheFile(Context context, String code) {
        File dir = new File(context.getCacheDir(), "lorvetra_font");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, String.valueOf(code).replaceAll("[^\\w.-]", "_"));
    }

    public static boolean saveBase64File(Context context, String key, String base64) {
        try (FileOutputStream out = new FileOutputStream(getFontCacheFile(context, key))) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
            return true;
        } catch (Exception e) {
            reportThrowable(e);
            return false;
        }
    }

    public static String readAssetText(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            reportThrowable(e);
            return "";
        }
    }

    /** Uploads a bitmap as a GL texture and returns its id. */
    public static int loadTexture(Bitmap bitmap) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return ids[0];
    }

    // ---- apps and urls ----

    public static boolean canHandleUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            return intent.resolveActivity(context.getPackageManager()) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the schema, or else the package's launcher; false when neither can be opened. */
    public static boolean launchAppByPackage(Context context, String packageName, String schema) {
        try {
            if (!TextUtils.isEmpty(schema) && canHandleUrl(context, schema)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schema));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
            PackageManager pm = context.getPackageManager();
            Intent launch = TextUtils.isEmpty(packageName) ? null : pm.getLaunchIntentForPackage(packageName);
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
                return true;
            }
        } catch (Exception e) {
            reportThrowable(e);
        }
        return false;
    }

    // ---- guide counters ----

    private static SharedPreferences prefs() {
        return AbsApplication.getInst().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getDownloadStartTime(int detailType) {
        return prefs().getInt("download_start_time_" + detailType, 0);
    }

    public static void saveDownloadStartTime(int detailType, int count) {
        prefs().edit().putInt("download_start_time_" + detailType, count).apply();
    }

    public static int getGuideShowCurDayCount() {
        return prefs().getInt("guide_show_cur_day_count", 0);
    }

    public static void saveGuideShowCurDayCount(int count) {
        prefs().edit().putInt("guide_show_cur_day_count", count).apply();
    }

    public static int getShortVideoSlideGuideTime() {
        return prefs().getInt("short_video_slide_guide_time", 0);
    }

    public static void saveSlideRightInterval(long time) {
        prefs().edit().putLong("slide_right_interval", time).apply();
    }

    public static void saveVvCount(int count) {
        prefs().edit().putInt("vv_count", count).apply();
    }

    // ---- play logs and reports ----

    public static void beginPlayLog(String scene) {
        DetailStatsHolder holder = new DetailStatsHolder();
        holder.startTime = System.currentTimeMillis();
        pendingPlayLog = holder;
        Log.i(TAG, "begin play log " + scene);
    }

    public static void reportPlayStart(String scene) {
        Log.i(TAG, "play start " + scene);
    }

    public static void reportPlayCancel(String scene) {
        Log.i(TAG, "play cancel " + scene);
        pendingPlayLog = null;
    }

    public static void reportPlayError(boolean success, boolean network, int stage, int code, String reason) {
        monitorPlayResult(success, network, stage, code, reason);
        pendingPlayLog = null;
    }

    public static void monitorPlayResult(boolean success, boolean network, int stage, int code, String reason) {
        Log.i(TAG, "play result success=" + success + " network=" + network + " stage=" + stage + " code=" + code + " " + reason);
    }

    public static void monitorEvent(String event) {
        Log.i(TAG, "monitor " + event);
    }

    public static void reportDetailEvent(DetailParams params, String event, boolean withPosition) {
        Log.i(TAG, "detail event " + event + " " + params);
    }

    public static void reportError(String message) {
        Log.e(TAG, message);
    }

    public static void reportException(String message) {
        Log.e(TAG, message, new IllegalStateException(message));
    }

    public static void reportIllegalArgument(String message) {
        Log.e(TAG, message, new IllegalArgumentException(message));
    }

    public static void reportRuntimeError(String message) {
        Log.e(TAG, message, new RuntimeException(message));
    }

    public static void reportThrowable(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void reportThrowableWithMessage(Throwable t, String message) {
        Log.e(TAG, message, t);
    }
}

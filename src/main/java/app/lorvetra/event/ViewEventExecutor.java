/*
 * Applies a view-level action named by the event (animation, show, hide, style update, child
 * insertion, or the "remove" case) to a target view found under the root. "callNative" events are
 * tried first through an embedded native executor. The target is resolved from the "target" name
 * in the first argument, then from the event's id, and otherwise falls back to the root view
 * itself. Every view action returns false, so the composite keeps trying; only a successful native
 * call returns true.
 */
package app.lorvetra.event;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.lorvetra.R;
import com.ss.android.lorvetra.api.log.LoggerHelper;

import app.detail.util.LorveTraUtils;
import app.lorvetra.page.PageContext;
import app.lorvetra.page.xml.SectionInfo;
import d.a.a.t0.s.callback.Callback2;
import ui.skew.JsViewBridge;
import d.a.a.t0.animation.AnimationCallback;

import org.json.JSONObject;

public class ViewEventExecutor<BizInfo> implements EventExecutor<BizInfo> {

    /**
     * A separate instance from the one the composite executor holds.
     */
    public NativeCallEventExecutor<BizInfo> methodCallExecutor = new NativeCallEventExecutor<>();

    @Override
    public boolean handleEvent(BizInfo bizInfo, View rootView, EventInfo eventInfo, String subscribe) {
        return executeWithCallback(bizInfo, rootView, eventInfo, subscribe, null);
    }

    /**
     * The callback is used only by "start_animation".
     */
    public boolean executeWithCallback(BizInfo bizInfo, View rootView, EventInfo eventInfo, String subscribe, final Callback2 callback) {
        if (eventInfo == null) {
            return false;
        }
        LoggerHelper.getLogger().v("InternalEventExecutor", "EventName:" + subscribe + ", params:" + eventInfo.getParams());
        if (methodCallExecutor.handleEvent(bizInfo, rootView, eventInfo, subscribe)) {
            LoggerHelper.getLogger().v("MethodCallEventExecutor", "EventName:" + subscribe + ", params:" + eventInfo.getParams());
            return true;
        }
        View view = rootView;
        JSONObject params = eventInfo.getParams();

        // 寻找对应用户事件的View
        String targetId = params.optString("target");
        // The "target" name from the first argument is tried before eventInfo.targetId, and the id
        // is looked up only when it is non-empty.
        View target_view = LorveTraUtils.findNamedView(view, targetId);
        if (target_view == null) {
            targetId = eventInfo.targetId;
            if (!TextUtils.isEmpty(targetId)) {
                target_view = LorveTraUtils.findNamedView(view, targetId);
            }
        }

        if (target_view != null) {
            view = target_view;
        }

        // Events built by fromJson always have a non-empty name; a null event here would throw
        // NullPointerException in the switch.
        switch (eventInfo.event) {
            case "start_animation":
                // A Boolean true stored under this tag on the target skips the animation without
                // calling either callback method.
                Object forbiddenAnimation = view.getTag(R.id.forbidden_add_view_animation);
                if (forbiddenAnimation != null
                        && forbiddenAnimation instanceof Boolean
                        && (boolean) forbiddenAnimation) {
                    break;
                }

                String animationId = params.optString("animation");
                // Completion maps to onSuccess and cancellation to onFailure; per-iteration events
                // are ignored.
                LorveTraUtils.runViewAnimation(view, animationId, new AnimationCallback() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onIteration(int i) {

                    }
                });
                break;
            case "show":
                // show, hide and update act only on JsViewBridge views; other views are left
                // unchanged.
                if (view instanceof JsViewBridge) {
                    ((JsViewBridge) view).show();
                }
                break;
            case "hide":
                if (view instanceof JsViewBridge) {
                    ((JsViewBridge) view).hide();
                }
                break;
            case "update":
                // Null when "style" is missing or is not an object.
                JSONObject style = params.optJSONObject("style");
                if (view instanceof JsViewBridge) {
                    ((JsViewBridge) view).updateFromJson(style);
                }
                break;
            case "insert":
                // The child named by "view" is looked up under the target. When it is found and a
                // page context exists, it is inserted at "index", which defaults to 0.
                String viewId = params.optString("view");
                View insertView = null;
                if (!TextUtils.isEmpty(viewId)) {
                    insertView = LorveTraUtils.findNamedView(view, viewId);
                }
                PageContext page = LorveTraUtils.getLorveTraContext(view);
                if (page != null) {
                    if (insertView == null) {
                        String xml = params.optString("xml");
                        if (TextUtils.isEmpty(xml)) {
                            String fragmentId = params.optString("fragment");
                            if (!TextUtils.isEmpty(fragmentId)) {
                                SectionInfo sectionInfo = page.sectionParser.findSectionById(fragmentId);
                                if (sectionInfo != null && "text/xml".equals(sectionInfo.contentType) && !TextUtils.isEmpty(sectionInfo.content)) {
                                    view.getContext();
                                    throw null;
                                }
                            }
                        }
                    }
                    if (insertView != null) {
                        int index = params.optInt("index", 0);
                        if (view instanceof JsViewBridge) {
                            ((JsViewBridge) view).onChildInserted(insertView, index);
                        }
                    }
                }
                break;
            case "remove":
                // "remove" calls onReady on the bridge view.
                if (view instanceof JsViewBridge) {
                    ((JsViewBridge) view).onReady();
                }
                break;
            // Unknown event names return false, the same result as the handled cases.
            default:
                return false;
        }
        return false;
    }
}

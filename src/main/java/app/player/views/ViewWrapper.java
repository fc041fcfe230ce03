/*
 * Implements JsViewBridge for one Android View. It detaches the view from its parent when ready,
 * restyles it from JSON through the view manager stored in its tags, reparents inserted children
 * at a clamped index, and toggles visibility. findLayoutTag walks up the parent chain to find a
 * name-keyed tag.
 */
package app.player.views;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.ss.android.lorvetra.R;
import com.ss.android.lorvetra.uimanager.BaseViewManager;

import app.detail.util.LorveTraUtils;
import app.style.apply.StyleApplier2;
import ui.skew.JsViewBridge;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ViewWrapper implements JsViewBridge {
    public View view;

    public ViewWrapper(@NonNull View view) {
        this.view = view;
    }

    /*
     * Looks up the tag keyed by the lower-cased name's hash on the view or its nearest ancestor.
     * Returns that tag and the view's -1660 tag (0 when missing), or {-1, -1} if nothing is found.
     */
    public final int[] findLayoutTag(View v, String t){
        if(v != null && !TextUtils.isEmpty(t)){
            // The tag key is the hash code of the lower-cased name, so "Foo" and "foo" hit the
            // same key. The lookup recurses upward until a tag is found or the parent is not a
            // View, as at the view root.
            Object tag = v.getTag(t.toLowerCase().hashCode());
            if(tag == null){
                ViewParent parent = v.getParent();
                if(!(parent instanceof View)){
                    return new int[]{-1,-1};
                }else{
                    return findLayoutTag((View)parent,t);
                }
            }else {

                int state = 0;
                try {
                    // The state is read from the view that held the name tag, not from the
                    // starting view. A missing or non-Integer tag throws, and the state stays 0.
                    state = (Integer)v.getTag(-1660);
                }catch (Exception e){
                }

                return new int[]{(Integer)tag,state};
            }
        }else {
            return new int[]{-1,-1};
        }
    }

    @Override
    public void onReady() {
        // Detaching the view from its current parent frees it to be added elsewhere, for example
        // by another wrapper's onChildInserted. A view without a ViewGroup parent is left as it
        // is.
        ViewParent parent = this.view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    @Override
    public void updateFromJson(JSONObject json) {
        if(json == null){
            return;
        }
            try {
                // Every JSON value is flattened to a string with optString before styling.
                ConcurrentHashMap<String, String> classStyles = new ConcurrentHashMap<String, String>();
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    classStyles.put(key, json.optString(key));
                }
                BaseViewManager baseViewManager =
                        (BaseViewManager) view.getTag(R.id.view_manager);
                // Styling happens only when a BaseViewManager is stored under the view_manager
                // tag; otherwise the JSON is read but nothing changes. Any exception is reported
                // with the JSON text and not rethrown.
                if (baseViewManager == null) {
                } else {
                    new StyleApplier2().bind(baseViewManager,
                            view,
                            classStyles);
                }
            } catch (Exception e) {
                LorveTraUtils.reportThrowableWithMessage(e, "update style exception：" + json);
            }
    }

    @Override
    public void onChildInserted(View child, int childPosition) {
        if(child == null){
            return;
        }
        // A view can have only one parent, and addView throws if the child is still attached, so
        // the child is detached first.
        ViewParent parent = child.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(child);
        }
        if(view instanceof ViewGroup){
            // Negative positions append, positions up to the child count insert at that index, and
            // larger positions are clamped to the end. With 3 children, position 1 inserts at
            // index 1, while 3 and 7 both append. If the wrapped view is not a ViewGroup, the
            // child is still detached but added nowhere.
            if(childPosition < 0){
                ((ViewGroup) view).addView(child);
            }else if(childPosition <= ((ViewGroup) view).getChildCount()){
                ((ViewGroup) view).addView(child,childPosition);
            }else{
                ((ViewGroup) view).addView(child,((ViewGroup) view).getChildCount());
            }
        }
    }


    @Override
    public void hide() {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        this.view.setVisibility(View.VISIBLE);

    }

    @Override
    public ViewWrapper getViewHelper() {
        return this;
    }
}

/*
 * Fragment-backed context that acts as a type-keyed registry of controllers and of shared data
 * objects. Lookups go by the exact Class key used on insert. The constructor registers the
 * fragment under every interface declared directly on its class and superclasses, so callers can
 * fetch it by any of those interfaces. Activity starts are routed through the fragment when it is
 * attached.
 */
package com.ss.android.article.base.feature.feed.docker;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bytedance.android.feedayers.docker.IDockerContext;
import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.app.context.FragmentContext;

import java.util.HashMap;

public class DockerContext extends FragmentContext implements IDockerContext {

    /**
     * Both maps use the exact Class as key. A lookup by a supertype or subtype of the key used on
     * insert returns null.
     */
    private final HashMap<Class, Object> mControllers = new HashMap<>();
    private final HashMap<Class, Object> mDataMap = new HashMap<>();

    public String categoryName = null;
    public String tabName = null;

    public DockerContext(Context originalContext, @NonNull Fragment fragment) {
        super(originalContext, fragment);

        Class clazz = fragment.getClass();
        // getInterfaces returns only interfaces declared directly on each class. Interfaces
        // inherited by those interfaces are not registered, so getController for a parent
        // interface returns null unless it is added separately.
        do {
            for (int i = 0; i < clazz.getInterfaces().length; i++) {
                Class cls1 = clazz.getInterfaces()[i];
                addController(cls1, fragment);
            }
            clazz = clazz.getSuperclass();
        } while (clazz != null);
    }

    public void addController(Class clazz, Object controller) {
        // Null controllers are ignored. A second controller for the same class replaces the first.
        if (controller == null) return;
        mControllers.put(clazz, controller);
    }

    @SuppressWarnings("unchecked")
    public <T> T getController(Class<T> clazz) {
        if (clazz == null) return null;
        try {
            // Because of type erasure this cast does no runtime check. A wrong type fails at the
            // caller's use of the result, not inside this catch.
            return (T) mControllers.get(clazz);
        } catch (Exception e) {
            Logger.alertErrorInfo("Should find controller classes.");
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Class<T> clazz) {
        if (clazz == null) return null;
        try {
            return (T) mDataMap.get(clazz);
        } catch (Exception e) {
            Logger.alertErrorInfo("Should find data classes.");
            return null;
        }
    }

    /**
     * True only when neither name field is set and no data object has been put.
     */
    public boolean isDataEmpty() {
        return categoryName == null
                && tabName == null
                && mDataMap.isEmpty();
    }

    public void putData(Class clazz, Object data) {
        if (data == null) return;
        mDataMap.put(clazz, data);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Fragment fragment = getFragment();
        // Uses the fragment only while it is attached, so the result comes back to it. Otherwise
        // it falls back to a plain startActivity, and no result is delivered.
        if (null != fragment && fragment.isAdded())
            fragment.startActivityForResult(intent, requestCode);
        else
            startActivity(intent);
    }
}

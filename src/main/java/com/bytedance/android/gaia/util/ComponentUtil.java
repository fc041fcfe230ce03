/*
 * Answers lifecycle questions about a Context or a Fragment by delegating to IComponent when the
 * object implements it, and gives a fixed answer otherwise. Objects that do not implement
 * IComponent, including null, count as not active, as having no valid view, and as destroyed, so
 * callers that guard work on these checks skip that work.
 */
package com.bytedance.android.gaia.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bytedance.android.gaia.IComponent;

public final class ComponentUtil {

    private ComponentUtil() {

    }

    public static boolean isActive(Context context) {
        if(context instanceof IComponent) {
            return ((IComponent) context).isActive();
        }
        return false;
    }

    public static boolean isDestroyed(Context context) {
        if(context instanceof IComponent) {
            return ((IComponent) context).isDestroyed();
        }
        // Defaulting to true makes unknown contexts look destroyed, which matches the false
        // defaults of the other two checks.
        return true;
    }

    public static boolean isViewValid(Context context) {
        if(context instanceof IComponent) {
            return ((IComponent) context).isViewValid();
        }
        return false;
    }

    public static boolean isActive(Fragment fragment) {
        if(fragment instanceof IComponent) {
            return ((IComponent) fragment).isActive();
        }
        return false;
    }

    public static boolean isDestroyed(Fragment fragment) {
        if(fragment instanceof IComponent) {
            return ((IComponent) fragment).isDestroyed();
        }
        return true;
    }

    public static boolean isViewValid(Fragment fragment) {
        if(fragment instanceof IComponent) {
            return ((IComponent) fragment).isViewValid();
        }
        return false;
    }

}

/*
 * Keeps one shared store of tracking parameters for each live Activity or Fragment, held in a
 * static map keyed by weak-reference wrappers, so separate pieces of code that reach the same host
 * read and write the same values. Callers get a store through one of the get overloads. That
 * returns the stored instance for the host, creates and registers one on first use, or hands back
 * an unregistered instance when the host is null. Values go in through typed putValue overloads
 * and come back as strings, longs or a copy of the whole Bundle, with missing keys reading as "".
 */
package com.bytedance.components.comment.buryhelper;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class CommentBuryBundle {
    /**
     * Static and unsynchronized, so every caller shares it. Stale entries are removed only in
     * optGet, when a host without an entry is first seen.
     */
    private static HashMap<FragmentActivityRef, CommentBuryBundle> hashMap = new HashMap<>();
    private Bundle mBundle;

    private CommentBuryBundle() {
        this.mBundle = new Bundle();
    }

    /**
     * Long values pass through, and strings are parsed. Unparsable text, null and other types such
     * as Integer fall back to defaultValue. For example "42" gives 42 and "4x" gives defaultValue.
     */
    private static long parseLongParam(Object value, long defaultValue) {
        if (value instanceof Long) {
            defaultValue = ((Long) value).longValue();
        } else if (value instanceof String) {
            try {
                defaultValue = Long.parseLong((String) value);
            } catch (Exception unused) {
            }
        }
        return defaultValue;
    }

    public long getLongValue(String key, long defaultValue) {
        return parseLongParam(getValue(key), defaultValue);
    }

    @NonNull
    public String getStringValue(@NonNull String key) {
        // String concatenation renders any stored type: a long 7 gives "7", a boolean gives
        // "true", and a missing key gives "".
        return "" + getValue(key);
    }

    @NonNull
    public Object getValue(@NonNull String key) {
        Object value = this.mBundle.get(key);
        // Missing keys yield "" rather than null, so getLongValue passes a String that fails to
        // parse and returns its default.
        return value == null ? "" : value;
    }

    @NonNull
    public Bundle getWholeValue() {
        Bundle bundle = new Bundle();
        // Returns a copy, so keys the caller adds or removes do not reach the shared store. Nested
        // Bundles or Serializables are still the same objects.
        bundle.putAll(this.mBundle);
        return bundle;
    }

    public void putValue(@NonNull String key, boolean value) {
        this.mBundle.putBoolean(key, value);
    }

    public void putWholeValue(Bundle bundle) {
        // Merges into the existing values, and keys already present are overwritten.
        this.mBundle.putAll(bundle);
    }

    public void putValue(@NonNull String key, long value) {
        this.mBundle.putLong(key, value);
    }

    public void putValue(@NonNull String key, String value) {
        this.mBundle.putString(key, value);
    }

    public void putValue(@NonNull String key, Serializable serializable) {
        this.mBundle.putSerializable(key, serializable);
    }

    public void putValue(@NonNull String key, Bundle bundle) {
        this.mBundle.putBundle(key, bundle);
    }

    @NonNull
    public static CommentBuryBundle get(FragmentActivityRef fragmentActivityRef) {
        if (fragmentActivityRef == null) {
            // A null host gets a fresh store that is not registered in the map, so values written
            // to it are lost once the caller drops it.
            return new CommentBuryBundle();
        }
        return optGet(fragmentActivityRef);
    }

    @NonNull
    public static CommentBuryBundle get(Fragment fragment) {
        if (fragment == null) {
            return new CommentBuryBundle();
        }
        // A new wrapper each call still finds the existing entry, because FragmentActivityRef's
        // equals and hashCode delegate to the wrapped Fragment or Activity.
        return optGet(new FragmentActivityRef(fragment));
    }

    @NonNull
    public static CommentBuryBundle get(Activity activity) {
        if (activity == null) {
            return new CommentBuryBundle();
        }
        return optGet(new FragmentActivityRef(activity));
    }

    private static CommentBuryBundle optGet(@NonNull FragmentActivityRef fragmentActivityRef) {
        CommentBuryBundle commentBuryBundle = hashMap.get(fragmentActivityRef);
        if (commentBuryBundle != null) {
            return commentBuryBundle;
        }
        // Entries whose Activity or Fragment was collected equal nothing, not even themselves, so no
        // lookup finds them again; they are dropped before a new one is added.
        Iterator<FragmentActivityRef> iterator = hashMap.keySet().iterator();
        while (iterator.hasNext()) {
            FragmentActivityRef ref = iterator.next();
            if (!ref.equals(ref)) {
                iterator.remove();
            }
        }
        CommentBuryBundle commentBuryBundle2 = new CommentBuryBundle();
        hashMap.put(fragmentActivityRef, commentBuryBundle2);
        return commentBuryBundle2;
    }
}

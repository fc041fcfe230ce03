/*
 * Contract for objects that can hand back a non-null Activity.
 */
package app.feed.host;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public interface ActivityProvider {
    @NotNull
    Activity getActivity();
}

/*
 * Holds a static show/hide flag for the top-right corner and posts an empty event on the bus
 * whenever the flag is set. Subscribers read the state through the static getters rather than from
 * the event object.
 */
package com.ss.android.module;

import com.ss.android.messagebus.BusProvider;

public class MediaMakerTabUpdateEvent {
    public static boolean sShowAtTopRightCorner = false;

    public static void sendTopRightCornerShowEvent() {
        // The flag is set before posting, so a subscriber that reads it on receipt sees the new
        // value.
        sShowAtTopRightCorner = true;
        BusProvider.post(new MediaMakerTabUpdateEvent());
    }

    public static boolean showAtTopRightCorner() {
        return sShowAtTopRightCorner;
    }

    public static void sendTopRightCornerHideEvent() {
        sShowAtTopRightCorner = false;
        BusProvider.post(new MediaMakerTabUpdateEvent());
    }

    public static boolean hideFromTopRightCorner() {
        return !sShowAtTopRightCorner;
    }

    public static boolean isShowing() {
        return sShowAtTopRightCorner;
    }
}

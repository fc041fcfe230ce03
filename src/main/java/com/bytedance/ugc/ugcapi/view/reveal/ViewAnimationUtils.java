/*
 * Holds two empty marker interfaces, one for reveal views and one for reveal view groups.
 */
package com.bytedance.ugc.ugcapi.view.reveal;

public final class ViewAnimationUtils {
    public interface RevealView {

    }

    public interface RevealViewGroup {

    }
}

/*
 * Event object whose only data is a clearTop flag, false unless the sender sets it.
 */
package com.ss.android.article.base.feature.feed;

import androidx.annotation.Keep;

@Keep
public class OnLocalPublishEvent {
    public boolean clearTop = false;
}

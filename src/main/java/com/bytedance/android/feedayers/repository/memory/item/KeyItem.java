/*
 * Contract for items that expose a string key via getItemKey.
 */
package com.bytedance.android.feedayers.repository.memory.item;

import androidx.annotation.Keep;

@Keep
public interface KeyItem {
    String getItemKey();
}

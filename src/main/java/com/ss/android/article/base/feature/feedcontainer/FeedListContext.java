/*
 * Callbacks a feed list host provides: its category name, item clicks carrying extra bundle data,
 * and typed item actions.
 */
package com.ss.android.article.base.feature.feedcontainer;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;

public interface FeedListContext {
    String getCategoryName();

    @Keep
    void handleItemClick(int position, View view, Bundle bundle);

    void onItemAction(int position, View view, int actionType);
}

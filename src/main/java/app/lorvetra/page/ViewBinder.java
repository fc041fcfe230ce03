/*
 * Callback that receives a BaseViewManager, a View and a map of string attributes.
 */
package app.lorvetra.page;

import android.view.View;

import com.ss.android.lorvetra.uimanager.BaseViewManager;

import java.util.Map;

public interface ViewBinder {

    void bind(BaseViewManager manager, View view, Map<String, String> attributes);
}

/*
 * Shows one group of views and hides the rest of the "all" group whenever a status message
 * arrives. Each status code selects one named group.
 */
package app.download.status;

import android.os.Message;
import android.view.View;

import app.lorvetra.page.MessageDispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatusVisibilityHandler implements MessageDispatcher.MessageListener {
    public Map<String, List<View>> statusViews = new HashMap<>();

    /**
     * Copies the entries into its own map, but the view lists themselves are shared with the
     * caller.
     */
    public StatusVisibilityHandler(Map<String, List<View>> groupViews) {
        statusViews.clear();
        statusViews.putAll(groupViews);
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            // arg1 holds the status code, which selects the group of views to show
            case 1000:
                switch (message.arg1) {
                    case 1001:
                        showGroup("idle");
                        break;
                    case 1002:
                        showGroup("start");
                        break;
                    case 1003:
                        showGroup("active");
                        break;
                    case 1004:
                        showGroup("paused");
                        break;
                    case 1005:
                        showGroup("failed");
                        break;
                    case 1006:
                        showGroup("installed");
                        break;
                    case 1007:
                        showGroup("finished");
                        break;
                }
                break;
        }
    }

    public final void showGroup(String groupName) {
        List<View> list = statusViews.get(groupName);
        // A missing or empty group leaves every view as it was, instead of hiding them all.
        if (list == null || list.isEmpty()) {
            return;
        }
        List<View> resList = statusViews.get("all");
        // Only views in the "all" list change. For example, with all [A, B, C] and group [B], A
        // and C become GONE and B becomes VISIBLE. A view that is in the group but not in "all" is
        // never touched.
        for (View view : resList) {
            if (view == null) {
                continue;
            }
            if (list.contains(view)) {
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }
}

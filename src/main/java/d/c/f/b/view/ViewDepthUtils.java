/*
 * Finds the maximum depth of a view tree by recursion. For each leaf view deeper than 19, it dumps
 * the leaf's ancestor chain to the debug log. computeMaxDepth counts the given view as
 * currentDepth and returns the depth of its deepest descendant. dumpViewTree walks upward from a
 * leaf through its parents and logs each level's resource entry name or class.
 */
package d.c.f.b.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.common.utility.Logger;

import app.util2.StringLogUtils;

public final class ViewDepthUtils {
    public static final boolean DEBUG = Logger.debug();

    /**
     * For example, a root at depth 1 holding one group that holds one leaf returns 3. A ViewGroup
     * with no children returns its own depth.
     */
    public static int computeMaxDepth(final Context context, final View hierarchyView, final int currentDepth) {
        int maxDepth = currentDepth;
        if (hierarchyView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) hierarchyView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                int childDepth = computeMaxDepth(context, childView, currentDepth + 1);
                maxDepth = Math.max(childDepth, maxDepth);
            }
        } else if (currentDepth > 19) {
            hierarchyView.post(new Runnable() {
                public void run() {
                    Logger.d("ViewDepthUtils", "=========================ViewDepthUtils.dumpViewTree, start=========================");
                    Resources res = context.getResources();
                    ViewDepthUtils.dumpViewTree(hierarchyView, res, currentDepth);
                    Logger.d("ViewDepthUtils", "=========================ViewDepthUtils:dumpViewTree, end  =========================");
                }
            });
        }
        return maxDepth;
    }

    /**
     * Logs nothing unless Logger debug was on when the class loaded. The depth drops by one per
     * parent, so each printed level matches computeMaxDepth's count.
     */
    public static void dumpViewTree(View view, Resources res, int depth) {
        if (DEBUG && view != null && res != null) {
            int id = view.getId();
            String resName = null;
            // Ids of 0 or less skip the name lookup. If the lookup throws, the stack trace is
            // printed and the line shows the view's class instead.
            if (id > 0) {
                try {
                    resName = res.getResourceEntryName(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Logger.d("ViewDepthUtils", StringLogUtils.createBuilderConcatIntString("ViewTree[depth:", depth, "]:").append(resName != null ? (Object) StringLogUtils.concatStrings("id ", resName) : (Object) view.getClass()).toString());
            ViewParent viewParent = view.getParent();
            // Stops when the parent is null or is not a View.
            if (viewParent instanceof View) {
                dumpViewTree((View) viewParent, res, depth - 1);
            }
        }
    }
}

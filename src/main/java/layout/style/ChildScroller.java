package layout.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaNodeFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The virtual view of lorvetra pages: a flex node that groups its children without a view of its
 * own. Its children are held until it is added to a BaseLayout, which then holds their views
 * while their nodes stay under this node.
 */
public class ChildScroller extends ViewGroup {
    public final YogaNode childSpec;
    private final List<View> views = new ArrayList<>();
    private final List<ViewGroup.LayoutParams> params = new ArrayList<>();
    private final List<YogaNode> nodes = new ArrayList<>();
    private BaseLayout host;

    public ChildScroller(Context context) {
        super(context);
        childSpec = YogaNodeFactory.create();
        childSpec.setData(this);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams lp) {
        if (child instanceof ChildScroller) {
            ChildScroller virtual = (ChildScroller) child;
            BaseLayout.applyChildParams(lp, virtual.childSpec, virtual);
            childSpec.addChildAt(virtual.childSpec, childSpec.getChildCount());
            if (host != null) {
                virtual.moveViewsTo(host);
            } else {
                views.add(virtual);
                params.add(lp);
                nodes.add(null);
            }
            return;
        }
        YogaNode node = BaseLayout.nodeFor(child);
        BaseLayout.applyChildParams(lp, node, child);
        childSpec.addChildAt(node, childSpec.getChildCount());
        if (host != null) {
            host.addViewWithNode(child, lp, node);
        } else {
            views.add(child);
            params.add(lp);
            nodes.add(node);
        }
    }

    /** Hands the held views to the layout this virtual view was added to; later ones go straight there. */
    void moveViewsTo(BaseLayout layout) {
        host = layout;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof ChildScroller) {
                ((ChildScroller) view).moveViewsTo(layout);
            } else {
                layout.addViewWithNode(view, params.get(i), nodes.get(i));
            }
        }
        views.clear();
        params.clear();
        nodes.clear();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof BaseLayout.ChildLayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new BaseLayout.ChildLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof BaseLayout.ChildLayoutParams ? p : new BaseLayout.ChildLayoutParams(p);
    }
}

package layout.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaConstants;
import com.facebook.yoga.YogaDirection;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaNodeFactory;
import com.facebook.yoga.YogaOverflow;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaWrap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The flex container of lorvetra pages: each child gets a Yoga node under this layout's node
 * (childSpec), styled from its ChildLayoutParams. The outermost BaseLayout computes the flex
 * layout and every child view is placed where its node ends up.
 */
public class BaseLayout extends ViewGroup {
    /** This layout's own node; a BaseLayout child's node is linked straight into its parent's. */
    public final YogaNode childSpec;
    /** The node of each child view (animations resize a child through it). */
    public final Map<View, YogaNode> nodeMap = new HashMap<>();
    private float[] cornerRadii;

    public BaseLayout(Context context) {
        this(context, null, 0);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        childSpec = YogaNodeFactory.create();
        childSpec.setData(this);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof ChildScroller) {
            // A virtual layout is no view of its own: its node joins the tree and its views move here.
            ChildScroller virtual = (ChildScroller) child;
            applyChildParams(params, virtual.childSpec, virtual);
            childSpec.addChildAt(virtual.childSpec, childSpec.getChildCount());
            virtual.moveViewsTo(this);
            return;
        }
        YogaNode node = nodeFor(child);
        applyChildParams(params, node, child);
        childSpec.addChildAt(node, childSpec.getChildCount());
        addViewWithNode(child, params, node);
    }

    /** Adds a view whose node is already in this layout's tree (the views of a virtual layout). */
    void addViewWithNode(View child, ViewGroup.LayoutParams params, YogaNode node) {
        nodeMap.put(child, node);
        super.addView(child, -1, params);
    }

    public YogaNode getNode(View child) {
        return nodeMap.get(child);
    }

    /** A BaseLayout child brings its own node; any other view is measured as a leaf. */
    static YogaNode nodeFor(final View child) {
        if (child instanceof BaseLayout) {
            return ((BaseLayout) child).childSpec;
        }
        YogaNode node = YogaNodeFactory.create();
        node.setData(child);
        node.setMeasureFunction((n, width, widthMode, height, heightMode) -> {
            child.measure(measureSpec(width, widthMode), measureSpec(height, heightMode));
            return YogaMeasureOutput.make(child.getMeasuredWidth(), child.getMeasuredHeight());
        });
        return node;
    }

    private static int measureSpec(float size, YogaMeasureMode mode) {
        if (mode == YogaMeasureMode.EXACTLY) {
            return MeasureSpec.makeMeasureSpec((int) size, MeasureSpec.EXACTLY);
        }
        if (mode == YogaMeasureMode.AT_MOST) {
            return MeasureSpec.makeMeasureSpec((int) size, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        YogaNode node = nodeMap.remove(child);
        YogaNode owner = node == null ? null : node.getOwner();
        if (owner != null) {
            owner.removeChildAt(owner.indexOf(node));
        }
    }

    /** Only the outermost BaseLayout computes; nested ones read what it computed. */
    private boolean isRoot() {
        return !(getParent() instanceof BaseLayout);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isRoot()) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                childSpec.setWidth(widthSize);
            } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                childSpec.setMaxWidth(widthSize);
            }
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                childSpec.setHeight(heightSize);
            } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                childSpec.setMaxHeight(heightSize);
            }
            childSpec.calculateLayout(YogaConstants.UNDEFINED, YogaConstants.UNDEFINED);
        }
        setMeasuredDimension(Math.round(childSpec.getLayoutWidth()), Math.round(childSpec.getLayoutHeight()));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (isRoot()) {
            childSpec.calculateLayout(r - l, b - t);
        }
        placeChildren(childSpec, 0, 0);
    }

    /** Places the views of node's children; a virtual layout's views are offset by its node. */
    private void placeChildren(YogaNode node, float x, float y) {
        for (int i = 0; i < node.getChildCount(); i++) {
            YogaNode childNode = node.getChildAt(i);
            Object data = childNode.getData();
            float left = x + childNode.getLayoutX();
            float top = y + childNode.getLayoutY();
            if (data instanceof ChildScroller) {
                placeChildren(childNode, left, top);
            } else if (data instanceof View) {
                View view = (View) data;
                int width = Math.round(childNode.getLayoutWidth());
                int height = Math.round(childNode.getLayoutHeight());
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                view.layout(Math.round(left), Math.round(top), Math.round(left) + width, Math.round(top) + height);
            }
        }
    }

    /**
     * Replays the styles recorded in lp onto node. Plain params give a fixed size, or 100% for
     * MATCH_PARENT; WRAP_CONTENT leaves the size to the node's content.
     */
    public static void applyChildParams(ViewGroup.LayoutParams lp, YogaNode node, View view) {
        if (lp instanceof ChildLayoutParams) {
            ChildLayoutParams params = (ChildLayoutParams) lp;
            for (String id : params.styleIds) {
                params.styleValues.get(id).apply(node);
            }
            return;
        }
        if (lp == null) {
            return;
        }
        if (lp.width >= 0) {
            node.setWidth(lp.width);
        } else if (lp.width == LayoutParams.MATCH_PARENT) {
            node.setWidthPercent(100);
        }
        if (lp.height >= 0) {
            node.setHeight(lp.height);
        } else if (lp.height == LayoutParams.MATCH_PARENT) {
            node.setHeightPercent(100);
        }
    }

    /** Eight radii, two per corner from the top left, as GradientDrawable takes them. */
    public void setCornerRadius(float[] radii) {
        cornerRadii = radii;
        invalidate();
    }

    public void setClipViews(boolean clip) {
        setClipChildren(clip);
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (cornerRadii == null) {
            super.dispatchDraw(canvas);
            return;
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ChildLayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ChildLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ChildLayoutParams ? p : new ChildLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ChildLayoutParams(getContext(), attrs);
    }

    /**
     * A child's flex style: StyleApplier records each style under its own id (a later value for
     * the same id replaces the earlier one), and applyChildParams replays them in the order first
     * set.
     */
    public static class ChildLayoutParams extends ViewGroup.MarginLayoutParams {
        public interface Style {
            void apply(YogaNode node);
        }

        public final List<String> styleIds = new ArrayList<>();
        public final Map<String, Style> styleValues = new HashMap<>();
        /** The percent width and height and the aspect ratio last set; 0 means none. */
        public float widthPercent;
        public float heightPercent;
        public float aspectRatio;

        public ChildLayoutParams(int width, int height) {
            super(width, height);
        }

        public ChildLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public ChildLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private void put(String id, Style style) {
            if (styleValues.put(id, style) == null) {
                styleIds.add(id);
            }
        }

        public void setDirection(YogaDirection v) { put("direction", n -> n.setDirection(v)); }
        public void setDisplay(com.facebook.yoga.lorvetra.YogaDisplay v) {
            put("display", n -> n.setDisplay(com.facebook.yoga.YogaDisplay.fromInt(v.intValue())));
        }
        public void setPositionType(YogaPositionType v) { put("position", n -> n.setPositionType(v)); }
        public void setPosition(YogaEdge e, float v) { put("position" + e, n -> n.setPosition(e, v)); }
        public void setPositionPercent(YogaEdge e, float v) { put("position" + e, n -> n.setPositionPercent(e, v)); }
        public void setPadding(YogaEdge e, float v) { put("padding" + e, n -> n.setPadding(e, v)); }
        public void setPaddingPercent(YogaEdge e, float v) { put("padding" + e, n -> n.setPaddingPercent(e, v)); }
        public void setMargin(YogaEdge e, float v) { put("margin" + e, n -> n.setMargin(e, v)); }
        public void setMarginPercent(YogaEdge e, float v) { put("margin" + e, n -> n.setMarginPercent(e, v)); }
        public void setBorder(YogaEdge e, float v) { put("border" + e, n -> n.setBorder(e, v)); }
        public void setWidth(float v) { widthPercent = 0; put("width", n -> n.setWidth(v)); }
        public void setWidthPercent(float v) { widthPercent = v; put("width", n -> n.setWidthPercent(v)); }
        public void setWidthAuto() { widthPercent = 0; put("width", YogaNode::setWidthAuto); }
        public void setHeight(float v) { heightPercent = 0; put("height", n -> n.setHeight(v)); }
        public void setHeightPercent(float v) { heightPercent = v; put("height", n -> n.setHeightPercent(v)); }
        public void setHeightAuto() { heightPercent = 0; put("height", YogaNode::setHeightAuto); }
        public void setMinWidth(float v) { put("minWidth", n -> n.setMinWidth(v)); }
        public void setMinWidthPercent(float v) { put("minWidth", n -> n.setMinWidthPercent(v)); }
        public void setMinHeight(float v) { put("minHeight", n -> n.setMinHeight(v)); }
        public void setMinHeightPercent(float v) { put("minHeight", n -> n.setMinHeightPercent(v)); }
        public void setMaxWidth(float v) { put("maxWidth", n -> n.setMaxWidth(v)); }
        public void setMaxWidthPercent(float v) { put("maxWidth", n -> n.setMaxWidthPercent(v)); }
        public void setMaxHeight(float v) { put("maxHeight", n -> n.setMaxHeight(v)); }
        public void setMaxHeightPercent(float v) { put("maxHeight", n -> n.setMaxHeightPercent(v)); }
        public void setFlex(float v) { put("flex", n -> n.setFlex(v)); }
        public void setFlexGrow(float v) { put("flexGrow", n -> n.setFlexGrow(v)); }
        public void setFlexShrink(float v) { put("flexShrink", n -> n.setFlexShrink(v)); }
        public void setFlexBasis(float v) { put("flexBasis", n -> n.setFlexBasis(v)); }
        public void setFlexBasisPercent(float v) { put("flexBasis", n -> n.setFlexBasisPercent(v)); }
        public void setFlexBasisAuto() { put("flexBasis", YogaNode::setFlexBasisAuto); }
        public void setFlexDirection(YogaFlexDirection v) { put("flexDirection", n -> n.setFlexDirection(v)); }
        public void setWrap(YogaWrap v) { put("wrap", n -> n.setWrap(v)); }
        public void setJustifyContent(YogaJustify v) { put("justifyContent", n -> n.setJustifyContent(v)); }
        public void setAlignItems(YogaAlign v) { put("alignItems", n -> n.setAlignItems(v)); }
        public void setAlignSelf(YogaAlign v) { put("alignSelf", n -> n.setAlignSelf(v)); }
        public void setAlignContent(YogaAlign v) { put("alignContent", n -> n.setAlignContent(v)); }
        public void setOverflow(YogaOverflow v) { put("overflow", n -> n.setOverflow(v)); }
        public void setAspectRatio(float v) { aspectRatio = v; put("aspectRatio", n -> n.setAspectRatio(v)); }
    }
}

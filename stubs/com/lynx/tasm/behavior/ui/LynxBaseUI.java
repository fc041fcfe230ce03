// Stand-in for the Lynx renderer's base UI node (com.lynx.tasm.behavior.ui.LynxBaseUI): keeps
// the style props the app's generated setters pass in; nothing is drawn by a Lynx engine here.
package com.lynx.tasm.behavior.ui;

import android.content.Context;
import android.graphics.Rect;

import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

public class LynxBaseUI {
    protected final Context mContext;
    protected final Map<String, Object> props = new HashMap<>();
    private String mName;
    private String mTagName = "view";
    private int mOverflow;

    public LynxBaseUI(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void initialize() {
    }

    public void onPropsUpdated() {
    }

    public String getTagName() {
        return mTagName;
    }

    public void setTagName(String tagName) {
        mTagName = tagName;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getOverflow() {
        return mOverflow;
    }

    public void setOverflow(int overflow) {
        mOverflow = overflow;
    }

    /** "visible" lets children draw outside; anything else clips. */
    public void setOverflow(String overflow) {
        setOverflow("visible".equals(overflow) ? 1 : 0);
    }

    public Rect getBoundRectForOverflow() {
        return null;
    }

    public Object getProp(String name) {
        return props.get(name);
    }

    public void setAccessibilityLabel(String value) {
        props.put("AccessibilityLabel", value);
    }

    public void setAlpha(float value) {
        props.put("Alpha", value);
    }

    public void setAnimation(String value) {
        props.put("Animation", value);
    }

    public void setAnimationDelay(String value) {
        props.put("AnimationDelay", value);
    }

    public void setAnimationDirection(String value) {
        props.put("AnimationDirection", value);
    }

    public void setAnimationDuration(String value) {
        props.put("AnimationDuration", value);
    }

    public void setAnimationFillMode(String value) {
        props.put("AnimationFillMode", value);
    }

    public void setAnimationIterationCount(String value) {
        props.put("AnimationIterationCount", value);
    }

    public void setAnimationName(String value) {
        props.put("AnimationName", value);
    }

    public void setAnimationPlayState(String value) {
        props.put("AnimationPlayState", value);
    }

    public void setAnimationTimingFunction(String value) {
        props.put("AnimationTimingFunction", value);
    }

    public void setBackGround(String value) {
        props.put("BackGround", value);
    }

    public void setBackgroundClip(String value) {
        props.put("BackgroundClip", value);
    }

    public void setBackgroundColor(int value) {
        props.put("BackgroundColor", value);
    }

    public void setBackgroundImage(String value) {
        props.put("BackgroundImage", value);
    }

    public void setBackgroundOrigin(String value) {
        props.put("BackgroundOrigin", value);
    }

    public void setBackgroundPosition(String value) {
        props.put("BackgroundPosition", value);
    }

    public void setBackgroundRepeat(String value) {
        props.put("BackgroundRepeat", value);
    }

    public void setBackgroundSize(String value) {
        props.put("BackgroundSize", value);
    }

    public void setBorder(String value) {
        props.put("Border", value);
    }

    public void setBorderColor(String value) {
        props.put("BorderColor", value);
    }

    public void setBorderColor(int value) {
        props.put("BorderColor", value);
    }

    /** Per-edge forms: index picks the edge or corner the generated setters name. */
    public void setBorder(int index, String value) {
        props.put("Border" + index, value);
    }

    public void setBorderColor(int index, Integer value) {
        props.put("BorderColor" + index, value);
    }

    public void setBorderRadius(int index, String value) {
        props.put("BorderRadius" + index, value);
    }

    public void setBorderStyle(int index, String value) {
        props.put("BorderStyle" + index, value);
    }

    public void setBorderWidth(int index, String value) {
        props.put("BorderWidth" + index, value);
    }

    public void setVisibility(String value) {
        props.put("Visibility", value);
    }

    public void setBorderStyle(String value) {
        props.put("BorderStyle", value);
    }

    public void setBorderWidth(String value) {
        props.put("BorderWidth", value);
    }

    public void setBoxShadow(String value) {
        props.put("BoxShadow", value);
    }

    public void setCaretColor(String value) {
        props.put("CaretColor", value);
    }

    public void setClipToRadius(String value) {
        props.put("ClipToRadius", value);
    }

    public void setEnterTransitionName(String value) {
        props.put("EnterTransitionName", value);
    }

    public void setExitTransitionName(String value) {
        props.put("ExitTransitionName", value);
    }

    public void setFocusable(Boolean value) {
        props.put("Focusable", value);
    }

    public void setFontSize(float value) {
        props.put("FontSize", value);
    }

    public void setIdSelector(String value) {
        props.put("IdSelector", value);
    }

    public void setIgnoreFocus(Boolean value) {
        props.put("IgnoreFocus", value);
    }

    public void setLayoutAnimationCreateDelay(String value) {
        props.put("LayoutAnimationCreateDelay", value);
    }

    public void setLayoutAnimationCreateDuration(String value) {
        props.put("LayoutAnimationCreateDuration", value);
    }

    public void setLayoutAnimationCreateProperty(String value) {
        props.put("LayoutAnimationCreateProperty", value);
    }

    public void setLayoutAnimationCreateTimingFunc(String value) {
        props.put("LayoutAnimationCreateTimingFunc", value);
    }

    public void setLayoutAnimationDeleteDelay(String value) {
        props.put("LayoutAnimationDeleteDelay", value);
    }

    public void setLayoutAnimationDeleteDuration(String value) {
        props.put("LayoutAnimationDeleteDuration", value);
    }

    public void setLayoutAnimationDeleteProperty(String value) {
        props.put("LayoutAnimationDeleteProperty", value);
    }

    public void setLayoutAnimationDeleteTimingFunc(String value) {
        props.put("LayoutAnimationDeleteTimingFunc", value);
    }

    public void setLayoutAnimationUpdateDelay(String value) {
        props.put("LayoutAnimationUpdateDelay", value);
    }

    public void setLayoutAnimationUpdateDuration(String value) {
        props.put("LayoutAnimationUpdateDuration", value);
    }

    public void setLayoutAnimationUpdateProperty(String value) {
        props.put("LayoutAnimationUpdateProperty", value);
    }

    public void setLayoutAnimationUpdateTimingFunc(String value) {
        props.put("LayoutAnimationUpdateTimingFunc", value);
    }

    public void setOutline(String value) {
        props.put("Outline", value);
    }

    public void setOutlineColor(String value) {
        props.put("OutlineColor", value);
    }

    public void setOutlineStyle(String value) {
        props.put("OutlineStyle", value);
    }

    public void setOutlineWidth(String value) {
        props.put("OutlineWidth", value);
    }

    public void setOverflowX(String value) {
        props.put("OverflowX", value);
    }

    public void setOverflowY(String value) {
        props.put("OverflowY", value);
    }

    public void setPauseTransitionName(String value) {
        props.put("PauseTransitionName", value);
    }

    public void setResumeTransitionName(String value) {
        props.put("ResumeTransitionName", value);
    }

    public void setShareElement(String value) {
        props.put("ShareElement", value);
    }

    public void setTestID(String value) {
        props.put("TestID", value);
    }

    public void setTransform(String value) {
        props.put("Transform", value);
    }

    public void setTransformOrigin(String value) {
        props.put("TransformOrigin", value);
    }

    public void setUserInteractionEnabled(Boolean value) {
        props.put("UserInteractionEnabled", value);
    }

    /** Answers code 0 with the node's rect; no Lynx layout runs here, so it is all zeros. */
    public void boundingClientRect(ReadableMap params, Callback callback) {
        JavaOnlyMap rect = new JavaOnlyMap();
        for (String key : new String[]{"left", "top", "right", "bottom", "width", "height"}) rect.put(key, 0);
        callback.invoke(0, rect);
    }

    public void requestUIInfo(ReadableMap params, Callback callback) {
        callback.invoke(0, new JavaOnlyMap());
    }

    public void scrollIntoView(ReadableMap params) {
    }
}

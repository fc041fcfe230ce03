/*
 * Applies one changed style or attribute from a Lynx diff map to a LorveTraUIGroup, using the prop
 * name to pick both the setter and how the value is read. Most values are read as strings, some as
 * ints, floats or booleans with a fallback, and several as nullable boxed values. Border props put
 * a side or corner index ahead of the value. Names not listed match no case and are ignored, and
 * any exception from reading or setting is printed and rethrown with the prop name in its message.
 */
package com.ss.android.lorvetra.lynx.views.base;

import com.lynx.tasm.behavior.StylesDiffMap;
import com.lynx.tasm.behavior.utils.LynxUISetter;

import app.util2.StringLogUtils;

/**
 * LorveTraUIGroup 导出属性代理
 */
public class LorveTraUIGroup$$PropsSetter implements LynxUISetter<LorveTraUIGroup> {
    /**
     * Called once per changed name, and diffMap holds that value under the same name, so every
     * case reads with name as its key.
     */
    @Override
    public void setProperty(LorveTraUIGroup $$Obj, String name, StylesDiffMap diffMap) {
        try {
            // There is no default branch, so an unknown name does nothing here, unlike the method
            // invoker, which reports unknown methods through its callback.
            switch (name) {
                case "accessibility-label": {
                    $$Obj.setAccessibilityLabel(diffMap.getString(name));
                    break;
                }
                case "animation": {
                    $$Obj.setAnimation(diffMap.getString(name));
                    break;
                }
                case "animation-delay": {
                    $$Obj.setAnimationDelay(diffMap.getString(name));
                    break;
                }
                case "animation-direction": {
                    $$Obj.setAnimationDirection(diffMap.getString(name));
                    break;
                }
                case "animation-duration": {
                    $$Obj.setAnimationDuration(diffMap.getString(name));
                    break;
                }
                case "animation-fill-mode": {
                    $$Obj.setAnimationFillMode(diffMap.getString(name));
                    break;
                }
                case "animation-iteration-count": {
                    $$Obj.setAnimationIterationCount(diffMap.getString(name));
                    break;
                }
                case "animation-name": {
                    $$Obj.setAnimationName(diffMap.getString(name));
                    break;
                }
                case "animation-play-state": {
                    $$Obj.setAnimationPlayState(diffMap.getString(name));
                    break;
                }
                case "animation-timing-function": {
                    $$Obj.setAnimationTimingFunction(diffMap.getString(name));
                    break;
                }
                // The background shorthand goes to setBackGround as the raw string, separately
                // from the individual background setters that follow.
                case "background": {
                    $$Obj.setBackGround(diffMap.getString(name));
                    break;
                }
                case "background-clip": {
                    $$Obj.setBackgroundClip(diffMap.getString(name));
                    break;
                }
                // background-color reads an int with fallback 0 and no isNull check, so unlike the
                // per-side border colours an empty entry is never passed on as null.
                case "background-color": {
                    $$Obj.setBackgroundColor(diffMap.getInt(name, 0));
                    break;
                }
                case "background-image": {
                    $$Obj.setBackgroundImage(diffMap.getString(name));
                    break;
                }
                case "background-origin": {
                    $$Obj.setBackgroundOrigin(diffMap.getString(name));
                    break;
                }
                case "background-position": {
                    $$Obj.setBackgroundPosition(diffMap.getString(name));
                    break;
                }
                case "background-repeat": {
                    $$Obj.setBackgroundRepeat(diffMap.getString(name));
                    break;
                }
                case "background-size": {
                    $$Obj.setBackgroundSize(diffMap.getString(name));
                    break;
                }
                // In this switch, setBorder, setBorderStyle and setBorderWidth share one side
                // index: 0 for the all-sides form, 1 left, 2 right, 3 top, 4 bottom; for example,
                // border-top-width calls setBorderWidth(3, value).
                case "border": {
                    $$Obj.setBorder(0, diffMap.getString(name));
                    break;
                }
                case "border-bottom": {
                    $$Obj.setBorder(4, diffMap.getString(name));
                    break;
                }
                case "border-bottom-color": {
                    // Per-side colours use their own indices: 0 left, 1 right, 2 top, 3 bottom.
                    // There is no all-sides slot, because border-color goes to a string overload.
                    // A null entry is passed as a null Integer, since the conditional boxes the
                    // int, and is not turned into 0.
                    $$Obj.setBorderColor(3, diffMap.isNull(name) ? null : diffMap.getInt(name, 0));
                    break;
                }
                // Radius indices are 0 for border-radius, 1 top-left, 2 top-right, 3 bottom-right
                // and 4 bottom-left, so the two bottom corners are numbered in the opposite order
                // to the two top corners.
                case "border-bottom-left-radius": {
                    $$Obj.setBorderRadius(4, diffMap.getString(name));
                    break;
                }
                case "border-bottom-right-radius": {
                    $$Obj.setBorderRadius(3, diffMap.getString(name));
                    break;
                }
                case "border-bottom-style": {
                    $$Obj.setBorderStyle(4, diffMap.getString(name));
                    break;
                }
                case "border-bottom-width": {
                    $$Obj.setBorderWidth(4, diffMap.getString(name));
                    break;
                }
                // border-color hands over the unparsed string through a different overload than
                // the per-side int setters, so a colour reaches the UI in one of two forms
                // depending on which prop was set.
                case "border-color": {
                    $$Obj.setBorderColor(diffMap.getString(name));
                    break;
                }
                case "border-left": {
                    $$Obj.setBorder(1, diffMap.getString(name));
                    break;
                }
                case "border-left-color": {
                    $$Obj.setBorderColor(0, diffMap.isNull(name) ? null : diffMap.getInt(name, 0));
                    break;
                }
                case "border-left-style": {
                    $$Obj.setBorderStyle(1, diffMap.getString(name));
                    break;
                }
                case "border-left-width": {
                    $$Obj.setBorderWidth(1, diffMap.getString(name));
                    break;
                }
                case "border-radius": {
                    $$Obj.setBorderRadius(0, diffMap.getString(name));
                    break;
                }
                case "border-right": {
                    $$Obj.setBorder(2, diffMap.getString(name));
                    break;
                }
                case "border-right-color": {
                    $$Obj.setBorderColor(1, diffMap.isNull(name) ? null : diffMap.getInt(name, 0));
                    break;
                }
                case "border-right-style": {
                    $$Obj.setBorderStyle(2, diffMap.getString(name));
                    break;
                }
                case "border-right-width": {
                    $$Obj.setBorderWidth(2, diffMap.getString(name));
                    break;
                }
                case "border-style": {
                    $$Obj.setBorderStyle(0, diffMap.getString(name));
                    break;
                }
                case "border-top": {
                    $$Obj.setBorder(3, diffMap.getString(name));
                    break;
                }
                case "border-top-color": {
                    $$Obj.setBorderColor(2, diffMap.isNull(name) ? null : diffMap.getInt(name, 0));
                    break;
                }
                case "border-top-left-radius": {
                    $$Obj.setBorderRadius(1, diffMap.getString(name));
                    break;
                }
                case "border-top-right-radius": {
                    $$Obj.setBorderRadius(2, diffMap.getString(name));
                    break;
                }
                case "border-top-style": {
                    $$Obj.setBorderStyle(3, diffMap.getString(name));
                    break;
                }
                case "border-top-width": {
                    $$Obj.setBorderWidth(3, diffMap.getString(name));
                    break;
                }
                case "border-width": {
                    $$Obj.setBorderWidth(0, diffMap.getString(name));
                    break;
                }
                case "box-shadow": {
                    $$Obj.setBoxShadow(diffMap.getString(name));
                    break;
                }
                case "caret-color": {
                    $$Obj.setCaretColor(diffMap.getString(name));
                    break;
                }
                // The clip-radius key goes to setClipToRadius, whose name differs from the key.
                case "clip-radius": {
                    $$Obj.setClipToRadius(diffMap.getString(name));
                    break;
                }
                case "enter-transition-name": {
                    $$Obj.setEnterTransitionName(diffMap.getString(name));
                    break;
                }
                case "exit-transition-name": {
                    $$Obj.setExitTransitionName(diffMap.getString(name));
                    break;
                }
                // A null entry reaches setFocusable as a null Boolean, and otherwise the value is
                // read with fallback false; ignore-focus follows the same pattern.
                case "focusable": {
                    $$Obj.setFocusable(diffMap.isNull(name) ? null : diffMap.getBoolean(name, false));
                    break;
                }
                // The fallback 1.0E21f is handed to setFontSize unchanged whenever getFloat yields
                // it, so that setter must accept it as a font size input.
                case "font-size": {
                    $$Obj.setFontSize(diffMap.getFloat(name, 1.0E21f));
                    break;
                }
                // idSelector is camel-case, unlike the hyphenated keys, and a String switch
                // compares with equals, so the key must match exactly, including case.
                case "idSelector": {
                    $$Obj.setIdSelector(diffMap.getString(name));
                    break;
                }
                case "ignore-focus": {
                    $$Obj.setIgnoreFocus(diffMap.isNull(name) ? null : diffMap.getBoolean(name, false));
                    break;
                }
                // Twelve layout-animation keys follow: create, delete and update each have delay,
                // duration, property and timing-function, and the timing-function keys map to
                // setters ending in TimingFunc.
                case "layout-animation-create-delay": {
                    $$Obj.setLayoutAnimationCreateDelay(diffMap.getString(name));
                    break;
                }
                case "layout-animation-create-duration": {
                    $$Obj.setLayoutAnimationCreateDuration(diffMap.getString(name));
                    break;
                }
                case "layout-animation-create-property": {
                    $$Obj.setLayoutAnimationCreateProperty(diffMap.getString(name));
                    break;
                }
                case "layout-animation-create-timing-function": {
                    $$Obj.setLayoutAnimationCreateTimingFunc(diffMap.getString(name));
                    break;
                }
                case "layout-animation-delete-delay": {
                    $$Obj.setLayoutAnimationDeleteDelay(diffMap.getString(name));
                    break;
                }
                case "layout-animation-delete-duration": {
                    $$Obj.setLayoutAnimationDeleteDuration(diffMap.getString(name));
                    break;
                }
                case "layout-animation-delete-property": {
                    $$Obj.setLayoutAnimationDeleteProperty(diffMap.getString(name));
                    break;
                }
                case "layout-animation-delete-timing-function": {
                    $$Obj.setLayoutAnimationDeleteTimingFunc(diffMap.getString(name));
                    break;
                }
                case "layout-animation-update-delay": {
                    $$Obj.setLayoutAnimationUpdateDelay(diffMap.getString(name));
                    break;
                }
                case "layout-animation-update-duration": {
                    $$Obj.setLayoutAnimationUpdateDuration(diffMap.getString(name));
                    break;
                }
                case "layout-animation-update-property": {
                    $$Obj.setLayoutAnimationUpdateProperty(diffMap.getString(name));
                    break;
                }
                case "layout-animation-update-timing-function": {
                    $$Obj.setLayoutAnimationUpdateTimingFunc(diffMap.getString(name));
                    break;
                }
                // The test tag key is stored through setTestID.
                case "lynx-test-tag": {
                    $$Obj.setTestID(diffMap.getString(name));
                    break;
                }
                case "name": {
                    $$Obj.setName(diffMap.getString(name));
                    break;
                }
                // opacity is routed to setAlpha as a float with fallback 1.0f.
                case "opacity": {
                    $$Obj.setAlpha(diffMap.getFloat(name, 1.0f));
                    break;
                }
                case "outline": {
                    $$Obj.setOutline(diffMap.getString(name));
                    break;
                }
                case "outline-color": {
                    $$Obj.setOutlineColor(diffMap.getString(name));
                    break;
                }
                case "outline-style": {
                    $$Obj.setOutlineStyle(diffMap.getString(name));
                    break;
                }
                case "outline-width": {
                    $$Obj.setOutlineWidth(diffMap.getString(name));
                    break;
                }
                // overflow, overflow-x and overflow-y each call their own setter; nothing in this
                // switch derives one from another.
                case "overflow": {
                    $$Obj.setOverflow(diffMap.getString(name));
                    break;
                }
                case "overflow-x": {
                    $$Obj.setOverflowX(diffMap.getString(name));
                    break;
                }
                case "overflow-y": {
                    $$Obj.setOverflowY(diffMap.getString(name));
                    break;
                }
                case "pause-transition-name": {
                    $$Obj.setPauseTransitionName(diffMap.getString(name));
                    break;
                }
                case "resume-transition-name": {
                    $$Obj.setResumeTransitionName(diffMap.getString(name));
                    break;
                }
                // shared-element maps to setShareElement, which differs from the key in spelling.
                case "shared-element": {
                    $$Obj.setShareElement(diffMap.getString(name));
                    break;
                }
                case "transform": {
                    $$Obj.setTransform(diffMap.getString(name));
                    break;
                }
                case "transform-origin": {
                    $$Obj.setTransformOrigin(diffMap.getString(name));
                    break;
                }
                // This is read as a primitive boolean with fallback true and no isNull check,
                // unlike focusable and ignore-focus, so this setter never receives null.
                case "user-interaction-enabled": {
                    $$Obj.setUserInteractionEnabled(diffMap.getBoolean(name, true));
                    break;
                }
                // Both visibility and visible call setVisibility; Java picks the overload from the
                // argument's static type, String here and int for visible.
                case "visibility": {
                    $$Obj.setVisibility(diffMap.getString(name));
                    break;
                }
                case "visible": {
                    // Fallback 1 matches defaultInt = 1 on the @LynxProp of
                    // LorveTraUIGroup.setVisibility(int), which hands the value to the delegate;
                    // change both together.
                    $$Obj.setVisibility(diffMap.getInt(name, 1));
                    break;
                }
            }
        } catch (Exception e) {
            // The trace is printed before rethrowing, and the new exception's message is built by
            // StringLogUtils from the caught exception and the text setProperty error: followed by
            // the prop name and a newline.
            e.printStackTrace();
            throw new RuntimeException(StringLogUtils.appendExceptionString(e, StringLogUtils.concat("setProperty error: ", name, "\n")));
        }
    }
}

/*
 * Applies one changed Lynx prop to a LorveTraUI: the prop name picks a switch case, the value is
 * read from the StylesDiffMap in the type the matching setter takes, and that setter is called.
 * Typed reads carry fallbacks such as 1 for opacity, true for user-interaction-enabled and 0 for
 * background-color, while a few props pass null explicitly when the map holds null. Side-specific
 * border props funnel into shared setters whose first argument is an integer index. Any exception
 * from a read or a setter is printed and rethrown as a RuntimeException naming the prop.
 */
package com.ss.android.lorvetra.lynx.views.base;

import com.lynx.tasm.behavior.StylesDiffMap;
import com.lynx.tasm.behavior.utils.LynxUISetter;

import app.util2.StringLogUtils;

/**
 * Routes each prop name to its setter on LorveTraUI. Names not listed fall into the empty default
 * and are ignored.
 */
public class LorveTraUI$$PropsSetter implements LynxUISetter<LorveTraUI> {
    @Override
    public void setProperty(LorveTraUI ui, String propName, StylesDiffMap properties) {
        // The whole switch is guarded, so a failure in any read or setter is printed and rethrown
        // with the prop name attached; the caught exception is folded into the message text, not
        // kept as the cause.
        try {
            // A null propName makes the String switch throw NullPointerException, which the catch
            // below turns into a RuntimeException.
            switch (propName) {
                case "accessibility-label":
                    // String props are handed over unparsed; interpreting the text is left to each
                    // setter.
                    ui.setAccessibilityLabel(properties.getString(propName));
                    break;
                case "layout-animation-create-property":
                    // The create, delete and update layout-animation groups each map property,
                    // duration, delay and timing function to their own setter; the update cases
                    // are listed in a different order but cover the same four parts.
                    ui.setLayoutAnimationCreateProperty(properties.getString(propName));
                    break;
                case "layout-animation-create-duration":
                    ui.setLayoutAnimationCreateDuration(properties.getString(propName));
                    break;
                case "layout-animation-create-delay":
                    ui.setLayoutAnimationCreateDelay(properties.getString(propName));
                    break;
                case "layout-animation-create-timing-function":
                    ui.setLayoutAnimationCreateTimingFunc(properties.getString(propName));
                    break;
                case "layout-animation-delete-property":
                    ui.setLayoutAnimationDeleteProperty(properties.getString(propName));
                    break;
                case "layout-animation-delete-duration":
                    ui.setLayoutAnimationDeleteDuration(properties.getString(propName));
                    break;
                case "layout-animation-delete-delay":
                    ui.setLayoutAnimationDeleteDelay(properties.getString(propName));
                    break;
                case "layout-animation-delete-timing-function":
                    ui.setLayoutAnimationDeleteTimingFunc(properties.getString(propName));
                    break;
                case "layout-animation-update-delay":
                    ui.setLayoutAnimationUpdateDelay(properties.getString(propName));
                    break;
                case "layout-animation-update-duration":
                    ui.setLayoutAnimationUpdateDuration(properties.getString(propName));
                    break;
                case "layout-animation-update-property":
                    ui.setLayoutAnimationUpdateProperty(properties.getString(propName));
                    break;
                case "layout-animation-update-timing-function":
                    ui.setLayoutAnimationUpdateTimingFunc(properties.getString(propName));
                    break;
                case "lynx-test-tag":
                    // The lynx-test-tag prop sets the test ID, so the prop name and setter name
                    // differ here.
                    ui.setTestID(properties.getString(propName));
                    break;
                case "name":
                    // Goes through LorveTraUI.setName, which also tags the view when the name is
                    // non-empty.
                    ui.setName(properties.getString(propName));
                    break;
                case "opacity":
                    // Opacity is read as a float, with 1 given as the getFloat fallback.
                    ui.setAlpha(properties.getFloat(propName, 1));
                    break;
                case "outline":
                    ui.setOutline(properties.getString(propName));
                    break;
                case "outline-color":
                    // The outline shorthand and its color, style and width parts are each handed
                    // over as strings, so outline-color is not read as an int the way
                    // background-color is.
                    ui.setOutlineColor(properties.getString(propName));
                    break;
                case "outline-style":
                    ui.setOutlineStyle(properties.getString(propName));
                    break;
                case "outline-width":
                    ui.setOutlineWidth(properties.getString(propName));
                    break;
                case "overflow":
                    // overflow, overflow-x and overflow-y each have their own setter and are all
                    // passed as strings.
                    ui.setOverflow(properties.getString(propName));
                    break;
                case "overflow-x":
                    ui.setOverflowX(properties.getString(propName));
                    break;
                case "overflow-y":
                    ui.setOverflowY(properties.getString(propName));
                    break;
                case "pause-transition-name":
                    // Pause and resume transition names, like enter and exit further down, are
                    // passed as strings to their own setters.
                    ui.setPauseTransitionName(properties.getString(propName));
                    break;
                case "resume-transition-name":
                    ui.setResumeTransitionName(properties.getString(propName));
                    break;
                case "shared-element":
                    ui.setShareElement(properties.getString(propName));
                    break;
                case "transform":
                    ui.setTransform(properties.getString(propName));
                    break;
                case "transform-origin":
                    ui.setTransformOrigin(properties.getString(propName));
                    break;
                case "user-interaction-enabled":
                    // Read as a boolean with true passed as the getBoolean fallback.
                    ui.setUserInteractionEnabled(properties.getBoolean(propName, true));
                    break;
                case "visibility":
                    // A String argument selects the String overload of setVisibility, a different
                    // method from the int one the visible case calls.
                    ui.setVisibility(properties.getString(propName));
                    break;
                case "visible":
                    // This int overload is LorveTraUI's own, so it goes to the anchor delegate and
                    // defaults to 1.
                    ui.setVisibility(properties.getInt(propName, 1));
                    break;
                case "box-shadow":
                    ui.setBoxShadow(properties.getString(propName));
                    break;
                case "caret-color":
                    ui.setCaretColor(properties.getString(propName));
                    break;
                case "clip-radius":
                    ui.setClipToRadius(properties.getString(propName));
                    break;
                case "enter-transition-name":
                    ui.setEnterTransitionName(properties.getString(propName));
                    break;
                case "exit-transition-name":
                    ui.setExitTransitionName(properties.getString(propName));
                    break;
                case "focusable":
                    // The isNull check makes an explicit null reach the setter as a null Boolean
                    // instead of the false fallback; ignore-focus below does the same.
                    ui.setFocusable(properties.isNull(propName) ? null : properties.getBoolean(propName, false));
                    break;
                case "font-size":
                    // font-size is read as a float with 1E21F as the fallback passed to getFloat.
                    ui.setFontSize(properties.getFloat(propName, 1E21F));
                    break;
                case "idSelector":
                    // idSelector is the only camel-case name in this switch; case labels must
                    // match incoming prop names exactly, since String switch comparison is
                    // case-sensitive.
                    ui.setIdSelector(properties.getString(propName));
                    break;
                case "ignore-focus":
                    ui.setIgnoreFocus(properties.isNull(propName) ? null : properties.getBoolean(propName, false));
                    break;
                case "animation":
                    // The animation shorthand and its eight longhands are separate cases, so each
                    // arrives in its own setProperty call with its own string.
                    ui.setAnimation(properties.getString(propName));
                    break;
                case "animation-delay":
                    ui.setAnimationDelay(properties.getString(propName));
                    break;
                case "animation-direction":
                    ui.setAnimationDirection(properties.getString(propName));
                    break;
                case "animation-duration":
                    ui.setAnimationDuration(properties.getString(propName));
                    break;
                case "animation-fill-mode":
                    ui.setAnimationFillMode(properties.getString(propName));
                    break;
                case "animation-iteration-count":
                    ui.setAnimationIterationCount(properties.getString(propName));
                    break;
                case "animation-name":
                    ui.setAnimationName(properties.getString(propName));
                    break;
                case "animation-play-state":
                    ui.setAnimationPlayState(properties.getString(propName));
                    break;
                case "animation-timing-function":
                    ui.setAnimationTimingFunction(properties.getString(propName));
                    break;
                case "background":
                    // The shorthand goes to setBackGround, spelled with a capital G, while the
                    // longhand background props below each have their own setter.
                    ui.setBackGround(properties.getString(propName));
                    break;
                case "background-clip":
                    ui.setBackgroundClip(properties.getString(propName));
                    break;
                case "background-color":
                    // Unlike the other background props, the color is read as an int, with 0 as
                    // the getInt fallback.
                    ui.setBackgroundColor(properties.getInt(propName, 0));
                    break;
                case "background-image":
                    ui.setBackgroundImage(properties.getString(propName));
                    break;
                case "background-origin":
                    ui.setBackgroundOrigin(properties.getString(propName));
                    break;
                case "background-position":
                    ui.setBackgroundPosition(properties.getString(propName));
                    break;
                case "background-repeat":
                    ui.setBackgroundRepeat(properties.getString(propName));
                    break;
                case "background-size":
                    ui.setBackgroundSize(properties.getString(propName));
                    break;
                case "border":
                    // The border shorthands call one setBorder with an index: 0 for border, then 1
                    // left, 2 right, 3 top and 4 bottom, the same indices the style and width
                    // cases use.
                    ui.setBorder(0, properties.getString(propName));
                    break;
                case "border-bottom":
                    ui.setBorder(4, properties.getString(propName));
                    break;
                case "border-bottom-color":
                    // Side colors use a different numbering with no whole-border slot: 0 left, 1
                    // right, 2 top, 3 bottom; isNull yields a null Integer so an explicit null is
                    // not turned into 0.
                    ui.setBorderColor(3, properties.isNull(propName)
                            ? null : properties.getInt(propName, 0));
                    break;
                case "border-bottom-left-radius":
                    // Radius indices follow corners: 0 for border-radius, 1 top-left, 2 top-right,
                    // 3 bottom-right, 4 bottom-left.
                    ui.setBorderRadius(4, properties.getString(propName));
                    break;
                case "border-bottom-right-radius":
                    ui.setBorderRadius(3, properties.getString(propName));
                    break;
                case "border-bottom-style":
                    ui.setBorderStyle(4, properties.getString(propName));
                    break;
                case "border-bottom-width":
                    ui.setBorderWidth(4, properties.getString(propName));
                    break;
                case "border-color":
                    // The combined color is passed as a string to a one-argument overload; only
                    // the per-side colors are read as ints.
                    ui.setBorderColor(properties.getString(propName));
                    break;
                case "border-left":
                    ui.setBorder(1, properties.getString(propName));
                    break;
                case "border-left-color":
                    ui.setBorderColor(0, properties.isNull(propName)
                            ? null : properties.getInt(propName, 0));
                    break;
                case "border-left-style":
                    ui.setBorderStyle(1, properties.getString(propName));
                    break;
                case "border-left-width":
                    ui.setBorderWidth(1, properties.getString(propName));
                    break;
                case "border-radius":
                    ui.setBorderRadius(0, properties.getString(propName));
                    break;
                case "border-right":
                    ui.setBorder(2, properties.getString(propName));
                    break;
                case "border-right-color":
                    ui.setBorderColor(1, properties.isNull(propName)
                            ? null : properties.getInt(propName, 0));
                    break;
                case "border-right-style":
                    ui.setBorderStyle(2, properties.getString(propName));
                    break;
                case "border-right-width":
                    ui.setBorderWidth(2, properties.getString(propName));
                    break;
                case "border-style":
                    ui.setBorderStyle(0, properties.getString(propName));
                    break;
                case "border-top":
                    ui.setBorder(3, properties.getString(propName));
                    break;
                case "border-top-color":
                    ui.setBorderColor(2, properties.isNull(propName)
                            ? null : properties.getInt(propName, 0));
                    break;
                case "border-top-left-radius":
                    ui.setBorderRadius(1, properties.getString(propName));
                    break;
                case "border-top-right-radius":
                    ui.setBorderRadius(2, properties.getString(propName));
                    break;
                case "border-top-style":
                    ui.setBorderStyle(3, properties.getString(propName));
                    break;
                case "border-top-width":
                    ui.setBorderWidth(3, properties.getString(propName));
                    break;
                case "border-width":
                    ui.setBorderWidth(0, properties.getString(propName));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The message is built from the prefix, the prop name and a newline, with the caught
            // exception appended by StringLogUtils.
            String errorMsg = StringLogUtils.appendExceptionString(e, StringLogUtils.newBuilder("setProperty error: ", propName, "\n"));
            throw new RuntimeException(errorMsg);
        }
    }
}

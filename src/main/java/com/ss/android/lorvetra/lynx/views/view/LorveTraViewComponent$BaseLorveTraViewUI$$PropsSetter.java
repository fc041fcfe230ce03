/*
 * Applies one changed style or attribute from a Lynx StylesDiffMap to a base LorveTra view UI. It
 * matches the property name against a fixed list of strings and calls the matching setter with the
 * value read in that setter's type. Most values go through as strings. Colors, opacity, font size
 * and the boolean flags are read as numbers or booleans, each with its own fallback. Border
 * shorthands and per-side properties share setters and are told apart by a small integer index.
 * Names not in the list are ignored, and an exception from a setter is printed and rethrown with
 * the property name attached.
 */
package com.ss.android.lorvetra.lynx.views.view;

import com.lynx.tasm.behavior.StylesDiffMap;
import com.lynx.tasm.behavior.utils.LynxUISetter;

import app.util2.StringLogUtils;

/**
 * Typed to the base UI class, so only that class or a subclass can be handed in. The subclass has
 * its own setter, which repeats these cases and adds clip-views.
 */
public class LorveTraViewComponent$BaseLorveTraViewUI$$PropsSetter implements LynxUISetter<LorveTraViewComponent$BaseLorveTraViewUI> {
    
    @Override
    public void setProperty(LorveTraViewComponent$BaseLorveTraViewUI uiView, String name, StylesDiffMap props) {
        try {
                            // There is no default branch, so a name that is not listed, including
                            // a misspelled one, leaves the view unchanged and raises no error.
                            switch (name) {
                    case "accessibility-label":
        
                    
                    
              
                        // The value is read under the same name that selected the case, so each
                        // call reads exactly one entry of the diff map.
                        uiView.setAccessibilityLabel(props.getString(name));

                        break;
                    
                
                    case "animation":
        
              
                        // The animation shorthand and each animation-* longhand go to separate
                        // setters. Nothing here splits or merges them, so they take effect in
                        // whatever order setProperty is called.
                        uiView.setAnimation(props.getString(name));

                        break;
                    
                
                    case "animation-delay":
        
              
                        uiView.setAnimationDelay(props.getString(name));

                        break;
                    
                
                    case "animation-direction":
        
              
                        uiView.setAnimationDirection(props.getString(name));

                        break;
                    
                
                    case "animation-duration":
        
              
                        uiView.setAnimationDuration(props.getString(name));

                        break;
                    
                
                    case "animation-fill-mode":
        
              
                        uiView.setAnimationFillMode(props.getString(name));

                        break;
                    
                
                    case "animation-iteration-count":
        
              
                        uiView.setAnimationIterationCount(props.getString(name));

                        break;
                    
                
                    case "animation-name":
        
              
                        uiView.setAnimationName(props.getString(name));

                        break;
                    
                
                    case "animation-play-state":
        
              
                        uiView.setAnimationPlayState(props.getString(name));

                        break;
                    
                
                    case "animation-timing-function":
        
              
                        uiView.setAnimationTimingFunction(props.getString(name));

                        break;
                    
                
                    case "background":
        
                
              
                        // The background shorthand goes to setBackGround. background-color and the
                        // other background longhands below each have their own setter.
                        uiView.setBackGround(props.getString(name));

                        break;
                    
                
                    case "background-clip":
        
              
                        uiView.setBackgroundClip(props.getString(name));

                        break;
                    
                
                    case "background-color":
        
                
              
                        // Read as an int with fallback 0. Unlike the per-side border colors there
                        // is no isNull check here, so the setter always receives a plain int and
                        // never null.
                        uiView.setBackgroundColor(props.getInt(name, 0) );

                        break;
                    
                
                    case "background-image":
        
              
                        uiView.setBackgroundImage(props.getString(name));

                        break;
                    
                
                    case "background-origin":
        
              
                        uiView.setBackgroundOrigin(props.getString(name));

                        break;
                    
                
                    case "background-position":
        
              
                        uiView.setBackgroundPosition(props.getString(name));

                        break;
                    
                
                    case "background-repeat":
        
              
                        uiView.setBackgroundRepeat(props.getString(name));

                        break;
                    
                
                    case "background-size":
        
              
                        uiView.setBackgroundSize(props.getString(name));

                        break;
                    
                
                    case "border":
        
              
                        // The whole-border shorthand uses index 0. The side shorthands use left 1,
                        // right 2, top 3 and bottom 4, the same numbering that setBorderStyle and
                        // setBorderWidth use.
                        uiView.setBorder(0 , props.getString(name));

                        break;
                    
                
                    case "border-bottom":
        
              
                        // Bottom is index 4 here, and border-bottom-style and border-bottom-width
                        // also use 4, so all three bottom properties address the same slot.
                        uiView.setBorder(4 , props.getString(name));

                        break;
                    
                
                    case "border-bottom-color":
        
                
              
                        // Per-side colors are numbered differently from the other border setters:
                        // left 0, right 1, top 2, bottom 3, with no all-sides slot. The
                        // conditional has type Integer, so a null entry reaches setBorderColor as
                        // null instead of becoming 0.
                        uiView.setBorderColor(3 , ( props.isNull(name) ? null : props.getInt(name, 0)) );

                        break;
                    
                
                    case "border-bottom-left-radius":
        
                    
              
                        // Radius indices run from the top-left corner: 0 for border-radius,
                        // top-left 1, top-right 2, bottom-right 3 and bottom-left 4. So
                        // bottom-left is 4 and bottom-right is 3, not the reverse.
                        uiView.setBorderRadius(4 , props.getString(name));

                        break;
                    
                
                    case "border-bottom-right-radius":
        
                    
              
                        uiView.setBorderRadius(3 , props.getString(name));

                        break;
                    
                
                    case "border-bottom-style":
        
              
                        // Style index 4 means bottom, in line with border-bottom and
                        // border-bottom-width.
                        uiView.setBorderStyle(4 , props.getString(name));

                        break;
                    
                
                    case "border-bottom-width":
        
              
                        uiView.setBorderWidth(4 , props.getString(name));

                        break;
                    
                
                    case "border-color":
        
              
                        // The border-color shorthand goes as a raw string to a one-argument
                        // overload, not through the indexed Integer form used by the four side
                        // colors.
                        uiView.setBorderColor(props.getString(name));

                        break;
                    
                
                    case "border-left":
        
              
                        uiView.setBorder(1 , props.getString(name));

                        break;
                    
                
                    case "border-left-color":
        
                
              
                        // Left is color slot 0, but for style, width and radius slot 0 means all
                        // sides. Keep this difference in mind when touching any of these index
                        // numbers.
                        uiView.setBorderColor(0 , ( props.isNull(name) ? null : props.getInt(name, 0)) );

                        break;
                    
                
                    case "border-left-style":
        
              
                        uiView.setBorderStyle(1 , props.getString(name));

                        break;
                    
                
                    case "border-left-width":
        
              
                        uiView.setBorderWidth(1 , props.getString(name));

                        break;
                    
                
                    case "border-radius":
        
                
              
                        // The radius shorthand is slot 0. Corner values set afterwards through
                        // slots 1 to 4 arrive as separate calls.
                        uiView.setBorderRadius(0 , props.getString(name));

                        break;
                    
                
                    case "border-right":
        
              
                        uiView.setBorder(2 , props.getString(name));

                        break;
                    
                
                    case "border-right-color":
        
                
              
                        uiView.setBorderColor(1 , ( props.isNull(name) ? null : props.getInt(name, 0)) );

                        break;
                    
                
                    case "border-right-style":
        
              
                        uiView.setBorderStyle(2 , props.getString(name));

                        break;
                    
                
                    case "border-right-width":
        
              
                        uiView.setBorderWidth(2 , props.getString(name));

                        break;
                    
                
                    case "border-style":
        
              
                        uiView.setBorderStyle(0 , props.getString(name));

                        break;
                    
                
                    case "border-top":
        
              
                        uiView.setBorder(3 , props.getString(name));

                        break;
                    
                
                    case "border-top-color":
        
                
              
                        uiView.setBorderColor(2 , ( props.isNull(name) ? null : props.getInt(name, 0)) );

                        break;
                    
                
                    case "border-top-left-radius":
        
                    
              
                        uiView.setBorderRadius(1 , props.getString(name));

                        break;
                    
                
                    case "border-top-right-radius":
        
                    
              
                        uiView.setBorderRadius(2 , props.getString(name));

                        break;
                    
                
                    case "border-top-style":
        
              
                        uiView.setBorderStyle(3 , props.getString(name));

                        break;
                    
                
                    case "border-top-width":
        
              
                        uiView.setBorderWidth(3 , props.getString(name));

                        break;
                    
                
                    case "border-width":
        
                
              
                        // Width index 0 covers all sides. A later border-left-width call targets
                        // slot 1 on its own, separate from this shorthand.
                        uiView.setBorderWidth(0 , props.getString(name));

                        break;
                    
                
                    case "box-shadow":
        
              
                        uiView.setBoxShadow(props.getString(name));

                        break;
                    
                
                    case "caret-color":
        
              
                        uiView.setCaretColor(props.getString(name));

                        break;
                    
                
                    case "clip-radius":
        
              
                        // clip-radius goes to setClipToRadius as the raw string. No number or
                        // boolean parsing happens here.
                        uiView.setClipToRadius(props.getString(name));

                        break;
                    
                
                    case "enter-transition-name":
        
              
                        uiView.setEnterTransitionName(props.getString(name));

                        break;
                    
                
                    case "exit-transition-name":
        
              
                        uiView.setExitTransitionName(props.getString(name));

                        break;
                    
                
                    case "focusable":
        
                    
              
                        // focusable and ignore-focus each have three states. The setter gets null
                        // when the entry is null; otherwise it gets the boolean read with fallback
                        // false, boxed as a Boolean so that null can pass through.
                        uiView.setFocusable(( props.isNull(name) ? null : props.getBoolean(name, false)) );

                        break;
                    
                
                    case "font-size":
        
              
                        // font-size uses 1E21F as its getFloat fallback, unlike opacity, whose
                        // fallback is 1.f.
                        uiView.setFontSize(props.getFloat(name, 1E21F) );

                        break;
                    
                
                    case "idSelector":
        
              
                        // idSelector is camel case and impression_id uses an underscore, so these
                        // case strings match only keys spelled exactly this way.
                        uiView.setIdSelector(props.getString(name));

                        break;
                    
                
                    case "ignore-focus":
        
                    
              
                        uiView.setIgnoreFocus(( props.isNull(name) ? null : props.getBoolean(name, false)) );

                        break;
                    
                
                    case "impression_id":
        
              
                        uiView.setImpressionId(props.getString(name));

                        break;
                    
                
                    case "layout-animation-create-delay":
        
                    
              
                        // The layout-animation properties are named by phase, then field. Each of
                        // create, delete and update has delay, duration, property and
                        // timing-function, twelve cases in all, and every one is passed as a
                        // string.
                        uiView.setLayoutAnimationCreateDelay(props.getString(name));

                        break;
                    
                
                    case "layout-animation-create-duration":
        
                    
              
                        uiView.setLayoutAnimationCreateDuration(props.getString(name));

                        break;
                    
                
                    case "layout-animation-create-property":
        
                    
              
                        uiView.setLayoutAnimationCreateProperty(props.getString(name));

                        break;
                    
                
                    case "layout-animation-create-timing-function":
        
                    
              
                        // The timing-function properties map to setters whose names end in
                        // TimingFunc.
                        uiView.setLayoutAnimationCreateTimingFunc(props.getString(name));

                        break;
                    
                
                    case "layout-animation-delete-delay":
        
                    
              
                        uiView.setLayoutAnimationDeleteDelay(props.getString(name));

                        break;
                    
                
                    case "layout-animation-delete-duration":
        
                    
              
                        uiView.setLayoutAnimationDeleteDuration(props.getString(name));

                        break;
                    
                
                    case "layout-animation-delete-property":
        
                    
              
                        uiView.setLayoutAnimationDeleteProperty(props.getString(name));

                        break;
                    
                
                    case "layout-animation-delete-timing-function":
        
                    
              
                        uiView.setLayoutAnimationDeleteTimingFunc(props.getString(name));

                        break;
                    
                
                    case "layout-animation-update-delay":
        
                    
              
                        uiView.setLayoutAnimationUpdateDelay(props.getString(name));

                        break;
                    
                
                    case "layout-animation-update-duration":
        
                    
              
                        uiView.setLayoutAnimationUpdateDuration(props.getString(name));

                        break;
                    
                
                    case "layout-animation-update-property":
        
                    
              
                        uiView.setLayoutAnimationUpdateProperty(props.getString(name));

                        break;
                    
                
                    case "layout-animation-update-timing-function":
        
                    
              
                        uiView.setLayoutAnimationUpdateTimingFunc(props.getString(name));

                        break;
                    
                
                    case "lynx-test-tag":
        
              
                        // lynx-test-tag is handed to setTestID as a string.
                        uiView.setTestID(props.getString(name));

                        break;
                    
                
                    case "name":
        
              
                        uiView.setName(props.getString(name));

                        break;
                    
                
                    case "opacity":
        
              
                        // opacity becomes a setAlpha call with fallback 1.f when no float is read.
                        uiView.setAlpha(props.getFloat(name, 1.f) );

                        break;
                    
                
                    case "outline":
        
              
                        uiView.setOutline(props.getString(name));

                        break;
                    
                
                    case "outline-color":
        
              
                        uiView.setOutlineColor(props.getString(name));

                        break;
                    
                
                    case "outline-style":
        
              
                        uiView.setOutlineStyle(props.getString(name));

                        break;
                    
                
                    case "outline-width":
        
              
                        uiView.setOutlineWidth(props.getString(name));

                        break;
                    
                
                    case "overflow":
        
              
                        // overflow, overflow-x and overflow-y each have their own setter. The
                        // shorthand is not expanded into the two axes here.
                        uiView.setOverflow(props.getString(name));

                        break;
                    
                
                    case "overflow-x":
        
              
                        uiView.setOverflowX(props.getString(name));

                        break;
                    
                
                    case "overflow-y":
        
              
                        uiView.setOverflowY(props.getString(name));

                        break;
                    
                
                    case "pause-transition-name":
        
              
                        uiView.setPauseTransitionName(props.getString(name));

                        break;
                    
                
                    case "resume-transition-name":
        
              
                        uiView.setResumeTransitionName(props.getString(name));

                        break;
                    
                
                    case "shared-element":
        
              
                        uiView.setShareElement(props.getString(name));

                        break;
                    
                
                    case "transform":
        
              
                        uiView.setTransform(props.getString(name));

                        break;
                    
                
                    case "transform-origin":
        
              
                        uiView.setTransformOrigin(props.getString(name));

                        break;
                    
                
                    case "user-interaction-enabled":
        
                
              
                        // Unlike focusable, this flag has no null state. The boolean is read with
                        // fallback true, so the setter always receives a primitive boolean.
                        uiView.setUserInteractionEnabled(props.getBoolean(name, true) );

                        break;
                    
                
                    case "visibility":
        
              
                        // visibility and visible both call setVisibility but reach different
                        // overloads: this case passes a String, and the visible case passes an
                        // int.
                        uiView.setVisibility(props.getString(name));

                        break;
                    
                
                    case "visible":
        
              
                        // The base UI overrides the int overload to forward to anchorDelegate, so
                        // visible changes go through the GenericViewProps delegate. The fallback 1
                        // matches the defaultInt on that override's LynxProp annotation.
                        uiView.setVisibility(props.getInt(name, 1) );

                        break;
                    
                            }
        } catch (Exception e) {
            // The stack trace is printed before the rethrow, so the failure reaches the log even
            // when a caller catches the RuntimeException.
            e.printStackTrace();
            // The message is built by concat from the prefix, the property name and a newline, and
            // is passed together with the caught exception to appendThrowable. If, say,
            // border-top-width fails, its name appears in the text.
            throw new RuntimeException(StringLogUtils.appendThrowable(e, StringLogUtils.concat("setProperty error: ", name, "\n")));
        }
    }
    
}

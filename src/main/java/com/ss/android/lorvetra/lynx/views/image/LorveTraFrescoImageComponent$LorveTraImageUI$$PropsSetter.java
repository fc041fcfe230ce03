/*
 * Applies one changed style or attribute to a LorveTraImageUI. The first switch turns the property
 * name into an index, and the second reads the value from the StylesDiffMap in the type its setter
 * takes and then calls that setter. The indices follow the alphabetical order of the names, so
 * adding a property means inserting a case in both switches and renumbering them in step. A name
 * not listed leaves idx at -1, matches no case and is ignored. Any exception from reading or
 * setting is printed and rethrown as a RuntimeException that names the property.
 */
package com.ss.android.lorvetra.lynx.views.image;

import com.lynx.tasm.behavior.StylesDiffMap;
import com.lynx.tasm.behavior.utils.LynxUISetter;

public class LorveTraFrescoImageComponent$LorveTraImageUI$$PropsSetter
    implements LynxUISetter<LorveTraFrescoImageComponent$LorveTraImageUI> {

  @Override
  public void setProperty(LorveTraFrescoImageComponent$LorveTraImageUI targetUI, String property,
      StylesDiffMap props) {
    try {
      int idx = -1;
      // A String switch compares hashCode and then equals, so a null property throws
      // NullPointerException here, which the catch below wraps.
      switch (property) {
        case "accessibility-label": idx = 0; break;
        case "animation": idx = 1; break;
        case "animation-delay": idx = 2; break;
        case "animation-direction": idx = 3; break;
        case "animation-duration": idx = 4; break;
        case "animation-fill-mode": idx = 5; break;
        case "animation-iteration-count": idx = 6; break;
        case "animation-name": idx = 7; break;
        case "animation-play-state": idx = 8; break;
        case "animation-timing-function": idx = 9; break;
        case "background": idx = 10; break;
        case "background-clip": idx = 11; break;
        case "background-color": idx = 12; break;
        case "background-image": idx = 13; break;
        case "background-origin": idx = 14; break;
        case "background-position": idx = 15; break;
        case "background-repeat": idx = 16; break;
        case "background-size": idx = 17; break;
        case "blur-radius": idx = 18; break;
        case "border": idx = 19; break;
        case "border-bottom": idx = 20; break;
        case "border-bottom-color": idx = 21; break;
        case "border-bottom-left-radius": idx = 22; break;
        case "border-bottom-right-radius": idx = 23; break;
        case "border-bottom-style": idx = 24; break;
        case "border-bottom-width": idx = 25; break;
        case "border-color": idx = 26; break;
        case "border-left": idx = 27; break;
        case "border-left-color": idx = 28; break;
        case "border-left-style": idx = 29; break;
        case "border-left-width": idx = 30; break;
        case "border-radius": idx = 31; break;
        case "border-right": idx = 32; break;
        case "border-right-color": idx = 33; break;
        case "border-right-style": idx = 34; break;
        case "border-right-width": idx = 35; break;
        case "border-style": idx = 36; break;
        case "border-top": idx = 37; break;
        case "border-top-color": idx = 38; break;
        case "border-top-left-radius": idx = 39; break;
        case "border-top-right-radius": idx = 40; break;
        case "border-top-style": idx = 41; break;
        case "border-top-width": idx = 42; break;
        case "border-width": idx = 43; break;
        case "box-shadow": idx = 44; break;
        case "caret-color": idx = 45; break;
        case "clip-radius": idx = 46; break;
        case "cover-start": idx = 47; break;
        case "enter-transition-name": idx = 48; break;
        case "exit-transition-name": idx = 49; break;
        case "focusable": idx = 50; break;
        case "font-size": idx = 51; break;
        case "idSelector": idx = 52; break;
        case "ignore-focus": idx = 53; break;
        case "layout-animation-create-delay": idx = 54; break;
        case "layout-animation-create-duration": idx = 55; break;
        case "layout-animation-create-property": idx = 56; break;
        case "layout-animation-create-timing-function": idx = 57; break;
        case "layout-animation-delete-delay": idx = 58; break;
        case "layout-animation-delete-duration": idx = 59; break;
        case "layout-animation-delete-property": idx = 60; break;
        case "layout-animation-delete-timing-function": idx = 61; break;
        case "layout-animation-update-delay": idx = 62; break;
        case "layout-animation-update-duration": idx = 63; break;
        case "layout-animation-update-property": idx = 64; break;
        case "layout-animation-update-timing-function": idx = 65; break;
        case "lynx-test-tag": idx = 66; break;
        case "mode": idx = 67; break;
        case "name": idx = 68; break;
        case "opacity": idx = 69; break;
        case "outline": idx = 70; break;
        case "outline-color": idx = 71; break;
        case "outline-style": idx = 72; break;
        case "outline-width": idx = 73; break;
        case "overflow": idx = 74; break;
        case "overflow-x": idx = 75; break;
        case "overflow-y": idx = 76; break;
        case "pause-transition-name": idx = 77; break;
        case "placeholder": idx = 78; break;
        case "repeat": idx = 79; break;
        case "resume-transition-name": idx = 80; break;
        case "shared-element": idx = 81; break;
        case "src": idx = 82; break;
        case "transform": idx = 83; break;
        case "transform-origin": idx = 84; break;
        case "user-interaction-enabled": idx = 85; break;
        case "visibility": idx = 86; break;
        case "visible": idx = 87; break;
      }
      // Each case reads the value under the same key it was dispatched on, so the lookup uses
      // property itself rather than a constant.
      switch (idx) {
        case 0: {
          // This value, like most below, is handed to the setter exactly as getString returns it,
          // with no parsing at this point.
          targetUI.setAccessibilityLabel(props.getString(property));
          break;
        }
        case 1: {
          // The nine animation keys, from the animation shorthand through
          // animation-timing-function, each pass their string to a setter of matching name.
          targetUI.setAnimation(props.getString(property));
          break;
        }
        case 2: {
          targetUI.setAnimationDelay(props.getString(property));
          break;
        }
        case 3: {
          targetUI.setAnimationDirection(props.getString(property));
          break;
        }
        case 4: {
          targetUI.setAnimationDuration(props.getString(property));
          break;
        }
        case 5: {
          targetUI.setAnimationFillMode(props.getString(property));
          break;
        }
        case 6: {
          targetUI.setAnimationIterationCount(props.getString(property));
          break;
        }
        case 7: {
          targetUI.setAnimationName(props.getString(property));
          break;
        }
        case 8: {
          targetUI.setAnimationPlayState(props.getString(property));
          break;
        }
        case 9: {
          targetUI.setAnimationTimingFunction(props.getString(property));
          break;
        }
        case 10: {
          // The background shorthand goes to setBackGround, with a capital G, while its longhands
          // use their own setters.
          targetUI.setBackGround(props.getString(property));
          break;
        }
        case 11: {
          targetUI.setBackgroundClip(props.getString(property));
          break;
        }
        case 12: {
          // background-color is read as an int with fallback 0, unlike the string-valued
          // background longhands around it.
          targetUI.setBackgroundColor(props.getInt(property, 0));
          break;
        }
        case 13: {
          targetUI.setBackgroundImage(props.getString(property));
          break;
        }
        case 14: {
          targetUI.setBackgroundOrigin(props.getString(property));
          break;
        }
        case 15: {
          targetUI.setBackgroundPosition(props.getString(property));
          break;
        }
        case 16: {
          targetUI.setBackgroundRepeat(props.getString(property));
          break;
        }
        case 17: {
          targetUI.setBackgroundSize(props.getString(property));
          break;
        }
        case 18: {
          // blur-radius is read as a string, not as a number.
          targetUI.setBlurRadius(props.getString(property));
          break;
        }
        case 19: {
          // For setBorder, the first argument selects the side: border passes 0, border-left 1,
          // border-right 2, border-top 3 and border-bottom 4.
          targetUI.setBorder(0, props.getString(property));
          break;
        }
        case 20: {
          targetUI.setBorder(4, props.getString(property));
          break;
        }
        case 21: {
          // Per-side colors use a different numbering from setBorder: left 0, right 1, top 2 and
          // bottom 3. So border-bottom-color passes 3 where border-bottom passes 4.
          targetUI.setBorderColor(3, (props.isNull(property))?null:props.getInt(property, 0));
          break;
        }
        case 22: {
          // Radius corners number from 0 for the border-radius shorthand, then top-left 1,
          // top-right 2, bottom-right 3 and bottom-left 4, which is why bottom-left passes 4 here.
          targetUI.setBorderRadius(4, props.getString(property));
          break;
        }
        case 23: {
          targetUI.setBorderRadius(3, props.getString(property));
          break;
        }
        case 24: {
          // setBorderStyle and setBorderWidth share the numbering of setBorder: 0 for all sides,
          // then left 1, right 2, top 3 and bottom 4.
          targetUI.setBorderStyle(4, props.getString(property));
          break;
        }
        case 25: {
          targetUI.setBorderWidth(4, props.getString(property));
          break;
        }
        case 26: {
          // The border-color shorthand goes to the single-argument string overload, not to the
          // int-per-side form used by the four side colors.
          targetUI.setBorderColor(props.getString(property));
          break;
        }
        case 27: {
          targetUI.setBorder(1, props.getString(property));
          break;
        }
        case 28: {
          // The isNull test runs first, so a null value reaches the setter as a null Integer
          // instead of going through getInt.
          targetUI.setBorderColor(0, (props.isNull(property))?null:props.getInt(property, 0));
          break;
        }
        case 29: {
          targetUI.setBorderStyle(1, props.getString(property));
          break;
        }
        case 30: {
          targetUI.setBorderWidth(1, props.getString(property));
          break;
        }
        case 31: {
          targetUI.setBorderRadius(0, props.getString(property));
          break;
        }
        case 32: {
          targetUI.setBorder(2, props.getString(property));
          break;
        }
        case 33: {
          targetUI.setBorderColor(1, (props.isNull(property))?null:props.getInt(property, 0));
          break;
        }
        case 34: {
          targetUI.setBorderStyle(2, props.getString(property));
          break;
        }
        case 35: {
          targetUI.setBorderWidth(2, props.getString(property));
          break;
        }
        case 36: {
          targetUI.setBorderStyle(0, props.getString(property));
          break;
        }
        case 37: {
          targetUI.setBorder(3, props.getString(property));
          break;
        }
        case 38: {
          targetUI.setBorderColor(2, (props.isNull(property))?null:props.getInt(property, 0));
          break;
        }
        case 39: {
          targetUI.setBorderRadius(1, props.getString(property));
          break;
        }
        case 40: {
          targetUI.setBorderRadius(2, props.getString(property));
          break;
        }
        case 41: {
          targetUI.setBorderStyle(3, props.getString(property));
          break;
        }
        case 42: {
          targetUI.setBorderWidth(3, props.getString(property));
          break;
        }
        case 43: {
          // border-width comes last in the name order but passes setter index 0, the all-sides
          // slot.
          targetUI.setBorderWidth(0, props.getString(property));
          break;
        }
        case 44: {
          // box-shadow, caret-color and clip-radius all take strings, and clip-radius calls
          // setClipToRadius.
          targetUI.setBoxShadow(props.getString(property));
          break;
        }
        case 45: {
          targetUI.setCaretColor(props.getString(property));
          break;
        }
        case 46: {
          targetUI.setClipToRadius(props.getString(property));
          break;
        }
        case 47: {
          // cover-start is read as a primitive boolean with fallback false.
          targetUI.setCoverStart(props.getBoolean(property, false));
          break;
        }
        case 48: {
          // The four transition-name keys (enter, exit, pause and resume) are scattered
          // alphabetically, but each one forwards its string unchanged.
          targetUI.setEnterTransitionName(props.getString(property));
          break;
        }
        case 49: {
          targetUI.setExitTransitionName(props.getString(property));
          break;
        }
        case 50: {
          // focusable and ignore-focus keep three states: null when the value is null, and
          // otherwise the boolean with fallback false, passed boxed to the setter.
          targetUI.setFocusable((props.isNull(property))?null:props.getBoolean(property, false));
          break;
        }
        case 51: {
          // font-size uses 1E21F as its fallback, which is the value the setter receives when
          // getFloat finds nothing to read.
          targetUI.setFontSize(props.getFloat(property, 1E21F));
          break;
        }
        case 52: {
          // idSelector is the only camel-case key, and the match is exact and case-sensitive, so
          // it must arrive spelled this way.
          targetUI.setIdSelector(props.getString(property));
          break;
        }
        case 53: {
          targetUI.setIgnoreFocus((props.isNull(property))?null:props.getBoolean(property, false));
          break;
        }
        case 54: {
          // The twelve layout-animation keys split into create, delete and update groups, each
          // with delay, duration, property and timing-function, and each key maps one to one onto
          // its setter.
          targetUI.setLayoutAnimationCreateDelay(props.getString(property));
          break;
        }
        case 55: {
          targetUI.setLayoutAnimationCreateDuration(props.getString(property));
          break;
        }
        case 56: {
          targetUI.setLayoutAnimationCreateProperty(props.getString(property));
          break;
        }
        case 57: {
          // The timing-function keys call setters that end in TimingFunc, not TimingFunction.
          targetUI.setLayoutAnimationCreateTimingFunc(props.getString(property));
          break;
        }
        case 58: {
          targetUI.setLayoutAnimationDeleteDelay(props.getString(property));
          break;
        }
        case 59: {
          targetUI.setLayoutAnimationDeleteDuration(props.getString(property));
          break;
        }
        case 60: {
          targetUI.setLayoutAnimationDeleteProperty(props.getString(property));
          break;
        }
        case 61: {
          targetUI.setLayoutAnimationDeleteTimingFunc(props.getString(property));
          break;
        }
        case 62: {
          targetUI.setLayoutAnimationUpdateDelay(props.getString(property));
          break;
        }
        case 63: {
          targetUI.setLayoutAnimationUpdateDuration(props.getString(property));
          break;
        }
        case 64: {
          targetUI.setLayoutAnimationUpdateProperty(props.getString(property));
          break;
        }
        case 65: {
          targetUI.setLayoutAnimationUpdateTimingFunc(props.getString(property));
          break;
        }
        case 66: {
          // lynx-test-tag is stored through setTestID.
          targetUI.setTestID(props.getString(property));
          break;
        }
        case 67: {
          // The mode attribute is applied through setObjectFit.
          targetUI.setObjectFit(props.getString(property));
          break;
        }
        case 68: {
          targetUI.setName(props.getString(property));
          break;
        }
        case 69: {
          // opacity goes to setAlpha with fallback 1.
          targetUI.setAlpha(props.getFloat(property, 1));
          break;
        }
        case 70: {
          // outline and its three longhands each take a string, unlike the per-side border colors,
          // which are read as ints.
          targetUI.setOutline(props.getString(property));
          break;
        }
        case 71: {
          targetUI.setOutlineColor(props.getString(property));
          break;
        }
        case 72: {
          targetUI.setOutlineStyle(props.getString(property));
          break;
        }
        case 73: {
          targetUI.setOutlineWidth(props.getString(property));
          break;
        }
        case 74: {
          // overflow, overflow-x and overflow-y go to three separate setters, and nothing here
          // derives the axis values from the shorthand.
          targetUI.setOverflow(props.getString(property));
          break;
        }
        case 75: {
          targetUI.setOverflowX(props.getString(property));
          break;
        }
        case 76: {
          targetUI.setOverflowY(props.getString(property));
          break;
        }
        case 77: {
          targetUI.setPauseTransitionName(props.getString(property));
          break;
        }
        case 78: {
          targetUI.setPlaceholder(props.getString(property));
          break;
        }
        case 79: {
          // repeat falls back to false, while user-interaction-enabled below falls back to true,
          // so these two booleans take opposite values when nothing is read.
          targetUI.setRepeat(props.getBoolean(property, false));
          break;
        }
        case 80: {
          targetUI.setResumeTransitionName(props.getString(property));
          break;
        }
        case 81: {
          // shared-element calls setShareElement, without the d.
          targetUI.setShareElement(props.getString(property));
          break;
        }
        case 82: {
          // src goes to setSource as a string.
          targetUI.setSource(props.getString(property));
          break;
        }
        case 83: {
          // transform and transform-origin are forwarded as raw strings.
          targetUI.setTransform(props.getString(property));
          break;
        }
        case 84: {
          targetUI.setTransformOrigin(props.getString(property));
          break;
        }
        case 85: {
          targetUI.setUserInteractionEnabled(props.getBoolean(property, true));
          break;
        }
        case 86: {
          // Two keys reach setVisibility: visibility passes a string to one overload, and visible
          // passes an int with fallback 1 to the other. The overload used therefore depends on the
          // key, not on the value.
          targetUI.setVisibility(props.getString(property));
          break;
        }
        case 87: {
          targetUI.setVisibility(props.getInt(property, 1));
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      // The new exception keeps only the cause's message, placed on its own line after the
      // property name.
      throw new RuntimeException("setProperty error: " + property + "\n" + e.getMessage());
    }
  }
}

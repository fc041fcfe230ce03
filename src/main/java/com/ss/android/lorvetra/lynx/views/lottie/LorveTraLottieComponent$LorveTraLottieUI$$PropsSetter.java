/*
 * Applies one changed property to a LorveTraLottieUI by matching its name and reading the value
 * with the StylesDiffMap getter that fits the setter's parameter type. Side- and corner-specific
 * border properties share setters and differ only by an integer index. Several cases keep an
 * explicit null as a boxed null rather than a fallback. Names without a case are ignored, and any
 * exception is printed and rethrown as a RuntimeException tagged with the property name.
 */
package com.ss.android.lorvetra.lynx.views.lottie;

import com.lynx.tasm.behavior.StylesDiffMap;
import com.lynx.tasm.behavior.utils.LynxUISetter;

import app.util2.StringLogUtils;

public class LorveTraLottieComponent$LorveTraLottieUI$$PropsSetter implements LynxUISetter<LorveTraLottieComponent.LorveTraLottieUI> {
  @Override
  public void setProperty(LorveTraLottieComponent.LorveTraLottieUI ui, java.lang.String name, StylesDiffMap params){
    try {
      // There is no default branch, so an unrecognised name leaves the UI unchanged and raises no
      // error.
      switch (name) {
        case "accessibility-label":
          // String properties are read with getString and handed to the setter as raw text.
          ui.setAccessibilityLabel(params.getString(name));
          break;
        case "animation":
          ui.setAnimation(params.getString(name));
          break;
        case "animation-delay":
          ui.setAnimationDelay(params.getString(name));
          break;
        case "animation-direction":
          ui.setAnimationDirection(params.getString(name));
          break;
        case "animation-duration":
          ui.setAnimationDuration(params.getString(name));
          break;
        case "animation-fill-mode":
          ui.setAnimationFillMode(params.getString(name));
          break;
        case "animation-iteration-count":
          ui.setAnimationIterationCount(params.getString(name));
          break;
        case "animation-name":
          ui.setAnimationName(params.getString(name));
          break;
        case "animation-play-state":
          ui.setAnimationPlayState(params.getString(name));
          break;
        case "animation-timing-function":
          ui.setAnimationTimingFunction(params.getString(name));
          break;
        case "autolifecycle":
          // The second argument is the fallback used when the map holds no value, so
          // autolifecycle, autoplay, keeplastframe and user-interaction-enabled default to true.
          ui.setAutoLifecycle(params.getBoolean(name, true));
          break;
        case "autoplay":
          ui.setAutoPlay(params.getBoolean(name, true));
          break;
        case "background":
          ui.setBackGround(params.getString(name));
          break;
        case "background-clip":
          ui.setBackgroundClip(params.getString(name));
          break;
        case "background-color":
          // Colour arrives as an int, with 0 as the fallback when no value is present.
          ui.setBackgroundColor(params.getInt(name, 0));
          break;
        case "background-image":
          ui.setBackgroundImage(params.getString(name));
          break;
        case "background-origin":
          ui.setBackgroundOrigin(params.getString(name));
          break;
        case "background-position":
          ui.setBackgroundPosition(params.getString(name));
          break;
        case "background-repeat":
          ui.setBackgroundRepeat(params.getString(name));
          break;
        case "background-size":
          ui.setBackgroundSize(params.getString(name));
          break;
        case "border":
          // For setBorder, setBorderStyle and setBorderWidth the index picks the side: 0 all
          // sides, 1 left, 2 right, 3 top, 4 bottom. For example, border-top goes to index 3.
          ui.setBorder(0, params.getString(name));
          break;
        case "border-bottom":
          ui.setBorder(4, params.getString(name));
          break;
        case "border-bottom-color":
          // Indexed setBorderColor has no all-sides slot and uses 0 left, 1 right, 2 top, 3
          // bottom, so bottom is 3 here while bottom border, style and width use 4. The combined
          // border-color goes to the string overload instead. A null value reaches the setter as
          // null rather than as 0.
          ui.setBorderColor(3, !params.isNull(name) ? params.getInt(name, 0) : null);
          break;
        case "border-bottom-left-radius":
          // setBorderRadius numbers corners clockwise from top-left: 0 all corners, 1 top-left, 2
          // top-right, 3 bottom-right, 4 bottom-left.
          ui.setBorderRadius(4, params.getString(name));
          break;
        case "border-bottom-right-radius":
          ui.setBorderRadius(3, params.getString(name));
          break;
        case "border-bottom-style":
          ui.setBorderStyle(4, params.getString(name));
          break;
        case "border-bottom-width":
          ui.setBorderWidth(4, params.getString(name));
          break;
        case "border-color":
          ui.setBorderColor(params.getString(name));
          break;
        case "border-left":
          ui.setBorder(1, params.getString(name));
          break;
        case "border-left-color":
          ui.setBorderColor(0, !params.isNull(name) ? params.getInt(name, 0) : null);
          break;
        case "border-left-style":
          ui.setBorderStyle(1, params.getString(name));
          break;
        case "border-left-width":
          ui.setBorderWidth(1, params.getString(name));
          break;
        case "border-radius":
          ui.setBorderRadius(0, params.getString(name));
          break;
        case "border-right":
          ui.setBorder(2, params.getString(name));
          break;
        case "border-right-color":
          ui.setBorderColor(1, !params.isNull(name) ? params.getInt(name, 0) : null);
          break;
        case "border-right-style":
          ui.setBorderStyle(2, params.getString(name));
          break;
        case "border-right-width":
          ui.setBorderWidth(2, params.getString(name));
          break;
        case "border-style":
          ui.setBorderStyle(0, params.getString(name));
          break;
        case "border-top":
          ui.setBorder(3, params.getString(name));
          break;
        case "border-top-color":
          ui.setBorderColor(2, !params.isNull(name) ? params.getInt(name, 0) : null);
          break;
        case "border-top-left-radius":
          ui.setBorderRadius(1, params.getString(name));
          break;
        case "border-top-right-radius":
          ui.setBorderRadius(2, params.getString(name));
          break;
        case "border-top-style":
          ui.setBorderStyle(3, params.getString(name));
          break;
        case "border-top-width":
          ui.setBorderWidth(3, params.getString(name));
          break;
        case "border-width":
          ui.setBorderWidth(0, params.getString(name));
          break;
        case "box-shadow":
          ui.setBoxShadow(params.getString(name));
          break;
        case "caret-color":
          ui.setCaretColor(params.getString(name));
          break;
        case "clip-radius":
          ui.setClipToRadius(params.getString(name));
          break;
        case "enter-transition-name":
          ui.setEnterTransitionName(params.getString(name));
          break;
        case "exit-transition-name":
          ui.setExitTransitionName(params.getString(name));
          break;
        case "focusable":
          // An explicit null is passed as a boxed null, so the setter can tell an unset value from
          // false. Otherwise the value is read with false as the fallback.
          ui.setFocusable(!params.isNull(name) ? params.getBoolean(name, false) : null);
          break;
        case "font-size":
          ui.setFontSize(params.getFloat(name, 1E21F));
          break;
        case "idSelector":
          ui.setIdSelector(params.getString(name));
          break;
        case "ignore-focus":
          ui.setIgnoreFocus(!params.isNull(name) ? params.getBoolean(name, false) : null);
          break;
        case "keeplastframe":
          ui.setKeepLastFrame(params.getBoolean(name, true));
          break;
        case "layout-animation-create-delay":
          ui.setLayoutAnimationCreateDelay(params.getString(name));
          break;
        case "layout-animation-create-duration":
          ui.setLayoutAnimationCreateDuration(params.getString(name));
          break;
        case "layout-animation-create-property":
          ui.setLayoutAnimationCreateProperty(params.getString(name));
          break;
        case "layout-animation-create-timing-function":
          ui.setLayoutAnimationCreateTimingFunc(params.getString(name));
          break;
        case "layout-animation-delete-delay":
          ui.setLayoutAnimationDeleteDelay(params.getString(name));
          break;
        case "layout-animation-delete-duration":
          ui.setLayoutAnimationDeleteDuration(params.getString(name));
          break;
        case "layout-animation-delete-property":
          ui.setLayoutAnimationDeleteProperty(params.getString(name));
          break;
        case "layout-animation-delete-timing-function":
          ui.setLayoutAnimationDeleteTimingFunc(params.getString(name));
          break;
        case "layout-animation-update-delay":
          ui.setLayoutAnimationUpdateDelay(params.getString(name));
          break;
        case "layout-animation-update-duration":
          ui.setLayoutAnimationUpdateDuration(params.getString(name));
          break;
        case "layout-animation-update-property":
          ui.setLayoutAnimationUpdateProperty(params.getString(name));
          break;
        case "layout-animation-update-timing-function":
          ui.setLayoutAnimationUpdateTimingFunc(params.getString(name));
          break;
        case "loop":
          // loop falls back to 0 and goes unchanged to the LottieView's setLoop.
          ui.setLoop(params.getInt(name, 0));
          break;
        case "lynx-test-tag":
          ui.setTestID(params.getString(name));
          break;
        case "name":
          ui.setName(params.getString(name));
          break;
        case "objectfit":
          ui.setObjectFit(params.getString(name));
          break;
        case "opacity":
          // opacity maps to setAlpha with a fallback of 1.
          ui.setAlpha(params.getFloat(name, 1));
          break;
        case "outline":
          ui.setOutline(params.getString(name));
          break;
        case "outline-color":
          ui.setOutlineColor(params.getString(name));
          break;
        case "outline-style":
          ui.setOutlineStyle(params.getString(name));
          break;
        case "outline-width":
          ui.setOutlineWidth(params.getString(name));
          break;
        case "overflow":
          ui.setOverflow(params.getString(name));
          break;
        case "overflow-x":
          ui.setOverflowX(params.getString(name));
          break;
        case "overflow-y":
          ui.setOverflowY(params.getString(name));
          break;
        case "pause-transition-name":
          ui.setPauseTransitionName(params.getString(name));
          break;
        case "playstatus":
          ui.setPlayStatus(params.getString(name));
          break;
        case "rate":
          // rate falls back to 10. setUpdateRate ignores values of 0 or less, so rate 0 or -5
          // keeps the previous update rate.
          ui.setUpdateRate(params.getInt(name, 10));
          break;
        case "resume-transition-name":
          ui.setResumeTransitionName(params.getString(name));
          break;
        case "seek":
          // setProgress applies the value without consulting the mutability check that guards the
          // other animation setters.
          ui.setProgress(params.getFloat(name, 0));
          break;
        case "shared-element":
          ui.setShareElement(params.getString(name));
          break;
        case "speed":
          // speed falls back to 0, which setSpeed rejects because it only accepts values above 0.
          // A missing speed therefore leaves the current speed in place.
          ui.setSpeed(params.getFloat(name, 0));
          break;
        case "src":
          // A null or empty src is reported by setSrc and not applied.
          ui.setSrc(params.getString(name));
          break;
        case "transform":
          ui.setTransform(params.getString(name));
          break;
        case "transform-origin":
          ui.setTransformOrigin(params.getString(name));
          break;
        case "user-interaction-enabled":
          ui.setUserInteractionEnabled(params.getBoolean(name, true));
          break;
        case "visibility":
          // visibility (a string) and visible (an int with fallback 1) reach different
          // setVisibility overloads.
          ui.setVisibility(params.getString(name));
          break;
        case "visible":
          ui.setVisibility(params.getInt(name, 1));
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(StringLogUtils.appendExceptionString(e,StringLogUtils.concat("setProperty error: ", name, "\n")));
    }
  }
}

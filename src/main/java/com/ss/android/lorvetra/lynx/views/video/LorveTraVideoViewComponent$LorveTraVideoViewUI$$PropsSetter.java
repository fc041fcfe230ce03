/*
 * Applies one changed prop of a video element at a time: the caller passes the UI, the key and the
 * diff map, and the switch reads the value with the accessor that matches the setter's parameter
 * type before calling that setter. Text props go through getString, flags through getBoolean, and
 * numbers through getInt or getFloat with a fallback. A few nullable props keep an explicit null.
 * The setters are declared on LorveTraVideoViewUI or inherited from its base classes, and this
 * class keeps no state between calls.
 */
package com.ss.android.lorvetra.lynx.views.video;

import com.lynx.tasm.behavior.StylesDiffMap;
import com.lynx.tasm.behavior.utils.LynxUISetter;

import app.util2.StringLogUtils;

/**
 * Maps each changed prop key to its setter on LorveTraVideoViewUI. Unknown keys fall into the empty
 * default case and are ignored. Any exception from a setter is logged and rethrown as a
 * RuntimeException with the key added, so one bad value stops the call rather than being skipped.
 */
public class LorveTraVideoViewComponent$LorveTraVideoViewUI$$PropsSetter implements LynxUISetter<com.ss.android.lorvetra.lynx.views.video.LorveTraVideoViewComponent.LorveTraVideoViewUI> {
    @Override
    public void setProperty(com.ss.android.lorvetra.lynx.views.video.LorveTraVideoViewComponent.LorveTraVideoViewUI ui, String key, StylesDiffMap styleMap) {
        // Every setter call is inside this try, so a failure in any case reaches the handler at
        // the bottom.
        try {
            // A null key makes the String switch throw NullPointerException; that happens inside
            // the try, so it is also wrapped with the key.
            switch (key) {
                case "accessibility-label": {
                    ui.setAccessibilityLabel(styleMap.getString(key));
                    break;
                }
                // Each animation-* key hands the raw string to its setter unparsed, so any parsing
                // and validation belong to the setter.
                case "animation": {
                    ui.setAnimation(styleMap.getString(key));
                    break;
                }
                case "animation-delay": {
                    ui.setAnimationDelay(styleMap.getString(key));
                    break;
                }
                case "animation-direction": {
                    ui.setAnimationDirection(styleMap.getString(key));
                    break;
                }
                case "animation-duration": {
                    ui.setAnimationDuration(styleMap.getString(key));
                    break;
                }
                case "animation-fill-mode": {
                    ui.setAnimationFillMode(styleMap.getString(key));
                    break;
                }
                case "animation-iteration-count": {
                    ui.setAnimationIterationCount(styleMap.getString(key));
                    break;
                }
                case "animation-name": {
                    ui.setAnimationName(styleMap.getString(key));
                    break;
                }
                case "animation-play-state": {
                    ui.setAnimationPlayState(styleMap.getString(key));
                    break;
                }
                case "animation-timing-function": {
                    ui.setAnimationTimingFunction(styleMap.getString(key));
                    break;
                }
                // The boolean fallbacks here match the defaultBoolean of the same @LynxProp in
                // LorveTraVideoViewUI: false for autolifecycle, autoplay, muted and repeat, and
                // true for preload.
                case "autolifecycle": {
                    ui.setAutoLifecycle(styleMap.getBoolean(key, false));
                    break;
                }
                // setAutoPlay may keep the value in pendingAutoPlay when the video controller does
                // not exist yet; onPropsUpdated replays it later.
                case "autoplay": {
                    ui.setAutoPlay(styleMap.getBoolean(key, false));
                    break;
                }
                case "background": {
                    ui.setBackGround(styleMap.getString(key));
                    break;
                }
                case "background-clip": {
                    ui.setBackgroundClip(styleMap.getString(key));
                    break;
                }
                // The color arrives as an int, and an absent value becomes 0.
                case "background-color": {
                    ui.setBackgroundColor(styleMap.getInt(key, 0));
                    break;
                }
                case "background-image": {
                    ui.setBackgroundImage(styleMap.getString(key));
                    break;
                }
                case "background-origin": {
                    ui.setBackgroundOrigin(styleMap.getString(key));
                    break;
                }
                case "background-position": {
                    ui.setBackgroundPosition(styleMap.getString(key));
                    break;
                }
                case "background-repeat": {
                    ui.setBackgroundRepeat(styleMap.getString(key));
                    break;
                }
                case "background-size": {
                    ui.setBackgroundSize(styleMap.getString(key));
                    break;
                }
                // For setBorder, setBorderStyle and setBorderWidth the side index is 0 for all
                // sides, 1 left, 2 right, 3 top and 4 bottom. Keep these numbers in step when
                // adding cases.
                case "border": {
                    ui.setBorder(0, styleMap.getString(key));
                    break;
                }
                case "border-bottom": {
                    ui.setBorder(4, styleMap.getString(key));
                    break;
                }
                case "border-bottom-color": {
                    // Side colors use a different index set (0 left, 1 right, 2 top, 3 bottom),
                    // and the all-sides form is the string overload under border-color. The
                    // conditional boxes the int, so an explicit null value is passed on as null
                    // instead of the fallback 0.
                    ui.setBorderColor(3,!styleMap.isNull(key) ? styleMap.getInt(key, 0) : null);
                    break;
                }
                // Radius indices are 0 for all corners, 1 top-left, 2 top-right, 3 bottom-right
                // and 4 bottom-left. LorveTraVideoViewUI overrides setBorderRadius, so each of
                // these cases also pushes new corner radii to the video view.
                case "border-bottom-left-radius": {
                    ui.setBorderRadius(4, styleMap.getString(key));
                    break;
                }
                case "border-bottom-right-radius": {
                    ui.setBorderRadius(3, styleMap.getString(key));
                    break;
                }
                case "border-bottom-style": {
                    ui.setBorderStyle(4, styleMap.getString(key));
                    break;
                }
                case "border-bottom-width": {
                    ui.setBorderWidth(4, styleMap.getString(key));
                    break;
                }
                // The shorthand color goes through the string overload with no index, unlike the
                // per-side colors above.
                case "border-color": {
                    ui.setBorderColor(styleMap.getString(key));
                    break;
                }
                case "border-left": {
                    ui.setBorder(1, styleMap.getString(key));
                    break;
                }
                case "border-left-color": {
                    ui.setBorderColor(0,!styleMap.isNull(key) ? styleMap.getInt(key, 0) : null);
                    break;
                }
                case "border-left-style": {
                    ui.setBorderStyle(1, styleMap.getString(key));
                    break;
                }
                case "border-left-width": {
                    ui.setBorderWidth(1, styleMap.getString(key));
                    break;
                }
                case "border-radius": {
                    ui.setBorderRadius(0, styleMap.getString(key));
                    break;
                }
                case "border-right": {
                    ui.setBorder(2, styleMap.getString(key));
                    break;
                }
                case "border-right-color": {
                    ui.setBorderColor(1,!styleMap.isNull(key) ? styleMap.getInt(key, 0) : null);
                    break;
                }
                case "border-right-style": {
                    ui.setBorderStyle(2, styleMap.getString(key));
                    break;
                }
                case "border-right-width": {
                    ui.setBorderWidth(2, styleMap.getString(key));
                    break;
                }
                case "border-style": {
                    ui.setBorderStyle(0, styleMap.getString(key));
                    break;
                }
                case "border-top": {
                    ui.setBorder(3, styleMap.getString(key));
                    break;
                }
                case "border-top-color": {
                    ui.setBorderColor(2,!styleMap.isNull(key) ? styleMap.getInt(key, 0) : null);
                    break;
                }
                case "border-top-left-radius": {
                    ui.setBorderRadius(1, styleMap.getString(key));
                    break;
                }
                case "border-top-right-radius": {
                    ui.setBorderRadius(2, styleMap.getString(key));
                    break;
                }
                case "border-top-style": {
                    ui.setBorderStyle(3, styleMap.getString(key));
                    break;
                }
                case "border-top-width": {
                    ui.setBorderWidth(3, styleMap.getString(key));
                    break;
                }
                case "border-width": {
                    ui.setBorderWidth(0, styleMap.getString(key));
                    break;
                }
                case "box-shadow": {
                    ui.setBoxShadow(styleMap.getString(key));
                    break;
                }
                case "caret-color": {
                    ui.setCaretColor(styleMap.getString(key));
                    break;
                }
                case "clip-radius": {
                    ui.setClipToRadius(styleMap.getString(key));
                    break;
                }
                case "enter-transition-name": {
                    ui.setEnterTransitionName(styleMap.getString(key));
                    break;
                }
                case "exit-transition-name": {
                    ui.setExitTransitionName(styleMap.getString(key));
                    break;
                }
                // As with the side colors, an explicit null is passed as a null Boolean rather
                // than false; ignore-focus below follows the same rule.
                case "focusable": {
                    ui.setFocusable(!styleMap.isNull(key) ? styleMap.getBoolean(key, false) : null);
                    break;
                }
                // When getFloat finds no usable value, setFontSize receives 1E21F.
                case "font-size": {
                    ui.setFontSize(styleMap.getFloat(key, 1E21F));
                    break;
                }
                case "idSelector": {
                    ui.setIdSelector(styleMap.getString(key));
                    break;
                }
                case "ignore-focus": {
                    ui.setIgnoreFocus(!styleMap.isNull(key) ? styleMap.getBoolean(key, false) : null);
                    break;
                }
                // Layout animation has three phases, create, delete and update, each with delay,
                // duration, property and timing-function keys. The timing-function keys call the
                // ...TimingFunc setters.
                case "layout-animation-create-delay": {
                    ui.setLayoutAnimationCreateDelay(styleMap.getString(key));
                    break;
                }
                case "layout-animation-create-duration": {
                    ui.setLayoutAnimationCreateDuration(styleMap.getString(key));
                    break;
                }
                case "layout-animation-create-property": {
                    ui.setLayoutAnimationCreateProperty(styleMap.getString(key));
                    break;
                }
                case "layout-animation-create-timing-function": {
                    ui.setLayoutAnimationCreateTimingFunc(styleMap.getString(key));
                    break;
                }
                case "layout-animation-delete-delay": {
                    ui.setLayoutAnimationDeleteDelay(styleMap.getString(key));
                    break;
                }
                case "layout-animation-delete-duration": {
                    ui.setLayoutAnimationDeleteDuration(styleMap.getString(key));
                    break;
                }
                case "layout-animation-delete-property": {
                    ui.setLayoutAnimationDeleteProperty(styleMap.getString(key));
                    break;
                }
                case "layout-animation-delete-timing-function": {
                    ui.setLayoutAnimationDeleteTimingFunc(styleMap.getString(key));
                    break;
                }
                case "layout-animation-update-delay": {
                    ui.setLayoutAnimationUpdateDelay(styleMap.getString(key));
                    break;
                }
                case "layout-animation-update-duration": {
                    ui.setLayoutAnimationUpdateDuration(styleMap.getString(key));
                    break;
                }
                case "layout-animation-update-property": {
                    ui.setLayoutAnimationUpdateProperty(styleMap.getString(key));
                    break;
                }
                case "layout-animation-update-timing-function": {
                    ui.setLayoutAnimationUpdateTimingFunc(styleMap.getString(key));
                    break;
                }
                case "lynx-test-tag": {
                    ui.setTestID(styleMap.getString(key));
                    break;
                }
                // When no controller exists, setMuted stores the flag in pendingMuted and
                // onPropsUpdated applies it later.
                case "muted": {
                    ui.setMuted(styleMap.getBoolean(key, false));
                    break;
                }
                case "name": {
                    ui.setName(styleMap.getString(key));
                    break;
                }
                case "objectfit": {
                    ui.setObjectFit(styleMap.getString(key));
                    break;
                }
                // Opacity is applied through setAlpha, with 1.0f used when the value is absent.
                case "opacity": {
                    ui.setAlpha(styleMap.getFloat(key, 1.0f));
                    break;
                }
                case "outline": {
                    ui.setOutline(styleMap.getString(key));
                    break;
                }
                case "outline-color": {
                    ui.setOutlineColor(styleMap.getString(key));
                    break;
                }
                case "outline-style": {
                    ui.setOutlineStyle(styleMap.getString(key));
                    break;
                }
                case "outline-width": {
                    ui.setOutlineWidth(styleMap.getString(key));
                    break;
                }
                case "overflow": {
                    ui.setOverflow(styleMap.getString(key));
                    break;
                }
                case "overflow-x": {
                    ui.setOverflowX(styleMap.getString(key));
                    break;
                }
                case "overflow-y": {
                    ui.setOverflowY(styleMap.getString(key));
                    break;
                }
                case "pause-transition-name": {
                    ui.setPauseTransitionName(styleMap.getString(key));
                    break;
                }
                // setPlayStatus drops the value before the first props update finishes or while
                // the controller is missing, so a status sent that early is lost.
                case "playstatus": {
                    ui.setPlayStatus(styleMap.getString(key));
                    break;
                }
                // The same setter is also reached from setSrc when the src JSON has a non-empty
                // cover.url.
                case "poster": {
                    ui.setCoverUrl(styleMap.getString(key));
                    break;
                }
                case "preload": {
                    ui.setPreload(styleMap.getBoolean(key, true));
                    break;
                }
                // The rate is sent to the view itself, not to the controller, so it is never
                // queued.
                case "rate": {
                    ui.setCallbackRate(styleMap.getInt(key, 0));
                    break;
                }
                case "repeat": {
                    ui.setLoop(styleMap.getBoolean(key, false));
                    break;
                }
                case "resume-transition-name": {
                    ui.setResumeTransitionName(styleMap.getString(key));
                    break;
                }
                case "shared-element": {
                    ui.setShareElement(styleMap.getString(key));
                    break;
                }
                // The src value is a JSON object string that setSrc parses.
                case "src": {
                    ui.setSrc(styleMap.getString(key));
                    break;
                }
                // An absent value arrives as 0, which setSeek treats as a real seek to 0, because
                // it only skips negatives such as its -1 marker for no pending seek.
                case "time": {
                    ui.setSeek(styleMap.getInt(key, 0));
                    break;
                }
                case "transform": {
                    ui.setTransform(styleMap.getString(key));
                    break;
                }
                case "transform-origin": {
                    ui.setTransformOrigin(styleMap.getString(key));
                    break;
                }
                // Interaction stays enabled (true) when the value is absent.
                case "user-interaction-enabled": {
                    ui.setUserInteractionEnabled(styleMap.getBoolean(key, true));
                    break;
                }
                // The string and int forms reach two different setVisibility overloads, and the
                // int form uses 1 when the value is absent.
                case "visibility": {
                    ui.setVisibility(styleMap.getString(key));
                    break;
                }
                case "visible": {
                    ui.setVisibility(styleMap.getInt(key, 1));
                    break;
                }
                // The fallback 100 becomes full volume once setVolume scales it: 100 / 100 = 1.0.
                case "volume": {
                    ui.setVolume(styleMap.getFloat(key, 100));
                    break;
                }
                case "zoomstatus": {
                    ui.setZoomStatus(styleMap.getString(key));
                    break;
                }
                default: {
                }
            }
        } catch (Exception e) {
            // The stack trace is printed before wrapping, so it reaches the log even if a caller
            // catches the RuntimeException.
            e.printStackTrace();
            throw new RuntimeException(StringLogUtils.appendExceptionString(e, StringLogUtils.buildBuffer("setProperty error: ", key, "\n")));
        }
    }
}

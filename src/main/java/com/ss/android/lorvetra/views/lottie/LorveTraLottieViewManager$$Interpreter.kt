/*
 * Turns a style name and its string value into a call on the Lottie view manager, and undoes a
 * style by calling the same setter with a fixed default. applyStyle parses the value into the
 * setter's parameter type. resetStyle passes the same default that applyStyle hands to the parser
 * for that name. Both methods share one table of ten names, and both cast the manager and the view
 * without checking, so they only work with a LorveTraLottieViewManager driving a LottieView. Any
 * other name goes to parentInterpreter, which is looked up on first need and kept in the field for
 * later calls.
 */
package com.ss.android.lorvetra.views.lottie

import android.view.View
import app.lorvetra.page.StyleApplier
import app.style.apply.ViewStyleRegistry
import app.lorvetra.lottie.LottieView
import com.ss.android.lorvetra.uimanager.BaseContentViewManager
import com.ss.android.lorvetra.uimanager.BaseViewManager

/**
 * Routes style names to the LorveTraLottieViewManager setters. Names it doesn't know are handed to
 * the interpreter registered for BaseContentViewManager.
 */
class `LorveTraLottieViewManager$$Interpreter` : StyleApplier() {
    /**
     * Stays null until a style name outside the table arrives. If the registry returns null, the
     * lookup is tried again on every such name, and the style is dropped because of the safe call.
     */
    @JvmField
    var parentInterpreter: StyleApplier? = null

    override fun applyStyle(viewManager: BaseViewManager, view: View, styleName: String, styleValue: String?) {
        // Throws ClassCastException if another manager type is passed. The view cast in each
        // branch fails the same way for a view that is not a LottieView.
        val finalViewManager = viewManager as LorveTraLottieViewManager
        when (styleName) {
            "keep-last-frame" -> {
                // The second argument is the default handed to the StyleApplier parser; resetStyle
                // uses the same value for this name.
                finalViewManager.setKeepLastFrame(view as LottieView, parseBoolean(styleValue, false))
            }
            "progress" -> {
                finalViewManager.setProgress(view as LottieView, parseFloat(styleValue, 0f))
            }
            "resize-mode" -> {
                // String styles pass the raw value, with the empty string as the default when none
                // is given.
                finalViewManager.setResizeMode(view as LottieView, orDefault(styleValue, ""))
            }
            "url" -> {
                finalViewManager.setUrl(view as LottieView, orDefault(styleValue, ""))
            }
            "loop" -> {
                finalViewManager.setLoop(view as LottieView, parseInt(styleValue, 0))
            }
            "speed" -> {
                finalViewManager.setSpeed(view as LottieView, parseFloat(styleValue, 0f))
            }
            "loop-start-frame" -> {
                finalViewManager.setLoopStartFrame(view as LottieView, parseInt(styleValue, 0))
            }
            "loop-end-frame" -> {
                finalViewManager.setLoopEndFrame(view as LottieView, parseInt(styleValue, 0))
            }
            "auto-play" -> {
                finalViewManager.setAutoPlay(view as LottieView, parseBoolean(styleValue, false))
            }
            "image-assets-folder" -> {
                finalViewManager.setImageAssetsFolder(view as LottieView, orDefault(styleValue, ""))
            }
            else -> {
                if (parentInterpreter == null) {
                    // The cast to a nullable type lets a missing registration through as null
                    // instead of throwing.
                    parentInterpreter = (ViewStyleRegistry.getInstance().findInterpreter(BaseContentViewManager::class.java)) as StyleApplier?
                }
                // The manager is passed on as-is, so the parent sees the Lottie manager through
                // its BaseViewManager type.
                parentInterpreter?.applyStyle(finalViewManager, view, styleName, styleValue)
            }
        }
    }

    /**
     * Every reset value matches the default that applyStyle gives the parser for the same name;
     * for example, speed is reset to 0f, not to a normal playback rate.
     */
    override fun resetStyle(viewManager: BaseViewManager, view: View, styleName: String) {
        val finalViewManager = viewManager as LorveTraLottieViewManager
        when (styleName) {
            "keep-last-frame" -> {
                finalViewManager.setKeepLastFrame(view as LottieView, false)
            }
            "progress" -> {
                finalViewManager.setProgress(view as LottieView, 0f)
            }
            "resize-mode" -> {
                finalViewManager.setResizeMode(view as LottieView, "")
            }
            "url" -> {
                finalViewManager.setUrl(view as LottieView, "")
            }
            "loop" -> {
                finalViewManager.setLoop(view as LottieView, 0)
            }
            "speed" -> {
                finalViewManager.setSpeed(view as LottieView, 0.0f)
            }
            "loop-start-frame" -> {
                finalViewManager.setLoopStartFrame(view as LottieView, 0)
            }
            "loop-end-frame" -> {
                finalViewManager.setLoopEndFrame(view as LottieView, 0)
            }
            "auto-play" -> {
                finalViewManager.setAutoPlay(view as LottieView, false)
            }
            "image-assets-folder" -> {
                finalViewManager.setImageAssetsFolder(view as LottieView, "")
            }
            else -> {
                // Shares the cached field with applyStyle, so whichever method first meets an
                // unknown name does the lookup for both.
                if (parentInterpreter == null) {
                    parentInterpreter = (ViewStyleRegistry.getInstance().findInterpreter(BaseContentViewManager::class.java)) as StyleApplier?
                }
                parentInterpreter?.resetStyle(finalViewManager, view, styleName)
            }
        }
    }
}

/*
 * Shows an integer as a row of digit views and animates a change to another number in two phases.
 * animateTo marks which decimal positions differ, then overlays clean-effect views on every
 * position when the digit count changes, or only on the changed positions otherwise. When the
 * first clean view finishes, a task object rebuilds the number views, and a chain of posted tasks
 * reveals digits one at a time, 200 ms apart. digitViews and changedFlags are shared across these
 * steps, so animateTo must fill changedFlags before RebuildTask and advanceAnimation read it.
 */
package app.clean.lightnum

import android.content.Context
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.cache.image.MainThreadPoster
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.pow

class RollingNumberView(context: Context) : FrameLayout(context) {
    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Number views for the current rebuild, most significant first; the reveal chains index into
     * it and clear it when they pass its end.
     */
    private val digitViews = mutableListOf<LightNumberView>()
    /**
     * The first digit starts at (slotCount - digitCount) * slotSpacing, so a 3-digit number starts
     * one spacing in.
     */
    private val slotCount = 4
    /**
     * One entry per digit of newNum: 1 if it differs from oldNum's digit at that position, else 0;
     * stored most significant first once reversed.
     */
    private val changedFlags = mutableListOf<Int>()

    fun animateTo(newNum: Int, oldNum: Int) {
        digitViews.clear()
        changedFlags.clear()
        // A zero target skips the comparison and lays out oldNum's digits directly through
        // initDigits, with no clean effect.
        if (newNum == 0) {
            initDigits(oldNum)
            return
        }

        changedFlags.clear()

        val newDigitCount = digitCount(newNum)


        for (i in 0 until newDigitCount) {
            // Index i is the power of ten, so digits are read least significant first; newNum 125
            // and oldNum 120 give flags 1, 0, 0.
            val newVal = if (i > digitCount(newNum)) -1 else (newNum / 10.0.pow(i.toDouble())).toInt() % 10
            val oldVal = if (i > digitCount(oldNum)) -1 else  (oldNum / 10.0.pow(i.toDouble())).toInt() % 10

            if (newVal != oldVal) {
                changedFlags.add(1)
            } else {
                changedFlags.add(0)
            }
        }

        // Reversing aligns flags with view indices, which run most significant first: 1, 0, 0
        // becomes 0, 0, 1.
        changedFlags.reverse()

        // A change in length moves every digit's slot, so all positions get a clean view.
        if (digitCount(newNum) != digitCount(oldNum)) {
            val endTask = InitTask2(oldNum)
            //play as a whole
            val cleanViews = mutableListOf<LightCleanView>()
            val digitStartX = (slotCount - digitCount(newNum)) * Dimens.instance.slotSpacing
            for (i in 0 until newDigitCount) {
                val tView = LightCleanView(context).apply {
                    translationX = digitStartX + i.toFloat() * Dimens.instance.digitWidth
                }
                cleanViews.add(tView)
            }
            for(i in cleanViews.indices) {
                if (cleanViews[i].parent == null) {
                    addView(cleanViews[i], LayoutParams(Dimens.instance.cleanWidth, Dimens.instance.digitHeight))
                    if(i > 0) cleanViews[i].playCleanAnimation()
                }
            }
            // Only view 0 carries the completion callback; when it finishes, initDigits rebuilds
            // the row from oldNum.
            cleanViews[0].playCleanAnimation { endTask() }
        } else {
            //play only the changed digits
            val endTask = RebuildTask(oldNum)

            val cleanViews = mutableListOf<LightCleanView>()
            val digitStartX = (slotCount - digitCount(newNum)) * Dimens.instance.slotSpacing
            for (i in 0 until newDigitCount) {
                // Only flagged positions get a clean view; if newNum equals oldNum the list is
                // empty and RebuildTask never runs.
                if(changedFlags[i] == 1) {
                    val tView = LightCleanView(context).apply {
                        translationX = digitStartX + i.toFloat() * Dimens.instance.digitWidth
                    }
                    cleanViews.add(tView)
                }
            }
            for(i in cleanViews.indices) {
                addView(cleanViews[i], LayoutParams(Dimens.instance.cleanWidth, Dimens.instance.digitHeight))
                // Every clean view plays, but only the first one's callback starts the rebuild.
                cleanViews[i].playCleanAnimation { if (i == 0) endTask() }
            }
        }
    }

    private fun removeDigitViews() {
        // Walks backwards so that removing a child doesn't shift the indices still to visit;
        // children of other types, such as the clean views, stay.
        for(i in this.childCount - 1 downTo 0) {
            val childView = getChildAt(i)
            if(childView is LightNumberView) {
                removeView(childView)
            }
        }
    }

    /**
     * Zero needs its own case because log10(0) is negative infinity; otherwise the result is
     * floor(log10|num|) + 1, so 125 gives 3 and -40 gives 2.
     */
    private fun digitCount(num: Int) = when(num) {
        0 -> 1
        else -> log10(abs(num.toDouble())).toInt() + 1
    }
    private fun initDigits(initNum: Int) {
        removeDigitViews()
        val initStartX = (slotCount - digitCount(initNum)) * Dimens.instance.slotSpacing
        for(i in 0 until digitCount(initNum)) {
            digitViews.add(LightNumberView(context).apply {
                translationX = initStartX + i.toFloat() * Dimens.instance.digitWidth
            })
        }
        for(i in digitViews.indices) {
            addView(digitViews[i], LayoutParams(Dimens.instance.digitWidth, Dimens.instance.digitHeight))
        }
        // Starts revealing every digit, one every 200 ms.
        animateDigit(0, initNum)
    }


    /**
     * Completion callback that lays out and reveals the captured number from scratch.
     */
    inner class InitTask2(val curNum: Int):()-> Unit {
        override fun invoke() {
            initDigits(curNum)
        }
    }
    /**
     * Completion callback for the same-length case; it reads changedFlags, so it relies on
     * animateTo having filled them.
     */
    inner class RebuildTask(val curNum: Int):()-> Unit {
        override fun invoke() {
            //animate
            removeDigitViews()
            val initStartX = (slotCount - digitCount(curNum)) * Dimens.instance.slotSpacing

            for(i in 0 until digitCount(curNum)) {
                digitViews.add(LightNumberView(context).apply {
                    translationX = initStartX + i.toFloat() * Dimens.instance.digitWidth
                })
            }

            for(i in digitViews.indices) {
                if(digitViews[i].parent == null) {
                    addView(digitViews[i], LayoutParams(Dimens.instance.digitWidth, Dimens.instance.digitHeight))
                    // The position counts from the right: for 125, index 0 is power 2, giving 125
                    // / 100 % 10 = 1.
                    if(changedFlags[i] == 0) {
                        // unchanged digits show their final frame right away
                        digitViews[i].showLastFrame(
                            if (digitCount(curNum) - 1 - i > digitCount(curNum)) -1 else (curNum / 10.0.pow((digitCount(curNum) - 1 - i).toDouble()))
                                .toInt() % 10
                        )
                    }
                }
            }

            advanceAnimation(0, curNum)
        }
    }

    inner class AnimateTask(val curIndex: Int, val curNum: Int):()-> Unit {
        override fun invoke() {
            animateDigit(curIndex + 1, curNum)
        }
    }

    inner class AdvanceTask(val curIndex: Int, val curNum: Int):()-> Unit {
        override fun invoke() {
            advanceAnimation(curIndex + 1, curNum)
        }
    }

    /**
     * Shows only flagged digits, posting the next step 200 ms later; unflagged indices are skipped
     * at once by recursion, so unchanged digits add no delay.
     */
    private fun advanceAnimation(newIndex: Int, newNum: Int) {
        // Ending clears only the list; the views stay attached to the layout.
        if(newIndex >= digitCount(newNum) || newIndex >= digitViews.size) {
            digitViews.clear()
            return
        }
        if(changedFlags[newIndex] == 1) {
            val digitView = digitViews[newIndex]
            val position = digitCount(newNum) - 1 - newIndex
            digitView.showNumber(
                if (position > digitCount(newNum)) -1 else (newNum / 10.0.pow(position.toDouble())).toInt() % 10
            )
            MainThreadPoster.postDelayed (
                AdvanceTask( newIndex, newNum), 200)
        } else {
            advanceAnimation(newIndex + 1, newNum)
        }
    }
    /**
     * Same stepping as advanceAnimation, but it shows every digit regardless of changedFlags.
     */
    private fun animateDigit(newIndex: Int, newNum: Int) {

        if(newIndex >= digitCount(newNum) || newIndex >= digitViews.size) {
            digitViews.clear()
            return
        }

        val digitView = digitViews[newIndex]
        val position = digitCount(newNum) - 1 - newIndex
        digitView.showNumber(
            if (position > digitCount(newNum)) -1 else (newNum / 10.0.pow(position.toDouble())).toInt() % 10
        )
        MainThreadPoster.postDelayed (
            AnimateTask(newIndex, newNum), 200)
    }

}

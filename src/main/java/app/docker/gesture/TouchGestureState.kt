/*
 * Holds the down position, down time and long-press state of one touch gesture, with equality and
 * hashing computed over all five fields.
 */
package app.docker.gesture

import app.util2.StringLogUtils

class TouchGestureState {
    var downX = 0
    var downY = 0
    var downTime: Long = 0
    var hasLongClicked = false
    var longPressRunnable: Runnable? = null

    override fun toString(): String {
        return StringLogUtils.createBuilderWithString("actionDownTime: ")
                .append(downTime)
                .append("actionDownX: ")
                .append(downX)
                .append("actionDownY: ")
                .append(downY)
                .append("hasLongClicked: ")
                .append(hasLongClicked)
                .toString()
    }

    /**
     * The runnable is compared with its own equals, so two states with different pending
     * long-press tasks never match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TouchGestureState) return false
        return (downTime == other.downTime
                && downX == other.downX
                && downY == other.downY
                && hasLongClicked == other.hasLongClicked
                && longPressRunnable == other.longPressRunnable)
    }

    override fun hashCode(): Int {
        // Folds the 64-bit time into an Int the way Long.hashCode does: for downTime 0x100000002,
        // 2 xor 1 leaves 3.
        var result: Int = (downTime xor (downTime ushr 32)).toInt()
        result = 31 * result + downX
        result = 31 * result + downY
        result = 31 * result + if (hasLongClicked) 1 else 0
        // A null runnable adds 0, which agrees with equals treating two nulls as equal.
        result = 31 * result + (longPressRunnable?.hashCode() ?: 0)
        return result
    }
}

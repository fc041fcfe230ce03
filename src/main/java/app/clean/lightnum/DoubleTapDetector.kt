package app.clean.lightnum

import app.anim.config.Dimens

/**
 * Holds tap timing and position; the timeout comes from Dimens.
 */
class DoubleTapDetector(private val onDoubleTapCallback: () -> Unit) {
    private val doubleTapTimeout = Dimens.doubleTapTimeout

    private var tapTimestamps: LongArray? = null

    private var lastTapX = 0f
    private var lastTapY = 0f
}

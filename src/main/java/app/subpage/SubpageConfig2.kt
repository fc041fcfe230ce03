/*
 * Holds mutable options for one subpage that SubpageLayout and SubpageUtils read: the tinted
 * layer, the enter and exit SubpageAnimType, and how the bottom sheet may be pulled, hidden and
 * sized.
 */
package app.subpage

class SubpageConfig2 {
    /** 是否显示带颜色的蒙层背景 */
    var hasColorBackground = false

    /** 是否需要入场动画 */
    var animateEnter = false

    /** 是否需要出场动画 */
    var animateExit = false

    /** 控制入场动画 */
    var enterTransition = SubpageAnimType.BOTTOM_ENTER

    /** 控制出场动画 */
    var exitTransition = SubpageAnimType.BOTTOM_EXIT

    var onClose: () -> Unit = emptyCallback

    /**
     * Null leaves the behavior's own ratio unchanged; SubpageLayout copies a set value, and a
     * value below 1 also makes it set mDisableInternalChange.
     */
    var maxPullRatio: Float? = null

    var hideable = true // 可以下拉关闭

    var fullWidth = true

    var keepPeekHeight = true

    private object emptyCallback : ()->Unit {
        override fun invoke() {

        }
    }
}

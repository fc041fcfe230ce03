package lib.anim.easing

/** Easing curves: each maps the animation's elapsed fraction (0..1) to the eased fraction. */
enum class Ease {
    LINEAR {
        override fun apply(fraction: Float): Float = fraction
    };

    abstract fun apply(fraction: Float): Float
}

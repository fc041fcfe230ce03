package app.subwindow.half.indicator

/**
 * Enter and exit animation styles of a sub window; DEFAULT lets the window pick its own.
 */
enum class AnimType {
    DEFAULT,
    BOTTOM_ENTER,
    BOTTOM_EXIT,
    RIGHT_ENTER,
    RIGHT_EXIT,
    LEFT_ENTER,
    LEFT_EXIT,
    ALPHA_ENTER,
    ALPHA_EXIT,
    RESET_ALPHA_ENTER,
    RESET_ALPHA_EXIT,
    EMPTY_ENTER,
    EMPTY_EXIT
}

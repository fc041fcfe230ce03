/*
 * Lists the subpage enter and exit animation kinds, each tagged with an integer code: enter codes
 * are even and exit codes odd.
 */
package app.subpage

enum class SubpageAnimType(private val type: Int) {
    BOTTOM_ENTER(0x0000),
    BOTTOM_EXIT(0x0001),
    RIGHT_ENTER(0x0002),
    RIGHT_EXIT(0x0003),
    LEFT_ENTER(0x0004),
    LEFT_EXIT(0x0005),
    ALPHA_ENTER(0x0006),
    ALPHA_EXIT(0x0007),
    EMPTY_ENTER(0x0008),
    EMPTY_EXIT(0x0009);
}

/*
 * Immutable value holder tying a toolbar icon key to its resource id, status key and event name.
 */
package editor

data class EditorToolIconModel constructor(
    val toolbarIconKey: String,
    val toolbarIconResId: Int,
    val toolbarIconStatusKey: String,
    val toolbarIconEventName: String
)

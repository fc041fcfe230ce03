package app.titlebar

/** Told when a title bar has finished expanding (true) or contracting (false). */
interface TitleBarListener {
    fun onToggle(isExpanding: Boolean)
}

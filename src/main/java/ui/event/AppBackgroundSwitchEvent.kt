package ui.event

/** Bus event: the app went to the background (true) or came back to the foreground (false). */
class AppBackgroundSwitchEvent(@JvmField val isBackground: Boolean)

package app.ui.component.button

/**
 * block receives this same instance, so one handler can branch on type.
 */
data class TitleWithTypeData(val desc: String, val type: Int, val block: (TitleWithTypeData) -> Unit)

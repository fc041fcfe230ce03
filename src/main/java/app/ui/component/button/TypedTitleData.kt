package app.ui.component.button

/**
 * block receives this same instance, so one handler can branch on type.
 */
data class TypedTitleData(val desc: String, val type: Int, val block: (TypedTitleData) -> Unit)

typealias TitleWithTypeData = TypedTitleData

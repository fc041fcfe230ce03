package app.mediachooser.tabs

/**
 * Which tab of the media chooser a ChooserView shows; tabName is the tab's key in the chooser's
 * tab list and in its upload log.
 */
enum class Selection(val tabName: String) {
    LOCAL_IMAGE("album"),
    CONTENT_IMAGE("material_library")
}

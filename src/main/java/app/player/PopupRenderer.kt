package app.player

/**
 * The player's debug info popup: a table of text cells, filled row by row from the engine's
 * values; [text] gives the table as lines of tab-separated cells.
 */
class PopupRenderer {
    private val cells = sortedMapOf<Int, java.util.SortedMap<Int, String>>()

    fun setText(row: Int, column: Int, text: String) {
        cells.getOrPut(row) { sortedMapOf() }[column] = text
    }

    val text: String
        get() = cells.values.joinToString("\n") { it.values.joinToString("\t") }

    companion object {
        @JvmStatic
        fun formatValue(value: Any?): String = value?.toString() ?: "-"
    }
}

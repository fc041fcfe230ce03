package app.share.panel.type

class SelectItemAction(private val toolbarView: ToolbarView): (Int) -> Unit {
    override fun invoke(index: Int) {
        val count = toolbarView.items.size
        // Out-of-range indices are ignored, including the -1 an unplaced item reports.
        if (index < 0 || count <= index) return

        // Only one item is selected at a time: reset all, then select the chosen one
        toolbarView.items.forEach { item -> item.reset() }
        toolbarView.items[index].select()
    }
}

package feedcore.pager

/**
 * A page of a category pager that is told when it becomes the selected page and when it stops
 * being it. reason 1: the user switched pages (the page also takes the user-visible hint).
 */
interface SelectablePage {
    fun onSelected(reason: Int)

    fun onUnselected(reason: Int)

    /** True when this page is the pager's current (primary) page. */
    fun isPrimaryPage(): Boolean

    /** Category this page shows. */
    fun getCurrentCategory(): String?
}

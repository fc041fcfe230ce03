package app.draggable.zoom

/**
 * Loads the page's image once its enter animation has ended.
 */
internal class CommentItemLayout(
    private val view: DraggableImageView,
    private val url: String,
    private val originIsInCache: Boolean
) : GestureState.AnimationCallback {
    override fun onStart() {
    }

    override fun onEnd() {
        view.loadImage(url, originIsInCache)
    }
}

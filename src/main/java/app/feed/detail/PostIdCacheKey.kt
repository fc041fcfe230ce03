package app.feed.detail

/** Cache token of a post's detail response: the same "postId_<id>" key PostRepository.getPostDetail uses. */
class PostIdCacheKey(private val postId: Long) : () -> String? {
    override fun invoke(): String = "postId_$postId"
}

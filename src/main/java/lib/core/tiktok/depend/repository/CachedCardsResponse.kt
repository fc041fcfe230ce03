package lib.core.tiktok.depend.repository

/** The cards the host holds in its feed cache, handed over to the small-video feed. */
class CachedCardsResponse

package lib.core.tiktok.depend.dislike

/** The dislike popup that the host may create for a small-video card; null when it has none. */
interface DislikePopupWindow

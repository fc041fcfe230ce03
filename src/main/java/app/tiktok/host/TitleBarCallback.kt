package app.tiktok.host

/**
 * What the short-video title bar calls back into for its close, more and search buttons. The
 * detail fragment supplies it (TikTokDetailFragment.DetailCallbackImpl).
 */
interface TitleBarCallback

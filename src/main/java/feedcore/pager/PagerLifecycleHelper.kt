package feedcore.pager

/**
 * Lifecycle of a page inside a ViewPager2 pager. With ViewPager2 the pager, not onResume/onPause,
 * decides when the page shows, so the page keeps one helper and leaves its show/hide work to the
 * pager's selection calls.
 */
class PagerLifecycleHelper

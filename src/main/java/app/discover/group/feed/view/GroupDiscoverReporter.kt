package app.discover.group.feed.view

/**
 * Reporter held by the discover page. The page sends its team_find enter and exit events itself,
 * so this holds no state.
 */
class GroupDiscoverReporter

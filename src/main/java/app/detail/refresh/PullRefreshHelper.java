package app.detail.refresh;

import app.pulltorefresh.widget.loading.LoadingLayoutProxy;

/**
 * Adds no members, so it behaves exactly like LoadingLayoutProxy.
 */
public class PullRefreshHelper extends LoadingLayoutProxy {}

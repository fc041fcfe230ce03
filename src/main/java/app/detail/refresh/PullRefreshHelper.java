/*
 * Subclass that adds nothing to LoadingLayoutProxy's behavior.
 */
package app.detail.refresh;

import app.refresh.recycler.core.LoadingLayoutProxy;

public class PullRefreshHelper extends LoadingLayoutProxy {}

package depend.common.feature.mine.menu;

/**
 * A client that IMineMenuManager keeps between addClient and removeClient while the mine menu
 * refreshes.
 */
public interface PullReporter {
}

/*
 * Declares a menu manager that adds and removes PullReporter clients, reports tip and
 * private-letter tab state, and refreshes on request.
 */
package com.bytedance.services.mine.api;

import depend.common.feature.mine.menu.PullReporter;

public interface IMineMenuManager {
    void addClient(PullReporter pullReporter);

    boolean isHasTipNew();

    boolean isPrivateLetterTabShown();

    void removeClient(PullReporter pullReporter);

    void tryRefresh(boolean force);

    void tryRefresh(boolean forceRefresh, boolean isStartUp);
}

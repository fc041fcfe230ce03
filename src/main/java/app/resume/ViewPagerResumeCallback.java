/*
 * Marker interface that adds no members of its own to RefreshActions.
 */
package app.resume;

import app.ugc.refresh.RefreshActions;

public interface ViewPagerResumeCallback extends RefreshActions {
}

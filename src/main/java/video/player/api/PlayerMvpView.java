/*
 * MvpView for a player that adds a single refreshView call.
 */
package video.player.api;

import com.bytedance.frameworks.base.mvp.MvpView;

public interface PlayerMvpView extends MvpView {
    void refreshView();
}

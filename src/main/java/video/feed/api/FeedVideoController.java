/*
 * Feed controller contract: event reporting with a JSON argument array, destroy, pause, resume and
 * refresh, category id and name, and access to the status bar controller.
 */
package video.feed.api;

import org.json.JSONArray;

public interface FeedVideoController {

    void reportEvent(String eventName, JSONArray arguments);

    void destroy();

    FeedStatusBarController getVideoController();

    void pauseFeed();

    void resumeFeed();

    public String getCategoryId();

    public String getCategoryName();

    void refreshFeed();

    public interface FeedControllerMarker {
    }
}

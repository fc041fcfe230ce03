/*
 * Lets a presenter ask whether publishing is ongoing and report that it finished.
 */
package app.publishview;

import com.bytedance.frameworks.base.mvp.MvpView;

public interface PublishView extends MvpView {
    boolean isPublishing();
    void onPublishFinished();
}

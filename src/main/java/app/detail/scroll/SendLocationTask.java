/*
 * Runnable that asks its presenter for share info at a fixed index. When the result is non-null,
 * it passes it to the small video feed service to send to the short video detail.
 */
package app.detail.scroll;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ISmallVideoFeedService;

public final class SendLocationTask implements Runnable {
    public final ShortVideoProfilePresenter owner;
    public final int index;

    @Override
    public final void run() {
        String shareInfo = this.owner.buildShareInfo(this.index);

        // A null result means there is nothing to send, and the service is not looked up.
        if (shareInfo != null) {
            ServiceManager.getService(ISmallVideoFeedService.class).sendLocationToShortVideoDetail(shareInfo);
        }
    }

    public SendLocationTask(ShortVideoProfilePresenter shortVideoProfilePresenter, int index) {
        this.owner = shortVideoProfilePresenter;
        this.index = index;
    }
}

/*
 * Runs a loop on its own thread that takes each message from the presenter's messageQueue and
 * passes it to CommentPresenter.dispatch, keeping the shared static running flag set while the
 * loop lives.
 */
package app.wschannel.dispatch;

import com.bytedance.common.wschannel.server.WsChannelService;

public class MessageDispatcher implements Runnable {
    public final CommentPresenter service;
    public MessageDispatcher(CommentPresenter service) {
        this.service = service;
    }

    /**
     * Takes queued messages and dispatches them until the thread is interrupted.
     */
    @Override
    public void run() {
        try {
            Thread.currentThread().setName("MessageDispatcher");
            while (!Thread.interrupted()) {
                // Set again on each pass, so the flag reads true for as long as the loop keeps
                // going.
                CommentPresenter.running.getAndSet(true);

                WsChannelService.c message = service.messageQueue.take();

                // A failure in one dispatch is only logged, and the loop moves on to the next
                // message.
                try {
                    CommentPresenter.dispatch(service, message);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached whether the loop ends on the interrupt check or on a throwable from take, so the
        // flag is cleared either way.
        CommentPresenter.running.getAndSet(false);
    }
}

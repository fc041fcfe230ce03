package account.service.api.event;

/** Published when the shared login token is added (uid is the token). */
public class ShareTokenAddedEvent {
    public final String uid;

    public ShareTokenAddedEvent(String uid) {
        this.uid = uid;
    }
}

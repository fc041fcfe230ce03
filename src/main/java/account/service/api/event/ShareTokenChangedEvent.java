package account.service.api.event;

/** Published when the shared login token is changed (uid is the token). */
public class ShareTokenChangedEvent {
    public final String uid;

    public ShareTokenChangedEvent(String uid) {
        this.uid = uid;
    }
}

package app.comment.detail.event;

/**
 * Bus event: the signed-in account changed; comment lists and adapters subscribe to it.
 */
public class AccountUpdateEvent {
}

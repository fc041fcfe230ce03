package account.service.api.event;

/** Published when the shared login token is cleared (logged out). */
public class ShareTokenClearedEvent {
}

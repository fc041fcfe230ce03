package account.service.api.model;

/** One shared login token. */
public class ShareTokenItem {
    public String token;
}

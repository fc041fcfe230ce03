package app.deeplink2;

/** How the current deep link reached the app; reported as act_uri_type. */
public enum DeepLinkType {
    ILLEGAL, URI_SCHEME, APP_LINKS, CLIPBOARD
}

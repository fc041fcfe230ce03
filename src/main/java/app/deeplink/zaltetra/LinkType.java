/*
 * Kinds of link: app link, deep link and clipboard.
 */
package app.deeplink.zaltetra;

public enum LinkType {
    TYPE_APP_LINK, TYPE_DEEP_LINK, TYPE_CLIPBOARD;
}

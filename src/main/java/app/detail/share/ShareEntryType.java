/*
 * Three constants naming share entry types, with no fields or behavior.
 */
package app.detail.share;

public enum ShareEntryType {

    TYPE_DETAIL_SHARE_PANEL,
    TYPE_OUTSIDE_PROFILE,
    TYPE_LITE_CLICK_AUTHOR_BACK_UP
}

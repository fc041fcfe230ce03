/*
 * Enumerates picker kinds: a picture pick, two font entries and NONE.
 */
package app.share.panel.type;

public enum PickerType {
    PICK_PIC,
    H1_FONT,
    H2_FONT,
    NONE;
}

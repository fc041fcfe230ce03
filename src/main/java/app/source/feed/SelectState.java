/*
 * Four selection states: the two settled ones and two transitions between them.
 */
package app.source.feed;

public enum SelectState {
    UNSELECTED,
    TO_SELECTED,
    TO_UNSELECTED,
    SELECTED
}

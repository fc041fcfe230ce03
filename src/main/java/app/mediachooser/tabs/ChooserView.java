/*
 * Operations a media chooser exposes: dismissal, selection, emptiness, count limit, single-choice
 * mode and editability.
 */
package app.mediachooser.tabs;

public interface ChooserView {
    void dismiss();

    boolean isEmpty();

    int getMaxCount();

    Selection getSelection();

    boolean isSingleChoice();

    void setEditable(boolean editable);
}

package app.detail.control;

/**
 * A popup that can also be given the current page index.
 */
public interface PagePopup extends Showable {

    void setPageIndex(int idx);
}

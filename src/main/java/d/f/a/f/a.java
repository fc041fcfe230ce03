package d.f.a.f;

import d.f.a.e.c;

/** Holds an ExpandableTextView's expand status outside the view, so a reused view gets it back. */
public interface a {
    c getStatus();

    void setStatus(c status);
}

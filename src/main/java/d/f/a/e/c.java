package d.f.a.e;

/** Expand status of an ExpandableTextView: STATUS_EXPAND shows the cut text, STATUS_CONTRACT the full text. */
public enum c {
    STATUS_EXPAND,
    STATUS_CONTRACT
}

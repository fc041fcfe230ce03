package d.f.a.e;

/** Arrow an ExpandableTextView draws after its toggle text: the black or white one, or CUSTOM resources. */
public enum a {
    BLACK,
    WHITE,
    CUSTOM
}

package d.c.l0.b.b;

/**
 * The settings' lazy configuration: the update version code the settings request reports.
 */
public final class a {
    public final String a;

    public a(b builder, Object unused) {
        this.a = builder.a;
    }

    public static final class b {
        /** The update version code. */
        public String a;

        public b(Object unused) {
        }
    }
}

package d.c.l0.b.b.b.f;

/**
 * The parameters of a settings request: install id (a), device id (b), the caller (c, "update") and
 * the platform (d, "android").
 */
public class b {
    public long a;
    public long b;
    public String c;
    public String d;
}

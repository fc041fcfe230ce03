package d.c.x0.a.l.p;

/**
 * The carrier one-tap sign-in service: names the SIM's carrier ("mobile", "telecom", "unicom"),
 * or "" when one-tap sign-in is not available.
 */
public interface d_2 {
    String getCarrier();
}

/*
 * Task context callbacks: k calls l() after each run, and i.getMode reads m().
 */
package t0.b.k2;

public interface j {
    void l();

    int m();
}

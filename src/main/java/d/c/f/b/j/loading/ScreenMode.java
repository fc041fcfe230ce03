/*
 * Enumerates three screen presentation modes: full, half and circle.
 */
package d.c.f.b.j.loading;

public enum ScreenMode {
    FULL_SCREEN,
    HALF_SCREEN,
    CIRCLE_SCREEN;

    private ScreenMode() {
    }
}

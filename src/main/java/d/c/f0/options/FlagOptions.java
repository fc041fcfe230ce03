/*
 * Options class whose constructor takes a single-choice flag but keeps no state.
 */
package d.c.f0.options;

public final class FlagOptions {
    public FlagOptions(boolean singleChoice) {
    }
}

package app.lorvetra.page;

/**
 * Interface with no methods; implementers gain no behavior from it.
 */
public interface ViewMarker {
}

/*
 * Empty interface that ModuleConfig uses as the type of its listener field.
 */
package app.event;

public interface EventCallback2 {
}

/*
 * Marker interface with a nested child marker interface that extends it.
 */
package app.event;

public interface EventNode {

    interface ChildEvent extends EventNode {
    }

}

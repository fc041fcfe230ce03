/*
 * Single callback through which a listener receives container events.
 */
package app.container.api;

import org.jetbrains.annotations.NotNull;

public interface ContainerEventListener {

    void handleContainerEvent(@NotNull ContainerEvent<?> event);
}

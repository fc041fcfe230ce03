/*
 * Manages registered containers: adds and removes them, dispatches events, lists them, looks up
 * suppliers and releases itself, while also supplying a tag through Tagged.
 */
package app.container.manager;

import app.container.api.Container;
import app.container.api.ContainerEvent;
import app.container.api.ServiceMarker;
import app.container.log.Tagged;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ContainerManager2 extends Tagged {

    <T extends Container> void addComponent(@NotNull T container);

    <T extends Container> void removeComponent(@NotNull T container);

    void dispatchEvent(@NotNull ContainerEvent<?> event);

    /**
     * @return 当前在 Container 体系里注册的子 Container 们.
     */
    @NotNull List<Container> getComponents();

    /**
     * Unlike ContainerHost's generic lookup, this returns the plain marker type, so callers cast
     * the result themselves.
     */
    @Nullable ServiceMarker getSupplier(@NotNull Class<? extends ServiceMarker> clazz);

    void release();
}

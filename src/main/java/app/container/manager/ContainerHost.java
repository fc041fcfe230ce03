/*
 * Contract for the object hosting containers: it dispatches events, accepts added containers,
 * looks up suppliers by class, and exposes its Fragment or Activity, either of which may be null.
 */
package app.container.manager;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.container.api.Container;
import app.container.api.ContainerEvent;
import app.container.api.ServiceMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ContainerHost {

    void dispatchEvent(@NotNull ContainerEvent<?> event);

    <T extends Container> void addComponent(@NotNull T container);

    @Nullable <T extends ServiceMarker> T getSupplier(@NotNull Class<? extends T> clazz);

    @Nullable Fragment getFragment();

    @Nullable Activity getActivity();
}

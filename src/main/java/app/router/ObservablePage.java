/*
 * A Page that also accepts listeners taking a Boolean and an arbitrary result object.
 */
package app.router;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public interface ObservablePage extends Page {

    void addResultCallback(@NotNull Function2<? super Boolean, Object, Unit> listener);
}

/*
 * Lets an object supply a non-null tag, like LogListener's TAG argument.
 */
package app.container.log;

import org.jetbrains.annotations.NotNull;

public interface Tagged {

    @NotNull String getTAG();
}

/*
 * Exposes one public, final, initially empty list of arbitrary objects that callers mutate
 * directly.
 */
package app.collection;

import java.util.ArrayList;
import java.util.List;

public class ObjectList {
    public final List<Object> items = new ArrayList<>();
}

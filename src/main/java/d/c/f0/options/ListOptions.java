/*
 * Options class whose constructor takes a list of strings but keeps no state.
 */
package d.c.f0.options;

import java.util.ArrayList;

public class ListOptions {
    public ListOptions(ArrayList<String> list) {
    }
}

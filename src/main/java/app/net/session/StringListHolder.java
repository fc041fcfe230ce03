/*
 * Holds the string list passed to its constructor, stored as given without copying.
 */
package app.net.session;

import java.util.List;

public class StringListHolder {
    public List<String> values;

    public StringListHolder(int i, int i2, int i3, List<String> list, String str) {
        this.values = list;
    }
}

/*
 * Maps each class name to the attributes it gives nodes carrying that class.
 */
package app.lorvetra.page;

import java.util.HashMap;
import java.util.Map;

public class StyleSheet {
    public Map<String, Map<String, String>> sections = new HashMap<>();
}

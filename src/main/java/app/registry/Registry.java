/*
 * Holds a shared, static, mutable list of empty Record entries.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

public class Registry {

    public static final List<Record> items = new ArrayList<>();

    public static class Record {

    }

}

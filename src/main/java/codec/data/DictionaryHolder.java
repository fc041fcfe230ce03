/*
 * Holds a shared volatile ByteBuffer and a nested probe. The probe's available flag records, once
 * at class load, whether a class named DictionaryData in this package can be loaded.
 */
package codec.data;

import java.nio.ByteBuffer;

public final class DictionaryHolder {
    public static volatile ByteBuffer data;

    public static class DictionaryProbe {
        public static final boolean available;
        static {
            boolean ok;
            try {
                Class.forName(DictionaryHolder.class.getPackage().getName() + ".DictionaryData");
                ok = true;
            } catch (Throwable t) {
                ok = false;
            }
            available = ok;
        }
    }

}

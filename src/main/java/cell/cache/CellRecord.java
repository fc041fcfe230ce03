/*
 * Named record holding a version, a typed payload and an extra object; the name-only constructor
 * leaves version 0 and the rest null.
 */
package cell.cache;

public class CellRecord<P> {
    public String name;
    public long version;
    public P payload;
    public Object extra;

    public CellRecord(String name) {
        this.name = name;
    }

    public CellRecord(String name, long version, P payload, Object extra) {
        this.name = name;
        this.version = version;
        this.payload = payload;
        this.extra = extra;
    }
}

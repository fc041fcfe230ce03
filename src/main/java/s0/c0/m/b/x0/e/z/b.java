package s0.c0.m.b.x0.e.z;

/** Flags packed in the int of a metadata declaration. */
public class b {
    /** One boolean flag at a bit offset. */
    public static class b_2 {
        public final int offset;

        public b_2(int offset) {
            this.offset = offset;
        }

        /** Whether this flag is set in flags. */
        public boolean d(int flags) {
            return (flags & (1 << offset)) != 0;
        }
    }
}

/*
 * Fills one 2048-entry int lookup table once, in the static initializer, region by region. Some
 * 256-entry regions come from index arithmetic; others come from runs encoded as characters offset
 * by 0x20.
 */
package codec.data;

public final class CodecTables {
    public static final int[] tables = new int[2048];

    static {
        int i;
        for (int position = 0; position < 256; ++position) {
            i = (position & 63);
            tables[position + 0x000] = i;
            tables[position + 0x200] = (position >> 2);
            tables[position + 0x700] = (position >> 6) + 2;
        }

        char[] subtables = "         !!  !                  \"#$##%#$&'##(#)#++++++++++((&*'##,---,---,-----,-----,-----&#'###.///.///./////./////./////&#'# ".toCharArray();
        for (i = 0; i < 0x080; ++i) {
            tables[i + 0x400] = (subtables[i] - 0x20) * 4;
        }

        for (i = 0; i < 0x040; ++i) {
            tables[i + 0x480] = (i & 1);
            tables[i + 0x4c0] = ((i & 1) + 2);
        }

        int position = 0x500;
        char[] array1 = "A/*  ':  & : $  \u0081 @".toCharArray();
        // Each character minus 0x20 is a run length, and runs of i & 3 are written back to back
        // starting at 0x500.
        for (i = 0; i < 19; i++) {
            int a = (i & 3);
            int count = (array1[i] - 0x20);
            for (int j = 0; j < count; j++) {
                tables[position++] = a;
            }
        }

        // Overwrites the first and last 16 entries of the 0x700 region filled earlier, before the
        // final loop copies that region.
        for (i = 0; i < 16; ++i) {
            tables[i + 0x700] = 1;
            tables[i + 0x7f0] = 6;
        }

        tables[0x700] = 0;
        tables[0x7ff] = 7;

        // Must run last: it derives the 0x600 region from the finished 0x700 region, shifting each
        // entry left by 3.
        for (i = 0; i < 256; ++i) {
            tables[i + 0x600] = (tables[i + 0x700] << 3);
        }
    }
}

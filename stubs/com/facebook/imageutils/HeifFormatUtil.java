// Stand-in for the vendor Fresco fork's HeifFormatUtil: reads a HEIF file's "ftyp" box; the fourth
// value is 0 for an image sequence (animated HEIF), 1 for a still image. Sizes are not read (0).
package com.facebook.imageutils;

import java.io.IOException;
import java.io.InputStream;

public class HeifFormatUtil {
    public static int[] readHeifFormatImageSizeForSimple(InputStream is) throws IOException {
        byte[] box = new byte[12];
        if (is.read(box) != 12 || box[4] != 'f' || box[5] != 't' || box[6] != 'y' || box[7] != 'p') {
            return null;
        }
        String brand = new String(box, 8, 4, "US-ASCII");
        boolean sequence = brand.equals("msf1") || brand.startsWith("hev") || brand.equals("avis");
        return new int[]{0, 0, 0, sequence ? 0 : 1};
    }
}

package util.cache;

import java.security.MessageDigest;

public class Md5Utils {

    public static final char[] hexDigits = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Writes each byte as two lowercase hex digits, high nibble first, so 0x3f becomes "3f" and a
     * 16-byte digest yields 32 characters.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        int start = 0;
        int end = 0 + bytes.length;
        if (start > bytes.length - (end - start)) {
            throw new IndexOutOfBoundsException();
        }

        char[] chars = new char[(end - start) * 2];
        int bp = 0;
        for (int i = start; i < end; i++) {
            int bi = bytes[i + 0] & 0xff;
            chars[bp++] = hexDigits[bi >> 4];
            chars[bp++] = hexDigits[bi & 0xf];
        }

        return new String(chars, 0, chars.length);
    }

    /**
     * Hashes the UTF-8 bytes; returns null for null or empty input and when hashing throws, since
     * exceptions are swallowed.
     */
    public static String md5(String data) {
        String md5Data = null;
        try {
            if (data != null && data.length() != 0) {
                MessageDigest md;
                md = MessageDigest.getInstance("MD5");
                md.update(data.getBytes("UTF-8"));
                byte[] b = md.digest();
                md5Data = toHex(b);
            }
        } catch (Exception e) {
        }

        return md5Data;
    }

}

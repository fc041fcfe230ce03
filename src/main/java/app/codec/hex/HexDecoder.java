package app.codec.hex;

/**
 * Hex utils to decode a hex string to a byte array.
 */
public class HexDecoder {
    /** decode a hex string to byte[]. */
    public static byte[] decodeHex(String data) {
        if (data == null) {
            return null;
        }
        char[] hexChars = data.toCharArray();
        byte[] bytes = new byte[hexChars.length / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hexChars[i * 2], 16);
            int low = Character.digit(hexChars[i * 2 + 1], 16);
            int value = (high << 4) | low;
            if (value > 127)
                value -= 256;
            bytes[i] = (byte) value;
        }
        return bytes;
    }
}

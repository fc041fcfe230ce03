package app.download.util.xml;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A pull parser over a compiled (binary) Android XML file such as an archive's AndroidManifest.xml.
 * Events follow XmlPullParser: 0 start document, 1 end document, 2 start tag, 3 end tag, 4 text.
 * A start tag's attributes sit in attributes, five ints each: namespace, name and raw string (string
 * pool indexes, -1 for none), value type and value data.
 */
public class BinaryXmlParser {
    private static final int CHUNK_XML_FILE = 0x00080003;
    private static final int CHUNK_STRING_POOL = 0x001C0001;
    private static final int CHUNK_RESOURCE_IDS = 0x00080180;
    private static final int CHUNK_START_NAMESPACE = 0x00100100;
    private static final int CHUNK_END_NAMESPACE = 0x00100101;
    private static final int CHUNK_START_TAG = 0x00100102;
    private static final int CHUNK_END_TAG = 0x00100103;
    private static final int CHUNK_TEXT = 0x00100104;

    private static final int ATTRIBUTE_LENGTH = 5;

    public XmlChunkReader reader;
    public StringPool stringPool;
    public int eventType = -1;
    public int[] attributes;
    public int name = -1;
    private int fileSize;

    /** Forgets the file and the current event; a reader must be set again before next(). */
    public void reset() {
        reader = null;
        stringPool = null;
        eventType = -1;
        attributes = null;
        name = -1;
        fileSize = 0;
    }

    /** Moves to the next event and sets eventType (and, for a start tag, attributes). */
    public void next() throws IOException {
        if (reader == null) {
            throw new XmlParseException("Parser is not opened.", this, null);
        }
        attributes = null;
        name = -1;
        if (stringPool == null) {
            expectChunk(CHUNK_XML_FILE);
            fileSize = reader.readInt();
            expectChunk(CHUNK_STRING_POOL);
            stringPool = StringPool.read(reader);
            eventType = 0;
            return;
        }
        if (eventType == 1) {
            return;
        }
        while (true) {
            if (reader.getPosition() >= fileSize) {
                eventType = 1;
                return;
            }
            int chunkType = reader.readChunkType();
            if (chunkType == CHUNK_RESOURCE_IDS) {
                int chunkSize = reader.readInt();
                reader.skip(chunkSize - 8);
                continue;
            }
            if (chunkType < CHUNK_START_NAMESPACE || chunkType > CHUNK_TEXT) {
                throw new IOException("Invalid chunk type 0x" + Integer.toHexString(chunkType) + ".");
            }
            int chunkSize = reader.readInt();
            reader.readInt(); // line number
            reader.readInt(); // comment
            if (chunkType == CHUNK_START_NAMESPACE || chunkType == CHUNK_END_NAMESPACE) {
                reader.skip(chunkSize - 16);
                continue;
            }
            if (chunkType == CHUNK_START_TAG) {
                reader.readInt(); // namespace
                name = reader.readInt();
                int attributeStartAndSize = reader.readInt();
                int attributeCount = reader.readInt() & 0xFFFF;
                reader.readInt(); // class and style attribute indexes
                int attributeSize = attributeStartAndSize >>> 16;
                int attributeStart = attributeStartAndSize & 0xFFFF;
                reader.skip(attributeStart - 20);
                attributes = new int[attributeCount * ATTRIBUTE_LENGTH];
                for (int i = 0; i < attributeCount; i++) {
                    int[] raw = reader.readIntArray(ATTRIBUTE_LENGTH);
                    raw[3] = raw[3] >>> 24;
                    System.arraycopy(raw, 0, attributes, i * ATTRIBUTE_LENGTH, ATTRIBUTE_LENGTH);
                    reader.skip(attributeSize - ATTRIBUTE_LENGTH * 4);
                }
                int read = 16 + attributeStart + attributeCount * attributeSize;
                reader.skip(chunkSize - read);
                eventType = 2;
                return;
            }
            if (chunkType == CHUNK_END_TAG) {
                reader.readInt(); // namespace
                name = reader.readInt();
                reader.skip(chunkSize - 24);
                eventType = 3;
                return;
            }
            name = reader.readInt();
            reader.skip(chunkSize - 20);
            eventType = 4;
            return;
        }
    }

    /** Where attribute index starts in attributes. */
    public int getAttributeOffset(int index) {
        if (eventType != 2 || attributes == null) {
            throw new IndexOutOfBoundsException("Current event is not START_TAG.");
        }
        int offset = index * ATTRIBUTE_LENGTH;
        if (offset >= attributes.length) {
            throw new IndexOutOfBoundsException("Invalid attribute index (" + index + ").");
        }
        return offset;
    }

    /** The attribute's name without namespace, "" when it has none. */
    public String getAttributeName(int index) {
        int nameIndex = attributes[getAttributeOffset(index) + 1];
        if (nameIndex == -1) {
            return "";
        }
        return stringPool.getString(nameIndex);
    }

    private void expectChunk(int expectedType) throws IOException {
        int readType = reader.readChunkType();
        if (readType != expectedType) {
            throw new IOException("Expected chunk of type 0x" + Integer.toHexString(expectedType)
                    + ", read 0x" + Integer.toHexString(readType) + ".");
        }
    }

    /** The file's string pool, in UTF-8 or UTF-16. */
    public static class StringPool {
        private static final int UTF8_FLAG = 0x100;

        private final int[] offsets;
        private final byte[] data;
        private final boolean utf8;

        private StringPool(int[] offsets, byte[] data, boolean utf8) {
            this.offsets = offsets;
            this.data = data;
            this.utf8 = utf8;
        }

        /** Reads the pool; the reader stands just after the chunk's type word. */
        static StringPool read(XmlChunkReader reader) throws IOException {
            int chunkSize = reader.readInt();
            int stringCount = reader.readInt();
            int styleCount = reader.readInt();
            int flags = reader.readInt();
            int stringsStart = reader.readInt();
            reader.readInt(); // styles start
            int[] offsets = reader.readIntArray(stringCount);
            reader.readIntArray(styleCount);
            int headerRead = 28 + 4 * (stringCount + styleCount);
            reader.skip(stringsStart - headerRead);
            int read = Math.max(stringsStart, headerRead);
            byte[] data = reader.readBytes(chunkSize - read);
            return new StringPool(offsets, data, (flags & UTF8_FLAG) != 0);
        }

        public String getString(int index) {
            if (index < 0 || index >= offsets.length) {
                return null;
            }
            int offset = offsets[index];
            if (utf8) {
                // The char count, then the byte count, each one byte (two when the high bit is set).
                offset += (data[offset] & 0x80) != 0 ? 2 : 1;
                int length = data[offset] & 0xFF;
                if ((length & 0x80) != 0) {
                    length = ((length & 0x7F) << 8) | (data[offset + 1] & 0xFF);
                    offset += 2;
                } else {
                    offset += 1;
                }
                return new String(data, offset, length, StandardCharsets.UTF_8);
            }
            // The char count in one 16-bit unit (two when the high bit is set), then the chars.
            int length = (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
            offset += 2;
            if ((length & 0x8000) != 0) {
                int low = (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
                length = ((length & 0x7FFF) << 16) | low;
                offset += 2;
            }
            return new String(data, offset, length * 2, StandardCharsets.UTF_16LE);
        }
    }
}

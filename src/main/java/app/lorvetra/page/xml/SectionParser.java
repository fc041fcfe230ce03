/*
 * Splits an XML string into Section elements and stores each one as a SectionInfo in sections,
 * where findSectionById looks it up. Each chunk is parsed on its own with a pull parser. The
 * opening tag's attributes are read first, and then everything nested inside it is written back
 * out as content, without the Section tag itself. Sections with no id or with empty content are
 * dropped. Each call to parse appends to sections, so repeated calls add to the existing list, and
 * when ids repeat the lookup finds the first.
 */
package app.lorvetra.page.xml;

import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.NonNull;

import app.util2.StringLogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SectionParser {

    public List<SectionInfo> sections = new ArrayList<>();

    public final void parse(@NonNull String xml) throws XmlPullParserException, IOException {
        // Null or empty input adds nothing.
        if (TextUtils.isEmpty(xml)) {
            return;
        }

        // Splitting removes each closing tag, so 499 puts it back. For example, "<Section
        // id="a"><T>x</T></Section>tail" gives "<Section id="a"><T>x</T>" and "tail", and "tail"
        // is skipped because it has no "<Section".
        String[] sectionArr = xml.split("</Section>");
        for (String section : sectionArr) {
            if (!section.contains("<Section")) {
                continue;
            }
            section = StringLogUtils.concatStrings(section, "</Section>");
            XmlPullParser parser = Xml.newPullParser();
            // getBytes uses the default charset, which is UTF-8 on Android and matches the
            // encoding passed to setInput.
            InputStream inputStream = new ByteArrayInputStream(section.getBytes());
            parser.setInput(inputStream, "UTF-8");

            // An id left empty drops the section at 573, and a type left empty keeps the text/xml
            // default.
            String id = "";
            String type = "";
            String context = "";

            // move onto the opening Section tag to read its attributes
            parser.next();

            for (int i = 0; i < parser.getAttributeCount(); ++i) {
                String attributeName = parser.getAttributeName(i);
                String attributeValue = parser.getAttributeValue(i);
                switch (attributeName) {
                    case "id":
                        id = attributeValue;
                        break;
                    case "type":
                        type = attributeValue;
                        break;
                    case "context":
                        context = attributeValue;
                        break;
                    default:
                        break;
                }
            }
            StringBuilder sb = new StringBuilder();

            // depth below the Section tag; the Section tag itself is not copied
            int k = 1;
            // k counts open elements, starting at 1 for Section. For "<T s="1">x</T></Section>", T
            // raises k to 2 and writes "<T s="1" >", the text writes x, the end of T lowers k to 1
            // and writes "</T>", and the end of Section brings k to 0, which stops the loop
            // without writing that tag.
            while (k != 0) {
                int eventType = parser.next();
                switch (eventType) {
                    // Stops the loop even if the depth never returns to zero.
                    case XmlPullParser.END_DOCUMENT:
                        k = 0;
                        break;
                    case XmlPullParser.START_TAG:
                        k++;
                        if (k > 1) {
                            // Each attribute is written as name="value" followed by a space, with
                            // the value HTML-encoded again after the parser decoded it.
                            StringBuilder sb1 = new StringBuilder();
                            for (int i = 0; i < parser.getAttributeCount(); ++i) {
                                sb1.append(parser.getAttributeName(i));
                                sb1.append("=\"");
                                sb1.append(TextUtils.htmlEncode(parser.getAttributeValue(i)));
                                sb1.append("\" ");
                            }
                            sb.append("<");
                            sb.append(parser.getName());
                            sb.append(" ");
                            sb.append(sb1.toString());
                            sb.append(">");
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        k--;
                        if (k >= 1) {
                            sb.append("</");
                            sb.append(parser.getName());
                            sb.append(">");
                        }
                        break;
                    // With next(), the only other event is text. It is HTML-encoded again, so
                    // "&amp;" read as "&" is written back as "&amp;".
                    default:
                        if (k >= 1) {
                            sb.append(TextUtils.htmlEncode(parser.getText()));
                        }
                        break;
                }
            }

            String xmlContent = sb.toString();

            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(xmlContent)) {
                continue;
            }

            SectionInfo info = new SectionInfo();
            info.sectionId = id;
            info.content = xmlContent;
            // The content type is replaced only when a type attribute is present.
            if (!TextUtils.isEmpty(type)) {
                info.contentType = type;
            }
            sections.add(info);
        }
    }

    /** The first parsed section with this id, or null. */
    public final SectionInfo findSectionById(String sectionId) {
        // Stored ids are never empty, so a null or empty argument returns null.
        for (SectionInfo info : sections) {
            if (TextUtils.equals(info.sectionId, sectionId)) {
                return info;
            }
        }
        return null;
    }
}

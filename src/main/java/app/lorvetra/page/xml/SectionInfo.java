/*
 * One parsed section, made up of its id, its inner content, and a content type that defaults to
 * text/xml.
 */
package app.lorvetra.page.xml;

public class SectionInfo {

    public String sectionId;
    public String content;
    public String contentType = "text/xml";
}

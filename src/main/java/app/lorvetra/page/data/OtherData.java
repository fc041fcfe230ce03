/*
 * Page data entry that holds a key string and a data string and has no behavior.
 */
package app.lorvetra.page.data;

public class OtherData extends DataBase<OtherData> {

    public String key;
    public String data;
}

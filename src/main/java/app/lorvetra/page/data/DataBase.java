/*
 * Abstract generic base for page data entries, declaring no members.
 */
package app.lorvetra.page.data;

public abstract class DataBase<T> {
}

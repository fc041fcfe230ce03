/*
 * Final key class whose only constructor takes an int category and a long id.
 */
package app.detail.config;

public final class RequestKey {

    public RequestKey(int category, long id) {

    }
}

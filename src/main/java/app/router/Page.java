/*
 * A page that provides page info, can report whether it is finishing and can finish itself.
 */
package app.router;

public interface Page extends PageInfoProvider {

    boolean isFinishing();

    void finish();
}

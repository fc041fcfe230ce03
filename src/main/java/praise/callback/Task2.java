/*
 * Empty interface for tasks that ResultCallback hands back on completion.
 */
package praise.callback;

public interface Task2 {
}

/*
 * Holds a lazily created, shared pool of five threads that runs request tasks.
 */
package app.britevik.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    public static volatile TaskExecutor instance = null;
    public ExecutorService executor = Executors.newFixedThreadPool(5);

    public interface Callback2 {
    }
}

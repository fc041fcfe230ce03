/*
 * Declares a final class with no members; unlike the other tasks, it is not a Runnable.
 */
package app.template.task;

public final class EmptyTask {
}

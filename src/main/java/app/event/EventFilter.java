/*
 * Empty marker interface; EventRouter keys its cached routers by its implementing classes.
 */
package app.event;

public interface EventFilter {
}

/*
 * Abstract LinkProcessor subclass that adds a single parameterless execute step.
 */
package app.publish.action;

import app.publish.processor.LinkProcessor;

public abstract class AbstractTask extends LinkProcessor {
    public abstract void execute();
}

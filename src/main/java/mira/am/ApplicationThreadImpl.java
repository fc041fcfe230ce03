package mira.am;

/**
 * Concrete binder with only the stub's behaviour: it answers interface-descriptor queries.
 */
public class ApplicationThreadImpl extends ApplicationThread.ApplicationThreadStub {
}

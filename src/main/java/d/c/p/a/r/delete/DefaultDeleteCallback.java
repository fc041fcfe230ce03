/*
 * Implements DeleteCallback with nothing to add, since that interface declares no methods.
 */
package d.c.p.a.r.delete;

public class DefaultDeleteCallback implements DeleteCallback {}

/*
 * Declares no methods, yet DiggThread casts any instance it receives to DiggResultHandler before
 * calling onDiggResult.
 */
package d.c.p.a.r.digg;

public interface DiggCallback
{}

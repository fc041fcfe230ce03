/*
 * Factory whose `create` method returns a new `VerifiedRequestContext` on each call.
 */
package app.net.request;

public final class RequestContextFactory implements d.c.s.b.b.d.a.b {

    @Override
    public d.c.s.b.b.d.a create() {
        return new VerifiedRequestContext();
    }
}

package s0.y.c;

/**
 * A bound function reference (receiver::name): the arity, the receiver, the owner class, the
 * name and JVM signature of the referenced function, and its flags.
 */
public abstract class n {
    public final int arity;
    public final Object receiver;
    public final Class<?> owner;
    public final String name;
    public final String signature;
    public final int flags;

    public n(int arity, Object receiver, Class<?> owner, String name, String signature, int flags) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }

    public int getArity() {
        return arity;
    }
}

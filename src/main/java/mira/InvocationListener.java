package mira;

public interface InvocationListener {
    /**
     * Receives an invocation's arguments as an Object array.
     */
    void invoke(Object[] params);
}

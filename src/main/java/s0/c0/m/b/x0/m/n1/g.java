package s0.c0.m.b.x0.m.n1;

/** Marker for a type in the reflection type model. */
public interface g {
}

/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package download.store;

public class ChunkStoreStub {}

/**
 * Object that supports self serialization/deserialization within graph.
 */
interface Restorable {
    /**
     * Restore object state from stream. Implementation must read exact
     * sequence of object references and primitives as they been written
     * on serialization.
     * In addition must provide no-args constructor.
     * @param in serialization input stream.
     */
    void restore(GraphReader in);
}

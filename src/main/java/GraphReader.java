/*
 * Rebuilds an object graph from a DataInputStream in which each object is introduced by an int
 * handle, so a handle seen again yields the instance already built and shared or cyclic references
 * survive. readObject resolves handles and class ids, hands Restorable types to their own restore
 * method with this reader, and sends collections, boxed primitives, big numbers and strings to
 * readTyped. Restorable implementations call back into the public readers on the same stream, so
 * the read order must match the write order exactly.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Deserializes an object graph from a stream.
 */
class GraphReader {
    private DataInputStream input;
    /**
     * Maps each autoboxed int handle to the object built for it; it lives as long as the reader,
     * so handles stay valid across separate readObject calls.
     */
    private Map handles = new HashMap();

    private Map factories;
    private Map classes;

    /**
     * Instantiates reader for serialized graphs.
     * @param in stream to serialize graph from.
     * @param factories map of known objects factories.
     *           Map<int, Class<? implements Restorable>>
     * @param classes map of known classes identifiers to java classes for java
     *          embedded objects serialization.
     *          Map<int, Class<? extends Object>>.
     * @see #readObject().
     */
    public GraphReader(InputStream in, Map factories, Map classes) {
        this.input = new DataInputStream(in);
        this.factories = factories;
        this.classes = classes;
    }

    /**
     * Reads object from input stream.
     * Object can be a reference to an already read object, or null.
     * @return read object or null.
     * @exception java.io.IOException if exception occurs while reading object.
     */
    public Object readObject() throws IOException {
        try {
            int handle = input.readInt();

            Object result = handles.get(handle);
            // handle 0 stands for null.
            if (handle != 0 && result == null) {
                // Only a handle not yet seen is followed by a class id; a repeated handle, say 7,
                // consumes just its four bytes and returns the instance first built for 7.
                int classId = input.readInt();

                Class factory = (Class) factories.get(classId);
                if (factory != null) {
                    // known by reader protocol object type.
                    // it is restorable object.
                    result = factory.newInstance();
                    // Registering before restore lets a field inside restore that points back to
                    // this handle resolve to the partly restored instance instead of reading it
                    // again.
                    handles.put(handle, result);
                    ((Restorable) result).restore(this);
                } else {
                    // Other known type objects.
                    result = readTyped(handle, (Class) classes.get(classId));
                }
            }

            return result;

        } catch (Exception e) {
            // Every failure, including IOException from nested reads and reflection errors, is
            // wrapped again, so a failure deep in the graph arrives as a chain of IOExceptions.
            throw new IOException(e);
        }
    }

    /**
     * The first matching test wins, in the order Map, List, Set, then exact scalar classes, so a
     * type that is both a List and a Set is read as a List; collection types need a no-args
     * constructor for newInstance.
     */
    private Object readTyped(int handle, Class type)
            throws IOException, IllegalAccessException, InstantiationException {

        if (Map.class.isAssignableFrom(type)) {
            // java Map.
            Map result = (Map) type.newInstance();
            handles.put(handle, result);

            int count = input.readInt();
            for (int i = 0; i < count; i++) {
                // Java evaluates arguments left to right, so each entry is read key first; a count
                // of 2 consumes four objects in the order k1, v1, k2, v2.
                result.put(this.readObject(), this.readObject());
            }

            return result;

        } else if (List.class.isAssignableFrom(type)) { // JAVA.UTIL.

            List result = (List) type.newInstance();
            handles.put(handle, result);

            int count = input.readInt();
            for (int i = 0; i < count; i++) {
                result.add(this.readObject());
            }

            return result;

        } else if (Set.class.isAssignableFrom(type)) { // JAVA.UTIL.

            Set result = (Set) type.newInstance();
            handles.put(handle, result);

            int count = input.readInt();
            for (int i = 0; i < count; i++) {
                result.add(this.readObject());
            }

            return result;

        } else {
            Object result;

            // Scalars match by exact class, and wrappers are read with the primitive readers and
            // autoboxed, so an Integer takes four big-endian bytes.
            if (type == Boolean.class) {
                // JAVA object.

                result = this.readBoolean();

            } else if (type == Byte.class) {
                // JAVA object.

                result = this.readByte();

            } else if (type == Character.class) {

                result = this.readChar();

            } else if (type == Short.class) {

                result = this.readShort();

            } else if (type == Integer.class) {

                result = this.readInt();

            } else if (type == Long.class) {

                result = this.readLong();

            } else if (type == Float.class) {

                result = this.readFloat();

            } else if (type == Double.class) {

                result = this.readDouble();

            } else if (type == BigDecimal.class) {

                // Big numbers travel as modified UTF-8 text with a two-byte length prefix;
                // malformed text throws NumberFormatException.
                result = new BigDecimal(input.readUTF());

            } else if (type == BigInteger.class) {

                result = new BigInteger(input.readUTF());

            } else if (type == String.class) {

                result = input.readUTF();

            } else {
                throw new IllegalArgumentException("Unsupported class:" + type);
            }

            handles.put(handle, result);
            return result;
        }
    }

    /**
     * Reads array object from stream.
     * @param type array objects class.
     * @return loaded array.
     * @throws IOException if failed to load array object from stream.
     */
    public Object readArray(Class type) throws IOException {
        Class elementType = type.getComponentType();

        int len = input.readInt();
        // Length -1 encodes a null array; any other negative is rejected.
        if (len == -1) return null;
        if (len < 0) {
            throw new IOException("Invalid array length: " + len);
        }

        // Allocation starts at no more than 1024 slots and grows only as elements actually arrive,
        // so a huge declared length on a short stream hits end of stream before much memory is
        // taken; len 3000 gives 1024, grown to 2048 at i 1024, then to 3000 at i 2048.
        Object result = Array.newInstance(elementType, Math.min(len, 1024));
        for (int i = 0; i < len; i++) {
            if (i == Array.getLength(result)) {
                result = grow(result, elementType, len);
            }
            if (elementType.isArray()) {
                Array.set(result, i, this.readArray(elementType));
            } else if (elementType == boolean.class) {
                Array.setBoolean(result, i, this.readBoolean());
            } else if (elementType == byte.class) {
                Array.setByte(result, i, this.readByte());
            } else if (elementType == char.class) {
                Array.setChar(result, i, this.readChar());
            } else if (elementType == short.class) {
                Array.setShort(result, i, this.readShort());
            } else if (elementType == int.class) {
                Array.setInt(result, i, this.readInt());
            } else if (elementType == long.class) {
                Array.setLong(result, i, this.readLong());
            } else if (elementType == float.class) {
                Array.setFloat(result, i, this.readFloat());
            } else if (elementType == double.class) {
                Array.setDouble(result, i, this.readDouble());
            } else {
                // Reference elements go through readObject, so they can share handles with the
                // rest of the graph.
                Array.set(result, i, this.readObject());
            }
        }
        return result;
    }

    private static Object grow(Object array, Class elementType, int max) {
        int length = Array.getLength(array);
        // Doubling in long avoids int overflow past 2^30, and the cap makes the last growth end
        // exactly at max.
        int newLength = (int) Math.min((long) length * 2, max);
        Object grown = Array.newInstance(elementType, newLength);
        System.arraycopy(array, 0, grown, 0, length);
        return grown;
    }

    public boolean readBoolean() throws IOException {
        // These big-endian reads are what Restorable.restore uses for primitives; a stream that
        // ends early throws EOFException unwrapped.
        return input.readBoolean();
    }

    public byte readByte() throws IOException {
        return input.readByte();
    }

    public char readChar() throws IOException {
        return input.readChar();
    }

    public short readShort() throws IOException {
        return input.readShort();
    }

    public int readInt() throws IOException {
        return input.readInt();
    }

    public float readFloat() throws IOException {
        return input.readFloat();
    }

    public long readLong() throws IOException {
        return input.readLong();
    }

    public double readDouble() throws IOException {
        return input.readDouble();
    }
}
